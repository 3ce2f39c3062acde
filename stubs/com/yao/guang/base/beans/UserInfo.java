// Stand-in for the ad SDK's user bean (com.yao.guang UserInfo): the signed-in user's data as the SDK's user service hands
// it out, a plain bean whose getters return its fields. Only the members its callers use.
package com.yao.guang.base.beans;

public class UserInfo {
    protected String currentCity;
    protected String userId;
    protected int userType;
    protected String currentIp;
    protected String aliUserId;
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
    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
    public String getAliUserId() {
        return aliUserId;
    }
}
