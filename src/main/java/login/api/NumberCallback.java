/*
 * Empty marker; the base handler casts instances to OfferNumberListener.
 */
package login.api;

public interface NumberCallback {
}
