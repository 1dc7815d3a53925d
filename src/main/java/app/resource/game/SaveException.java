/*
 * Unchecked exception that ResourceSaveTask reports with result code 1 rather than 0.
 */
package app.resource.game;

public class SaveException extends IllegalStateException {
    public SaveException(String s) {
        super(s);
    }
}
