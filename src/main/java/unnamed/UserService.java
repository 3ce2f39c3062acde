package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** SDK 用户服务：保存服务端下发的用户扩展信息、拉取用户信息。 */
public interface UserService {

    void setExtra(String extra);

    UserInfo getUserInfo();

    void fetchUserInfo(Callbacks.JsonCallback listener, Callbacks.ErrorListener errorListener);
}
