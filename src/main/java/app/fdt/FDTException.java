/*
 * A checked exception whose message onError reports unchanged as the failure status.
 */
package app.fdt;

/**
 * 异常信息
 */
public class FDTException extends Exception {
    public FDTException(String message) {
        super(message);
    }
}
