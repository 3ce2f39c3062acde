/*
 * Login result callback: a result on success, or a message on failure.
 */
package unnamed;

/** 支付宝登录（授权）的结果：成功时收到登录结果，失败时收到原因。 */
public interface LoginCallback {

    void onSuccess(LoginResult result);

    void onFailure(String message);
}
