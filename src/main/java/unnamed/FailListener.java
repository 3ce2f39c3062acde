/*
 * Result callback of a payment: success, or a code and message.
 */
package unnamed;

/** 支付结果回调：成功，或失败码与说明。 */
public interface FailListener {

    void onSuccess();

    void onError(int code, String message);
}
