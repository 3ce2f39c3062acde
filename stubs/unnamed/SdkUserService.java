// Stand-in for the ad SDK's user service behind unnamed.UserService (its implementation is not in the project; sign-in
// services are not rebuilt): it keeps the signed-in Alipay user id in a plain user bean
// and answers from it; nobody is signed in until a sign-in succeeds, and fetching the user from the SDK's server fails.
package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

public class SdkUserService implements UserService {
    private final UserInfo userInfo = new UserInfo();

    @Override
    public void setExtra(String extra) {
        // the extra info is the SDK's own; nothing here reads it
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserId(String userId) {
        userInfo.setAliUserId(userId);
    }

    @Override
    public boolean isLoggedIn() {
        return userInfo.getAliUserId() != null;
    }

    @Override
    public void fetchUserInfo(Callbacks.JsonCallback listener, Callbacks.ErrorListener errorListener) {
        errorListener.onError(new VolleyError("user service not available"));
    }
}
