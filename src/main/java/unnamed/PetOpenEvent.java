package unnamed;

/** 宠物详情的浏览/开启记录：宠物 id、渠道号、操作 token，附首日标记与性别，经 ReportSender.send 上报 */
public class PetOpenEvent {
    private final String id;
    private final String channel;
    private final Token token;
    private String firstDayFlag = "";
    private String sex = "";

    public PetOpenEvent(String id, String channel, Token token) {
        this.id = id;
        this.channel = channel;
        this.token = token;
    }

    public void setFirstDayFlag(String firstDayFlag) {
        this.firstDayFlag = firstDayFlag;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
