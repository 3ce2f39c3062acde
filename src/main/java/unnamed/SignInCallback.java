package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** 微信登录的回调：SDK 用户信息与登录结果（code 为 0 表示成功）。 */
public interface SignInCallback {
    void onUserInfo(UserInfo info);

    void onResult(AuthParams result);
}
