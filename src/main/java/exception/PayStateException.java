/*
 * Unchecked wrapper that reports a wrong state during payment, keeping the cause.
 */
package exception;

/**
 *
 * <p>支付过程中错误状态</p>
 */
public final class PayStateException extends IllegalStateException {

    public PayStateException(Throwable cause) {
        super(cause);
    }
}
