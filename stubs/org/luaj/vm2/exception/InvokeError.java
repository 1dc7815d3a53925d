// Stand-in for org.luaj.vm2.exception.InvokeError of the maker's native Lua engine (MLN luaj fork): a failed call.
package org.luaj.vm2.exception;

public class InvokeError extends RuntimeException {
    public InvokeError(String message, Throwable cause) {
        super(message, cause);
    }
}
