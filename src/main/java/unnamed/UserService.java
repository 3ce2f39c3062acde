/*
 * SDK user-service contract: stores extra data and a user id, reports login state, and fetches
 * user info into either a JSON callback or an error listener.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** SDK 用户服务：保存服务端下发的用户扩展信息、拉取用户信息。 */
public interface UserService {

    void setExtra(String extra);

    UserInfo getUserInfo();

    /** 记下登录的支付宝用户 id */
    void setUserId(String userId);

    boolean isLoggedIn();

    void fetchUserInfo(Callbacks.JsonCallback listener, Callbacks.ErrorListener errorListener);
}
