// Stand-in for the ad SDK's user bean (com.yao.guang UserInfo): the signed-in user's data as the SDK's user service hands
// it out, a plain bean whose getters return its fields. Only the members its callers use.
package com.yao.guang.base.beans;

public class UserInfo {
    protected String currentCity;
    protected String userId;
    protected int userType;
    protected String currentIp;
    protected long ctime;
    protected boolean bindWeixinFlag;
    protected String deviceId;
    public String getCurrentCity() {
        return currentCity;
    }
    public String getUserId() {
        return userId;
    }
    public int getUserType() {
        return userType;
    }
    public String getCurrentIp() {
        return currentIp;
    }
    public long getCtime() {
        return ctime;
    }
    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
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
    public String getDeviceId() {
        return deviceId;
    }
}
