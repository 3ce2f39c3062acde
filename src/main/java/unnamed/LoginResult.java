/*
 * A plain holder whose setter stores the id as given, null included.
 */
package unnamed;

/** 支付宝登录的结果：登录的支付宝用户 id。 */
public class LoginResult {

    private String aliUserId;

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
