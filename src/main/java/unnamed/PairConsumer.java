package unnamed;

/**
 * 二元消费者动作
 */
public interface PairConsumer {

    /**
     * 处理一对值。
     *
     * @param first 第一个值
     * @param second 第二个值
     */
    void handlePair(Object first, Object second);
}
