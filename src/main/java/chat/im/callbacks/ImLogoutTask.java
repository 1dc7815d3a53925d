/*
 * Shared stateless Callable that logs the PhotonIM client out, then detaches its user id, and
 * returns null.
 */
package chat.im.callbacks;

import com.galravan.photon.im.PhotonIMClient;

import java.util.concurrent.Callable;

public final class ImLogoutTask implements Callable<Object> {
	public final static ImLogoutTask instance = new ImLogoutTask();

	@Override
	public final Object call() {
		PhotonIMClient.getInstance().logout();
		PhotonIMClient.getInstance().detachUserId();
		return null;
	}
}
