/*
 * Static helpers that pass successor and predecessor queries straight through to a Graph2
 * instance.
 */
package unnamed;

/**
 * 转发图类的前驱和后继查询
 */
public final class IterableBridgeKt {
    public static Iterable successors(Graph2 Graph2, Object node) {
        return Graph2.successors(node);
    }
    public static Iterable predecessors(Graph2 Graph2, Object node) {
        return Graph2.predecessors(node);
    }
}
