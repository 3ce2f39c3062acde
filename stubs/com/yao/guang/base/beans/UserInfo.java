// Stand-in for the ad SDK com.yao.guang (UserInfo): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.base.beans;

public class UserInfo {
    public String getCurrentCity() {
        return null;
    }
    public Object getUserId() {
        return null;
    }
    public int getUserType() {
        return 0;
    }
    public String getCurrentIp() {
        return null;
    }
    public long getCtime() {
        return 0L;
    }
    public boolean isBindWeixinFlag() {
        return false;
    }
    public boolean isBindAliFlag() {
        return bindAliFlag;
    }
    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }
    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }
    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
    public String getAliUserId() {
        return aliUserId;
    }
    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }
    protected long currentTimeStamp;
    protected String aliUserId;
    protected boolean bindAliFlag;
    public Object getDeviceId() {
        return null;
    }
}
