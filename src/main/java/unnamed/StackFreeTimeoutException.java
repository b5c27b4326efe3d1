package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * A TimeoutException whose instances report an empty stack trace, never null.
 */
public final class StackFreeTimeoutException extends TimeoutException {
    public StackFreeTimeoutException(String str) {
       super(str);
    }

    // No stack trace is captured for this exception.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
