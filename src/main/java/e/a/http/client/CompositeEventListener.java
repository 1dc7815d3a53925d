package e.a.http.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import x.b0_2;
import x.d0_2;
import x.h0;
import x.h_2;
import x.l_2;
import x.s_2;
import x.u_2;

/**
 * Forwards each call event to every entry in listeners, in list order, and then to nextListener if
 * one exists.
 */
public class CompositeEventListener extends s_2 {

	/**
	 * Creates one CompositeEventListener per call; all of them share the same listeners list
	 * reference, and the call argument is not used.
	 */
	public static class CompositeEventListenerFactory implements s_2.b {

		public List<s_2> listeners;
		public s_2.b nextFactory;

		public CompositeEventListenerFactory(List<s_2> listeners, s_2.b nextFactory) {
			this.listeners = listeners;
			this.nextFactory = nextFactory;
		}

		@Override
		public s_2 a(h_2 call) {
			return new CompositeEventListener(this.listeners, this.nextFactory);
		}
	}

	public List<s_2> listeners;
	public s_2 nextListener;
	public s_2.b listenerFactory;

	/**
	 * nextListener starts null and is only set in callStart, so each instance holds state for a
	 * single call.
	 */
	private CompositeEventListener(List<s_2> listeners, s_2.b nextFactory) {
		this.listeners = listeners;
		this.listenerFactory = nextFactory;
	}

	@Override
	public void callEnd(h_2 call) {
		// An exception thrown by one listener propagates out, so the remaining listeners and
		// nextListener are not notified.
		for (s_2 listener : this.listeners) {
			listener.callEnd(call);
		}

		if (nextListener != null) {
			nextListener.callEnd(call);
		}
	}

	@Override
	public void callFailed(h_2 call, IOException ioe) {
		for (s_2 listener : this.listeners) {
			listener.callFailed(call, ioe);
		}

		if (nextListener != null) {
			nextListener.callFailed(call, ioe);
		}
	}

	@Override
	public void callStart(h_2 call) {
		// With a null factory, as HttpClient passes, nextListener stays null and only listeners
		// receive events. Events arriving before callStart also skip nextListener.
		if (this.listenerFactory != null) {
			nextListener = this.listenerFactory.a(call);
		}

		// Listeners are notified before nextListener, here and in every other event.
		for (s_2 listener : this.listeners) {
			listener.callStart(call);
		}
		if (nextListener != null) {
			nextListener.callStart(call);
		}
	}

	@Override
	public void connectEnd(h_2 call, InetSocketAddress inetSocketAddress,
			Proxy proxy, b0_2 protocol) {
		for (s_2 listener : this.listeners) {
			listener.connectEnd(call, inetSocketAddress, proxy, protocol);
		}

		if (nextListener != null) {
			nextListener
					.connectEnd(call, inetSocketAddress, proxy, protocol);
		}
	}

	@Override
	public void connectFailed(h_2 call, InetSocketAddress inetSocketAddress,
			Proxy proxy, b0_2 protocol, IOException ioe) {
		for (s_2 listener : this.listeners) {
			listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
		}

		if (nextListener != null) {
			nextListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
		}
	}

	@Override
	public void connectStart(h_2 call, InetSocketAddress inetSocketAddress,
			Proxy proxy) {

		for (s_2 listener : this.listeners) {
			listener.connectStart(call, inetSocketAddress, proxy);
		}

		if (nextListener != null) {
			nextListener.connectStart(call, inetSocketAddress, proxy);
		}
	}

	@Override
	public void connectionAcquired(h_2 call, l_2 connection) {
		for (s_2 listener : this.listeners) {
			listener.connectionAcquired(call, connection);
		}

		if (nextListener != null) {
			nextListener.connectionAcquired(call, connection);
		}
	}

	@Override
	public void connectionReleased(h_2 call, l_2 connection) {
		for (s_2 listener : this.listeners) {
			listener.connectionReleased(call, connection);
		}

		if (nextListener != null) {
			nextListener.connectionReleased(call, connection);
		}
	}

	@Override
	public void dnsEnd(h_2 call, String domain, List<InetAddress> inetAddresses) {
		for (s_2 listener : this.listeners) {
			listener.dnsEnd(call, domain, inetAddresses);
		}

		if (nextListener != null) {
			nextListener.dnsEnd(call, domain, inetAddresses);
		}
	}

	@Override
	public void dnsStart(h_2 call, String domain) {
		for (s_2 listener : this.listeners) {
			listener.dnsStart(call, domain);
		}

		if (nextListener != null) {
			nextListener.dnsStart(call, domain);
		}
	}

	@Override
	public void requestBodyEnd(h_2 call, long byteCount) {
		for (s_2 listener : this.listeners) {
			listener.requestBodyEnd(call, byteCount);
		}

		if (nextListener != null) {
			nextListener.requestBodyEnd(call, byteCount);
		}
	}

	@Override
	public void requestBodyStart(h_2 call) {
		for (s_2 listener : this.listeners) {
			listener.requestBodyStart(call);
		}

		if (nextListener != null) {
			nextListener.requestBodyStart(call);
		}
	}

	@Override
	public void requestHeadersEnd(h_2 call, d0_2 request) {
		for (s_2 listener : this.listeners) {
			listener.requestHeadersEnd(call, request);
		}

		if (nextListener != null) {
			nextListener.requestHeadersEnd(call, request);
		}
	}

	@Override
	public void requestHeadersStart(h_2 call) {
		for (s_2 listener : this.listeners) {
			listener.requestHeadersStart(call);
		}

		if (nextListener != null) {
			nextListener.requestHeadersStart(call);
		}
	}

	@Override
	public void responseBodyEnd(h_2 call, long byteCount) {
		for (s_2 listener : this.listeners) {
			listener.responseBodyEnd(call, byteCount);
		}

		if (nextListener != null) {
			nextListener.responseBodyEnd(call, byteCount);
		}
	}

	@Override
	public void responseBodyStart(h_2 call) {
		for (s_2 listener : this.listeners) {
			listener.responseBodyStart(call);
		}

		if (nextListener != null) {
			nextListener.responseBodyStart(call);
		}
	}

	@Override
	public void responseHeadersEnd(h_2 call, h0 response) {
		for (s_2 listener : this.listeners) {
			listener.responseHeadersEnd(call, response);
		}

		if (nextListener != null) {
			nextListener.responseHeadersEnd(call, response);
		}
	}

	@Override
	public void responseHeadersStart(h_2 call) {
		for (s_2 listener : this.listeners) {
			listener.responseHeadersStart(call);
		}

		if (nextListener != null) {
			nextListener.responseHeadersStart(call);
		}
	}

	@Override
	public void secureConnectEnd(h_2 call, u_2 handshake) {
		for (s_2 listener : this.listeners) {
			listener.secureConnectEnd(call, handshake);
		}

		if (nextListener != null) {
			nextListener.secureConnectEnd(call, handshake);
		}
	}

	@Override
	public void secureConnectStart(h_2 call) {
		for (s_2 listener : this.listeners) {
			listener.secureConnectStart(call);
		}

		if (nextListener != null) {
			nextListener.secureConnectStart(call);
		}
	}

}
