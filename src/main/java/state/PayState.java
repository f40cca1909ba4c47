/*
 * Global payment status kept in one static int, starting at 0.
 */
package state;

/**
 * 支付的状态
 */
public class PayState {
    public static int status = 0;
}
