/*
 * Fans OkHttp call events out to a shared list of listeners and then to an optional per-call
 * listener made by a second factory. OkHttp asks the nested factory for one composite per call;
 * each composite gets the same list reference and factory. callStart must come first, since it is
 * where the per-call listener is created; events before it reach only the list. Each overridden
 * event calls the listeners in list order, then the per-call listener. An exception from one
 * listener stops the rest, including the per-call one, and reaches the caller.
 */
package e.a.http.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;

public class CompositeEventListener extends EventListener {

	public static class CompositeEventListenerFactory implements EventListener.Factory {

		/**
		 * Passed by reference to every composite it creates, so adding to or removing from this
		 * list later changes which listeners see events of new and running calls.
		 */
		public List<EventListener> listeners;
		/**
		 * May be null, in which case composites never get a per-call listener.
		 */
		public EventListener.Factory nextFactory;

		public CompositeEventListenerFactory(List<EventListener> listeners, EventListener.Factory nextFactory) {
			this.listeners = listeners;
			this.nextFactory = nextFactory;
		}

		@Override
		public EventListener create(Call call) {
			// The call is not used here; it is passed to the next factory only later, from
			// callStart.
			return new CompositeEventListener(this.listeners, this.nextFactory);
		}
	}

	/**
	 * Shared with the factory and with every other composite; never copied.
	 */
	public List<EventListener> listeners;
	/**
	 * Stays null until callStart runs with a non-null factory, so earlier events skip it.
	 */
	public EventListener nextListener;
	public EventListener.Factory listenerFactory;

	/**
	 * Private, so instances come only from the nested factory.
	 */
	private CompositeEventListener(List<EventListener> listeners, EventListener.Factory nextFactory) {
		this.listeners = listeners;
		this.listenerFactory = nextFactory;
	}

	@Override
	public void callEnd(Call call) {
		// Ends the call for the shared listeners first; the per-call listener hears it last.
		for (EventListener listener : this.listeners) {
			listener.callEnd(call);
		}

		if (nextListener != null) {
			nextListener.callEnd(call);
		}
	}

	@Override
	public void callFailed(Call call, IOException ioe) {
		// The same IOException instance is handed to each listener and then to the per-call
		// listener.
		for (EventListener listener : this.listeners) {
			listener.callFailed(call, ioe);
		}

		if (nextListener != null) {
			nextListener.callFailed(call, ioe);
		}
	}

	@Override
	public void callStart(Call call) {
		// Runs before any listener is told of the start, so the per-call listener exists when its
		// own callStart arrives. A second callStart on the same instance would replace it.
		if (this.listenerFactory != null) {
			nextListener = this.listenerFactory.create(call);
		}

		for (EventListener listener : this.listeners) {
			listener.callStart(call);
		}
		if (nextListener != null) {
			nextListener.callStart(call);
		}
	}

	@Override
	public void connectEnd(Call call, InetSocketAddress inetSocketAddress,
			Proxy proxy, Protocol protocol) {
		// Reports the negotiated protocol; the shared list hears it before the per-call listener.
		for (EventListener listener : this.listeners) {
			listener.connectEnd(call, inetSocketAddress, proxy, protocol);
		}

		if (nextListener != null) {
			nextListener
					.connectEnd(call, inetSocketAddress, proxy, protocol);
		}
	}

	@Override
	public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
			Proxy proxy, Protocol protocol, IOException ioe) {
		// OkHttp may try several routes, so this can fire more than once per call before a later
		// connectEnd.
		for (EventListener listener : this.listeners) {
			listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
		}

		if (nextListener != null) {
			nextListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
		}
	}

	@Override
	public void connectStart(Call call, InetSocketAddress inetSocketAddress,
			Proxy proxy) {

		// Fires once per route tried; each attempt reaches every listener in list order.
		for (EventListener listener : this.listeners) {
			listener.connectStart(call, inetSocketAddress, proxy);
		}

		if (nextListener != null) {
			nextListener.connectStart(call, inetSocketAddress, proxy);
		}
	}

	@Override
	public void connectionAcquired(Call call, Connection connection) {
		// Pairs with connectionReleased below; both go to the list first, then the per-call
		// listener.
		for (EventListener listener : this.listeners) {
			listener.connectionAcquired(call, connection);
		}

		if (nextListener != null) {
			nextListener.connectionAcquired(call, connection);
		}
	}

	@Override
	public void connectionReleased(Call call, Connection connection) {
		for (EventListener listener : this.listeners) {
			listener.connectionReleased(call, connection);
		}

		if (nextListener != null) {
			nextListener.connectionReleased(call, connection);
		}
	}

	@Override
	public void dnsEnd(Call call, String domain, List<InetAddress> inetAddresses) {
		// Passes the resolved address list through unchanged to each listener.
		for (EventListener listener : this.listeners) {
			listener.dnsEnd(call, domain, inetAddresses);
		}

		if (nextListener != null) {
			nextListener.dnsEnd(call, domain, inetAddresses);
		}
	}

	@Override
	public void dnsStart(Call call, String domain) {
		for (EventListener listener : this.listeners) {
			listener.dnsStart(call, domain);
		}

		if (nextListener != null) {
			nextListener.dnsStart(call, domain);
		}
	}

	@Override
	public void requestBodyEnd(Call call, long byteCount) {
		// The byte count is forwarded as received, with no sum kept across listeners.
		for (EventListener listener : this.listeners) {
			listener.requestBodyEnd(call, byteCount);
		}

		if (nextListener != null) {
			nextListener.requestBodyEnd(call, byteCount);
		}
	}

	@Override
	public void requestBodyStart(Call call) {
		for (EventListener listener : this.listeners) {
			listener.requestBodyStart(call);
		}

		if (nextListener != null) {
			nextListener.requestBodyStart(call);
		}
	}

	@Override
	public void requestHeadersEnd(Call call, Request request) {
		for (EventListener listener : this.listeners) {
			listener.requestHeadersEnd(call, request);
		}

		if (nextListener != null) {
			nextListener.requestHeadersEnd(call, request);
		}
	}

	@Override
	public void requestHeadersStart(Call call) {
		for (EventListener listener : this.listeners) {
			listener.requestHeadersStart(call);
		}

		if (nextListener != null) {
			nextListener.requestHeadersStart(call);
		}
	}

	@Override
	public void responseBodyEnd(Call call, long byteCount) {
		// Like the request side, the count goes unchanged to each listener in turn.
		for (EventListener listener : this.listeners) {
			listener.responseBodyEnd(call, byteCount);
		}

		if (nextListener != null) {
			nextListener.responseBodyEnd(call, byteCount);
		}
	}

	@Override
	public void responseBodyStart(Call call) {
		for (EventListener listener : this.listeners) {
			listener.responseBodyStart(call);
		}

		if (nextListener != null) {
			nextListener.responseBodyStart(call);
		}
	}

	@Override
	public void responseHeadersEnd(Call call, Response response) {
		for (EventListener listener : this.listeners) {
			listener.responseHeadersEnd(call, response);
		}

		if (nextListener != null) {
			nextListener.responseHeadersEnd(call, response);
		}
	}

	@Override
	public void responseHeadersStart(Call call) {
		for (EventListener listener : this.listeners) {
			listener.responseHeadersStart(call);
		}

		if (nextListener != null) {
			nextListener.responseHeadersStart(call);
		}
	}

	@Override
	public void secureConnectEnd(Call call, Handshake handshake) {
		// The handshake object is shared by every listener that receives it.
		for (EventListener listener : this.listeners) {
			listener.secureConnectEnd(call, handshake);
		}

		if (nextListener != null) {
			nextListener.secureConnectEnd(call, handshake);
		}
	}

	@Override
	public void secureConnectStart(Call call) {
		// Last of the forwarded events; like the others it skips the per-call listener while that
		// is null.
		for (EventListener listener : this.listeners) {
			listener.secureConnectStart(call);
		}

		if (nextListener != null) {
			nextListener.secureConnectStart(call);
		}
	}

}
