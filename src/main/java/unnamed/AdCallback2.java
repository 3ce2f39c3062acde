package unnamed;

/**
 * 广告位（{@link SlotState}）上挂的回调，由宿主设置，SDK 在广告位事件时取回。
 */
public interface AdCallback2 {
}
