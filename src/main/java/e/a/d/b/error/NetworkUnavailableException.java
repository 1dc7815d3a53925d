/*
 * Checked exception whose only constructor passes a message through.
 */
package e.a.d.b.error;

public class NetworkUnavailableException extends Exception {

  public NetworkUnavailableException(String message) {
    super(message);
  }
}
