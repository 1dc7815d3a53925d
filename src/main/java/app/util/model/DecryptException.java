/*
 * Checked exception that carries only a message string.
 */
package app.util.model;

public class DecryptException extends Exception {

	public DecryptException(String msg) {
		super(msg);
	}

}
