/*
 * Unchecked exception that declares no message, fields or methods.
 */
package app.processing;

public final class GotoException extends RuntimeException {
}
