/*
 * Receives either the loaded UserInfo on success or an error message on failure.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFail(String errorMessage);
}
