/*
 * Plain field holder that fastjson fills in ConfigParser.parsePayload; it adds notice, logout,
 * extra-data and id-list fields to the base response fields.
 */
package unnamed;

import java.util.List;

/**
 * SDK 会话配置：在 {@link ConfigResponse} 之上带有应用公告（应用不可用、账户登出）、
 * 用户扩展信息与允许上报的广告位白名单。
 */
public class ConfigPayload2 extends ConfigResponse {
    public int code;
    public String name;
    public int type;
    public String value;
    public boolean appUnusable;
    public String noticeTitle;
    public String noticeContent;
    public boolean loggedOut;
    public boolean allowShowing;
    public Long logoutTime;
    public ExtraInfo extraInfo;
    public List<String> allowedIds;

    public static class ExtraInfo {
        public String data;
    }
}
