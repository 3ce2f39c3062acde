package unnamed;

/** SDK 统计事件对象的基类：StatReporter2.reportStatEvent 把具体事件的属性序列化为 JSON 上报。 */
public class StatEvent {
}
