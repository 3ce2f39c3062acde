/*
 * Configures and creates value graphs. Callers start from directed(), undirected() or from(),
 * chain setters that write the settings held in GraphBuilderBase, then call build() for a
 * DefaultEditableValueGraph or immutable() for a FixedValueGraph builder. The generic setters
 * narrow the type parameters by casting this same instance through self(), so they return this
 * builder rather than a new one, and earlier settings are kept.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.Graphs;

// 继承自构建图的基础，用于构建具有特定属性的图
@ElementTypesAreNonnullByDefault
@Beta
public final class GraphBuilder<N, V> extends GraphBuilderBase<N> {

    private GraphBuilder(boolean directed) {
        super(directed);
    }

    /**
     * The source's isDirected goes to the constructor. allowsSelfLoops is passed to setDirected,
     * which writes directed2, so that is where the self-loop setting ends up. The node order and
     * incident-edge order are copied as well.
     */
    public static <N, V> GraphBuilder<N, V> from(ValueGraph<N, V> valueGraph) {
        return new GraphBuilder<N, V>(valueGraph.isDirected())
                .setDirected(valueGraph.allowsSelfLoops())
                .setNodeOrder(valueGraph.nodeOrder())
                .setIncidentEdgeOrder(valueGraph.incidentEdgeOrder());
    }

    public static GraphBuilder<Object, Object> directed() {
        return new GraphBuilder<>(true);
    }

    public static GraphBuilder<Object, Object> undirected() {
        return new GraphBuilder<>(false);
    }

    public GraphBuilder<N, V> setDirected(boolean value) {
        this.directed2 = value;
        return this;
    }

    public GraphBuilder<N, V> setExpectedNodeCount(int count) {
        // Stores the count as a present Optional after passing it through a Graphs helper.
        this.expectedNodeCount = Optional.of(Graphs.转想玩畅想(count));
        return this;
    }

    /**
     * Makes a separate builder with the same settings, so later setter calls on one do not change
     * the other. The order objects themselves are shared by reference.
     */
    public GraphBuilder<N, V> copy() {
        GraphBuilder builder = new GraphBuilder<>(this.directed);
        builder.directed2 = this.directed2;
        builder.nodeOrder = this.nodeOrder;
        builder.expectedNodeCount = this.expectedNodeCount;
        builder.incidentEdgeOrder = this.incidentEdgeOrder;
        return builder;
    }

    public <N1 extends N, V1 extends V> FixedValueGraph.Builder<N1, V1> immutable() {
        GraphBuilder<N1, V1> builder = this.self();
        return new FixedValueGraph.Builder<>(builder);
    }

    public <N1 extends N> GraphBuilder<N1, V> setNodeOrder(ElementOrder<N1> elementOrder) {
        GraphBuilder<N1, V> builder = this.self();
        builder.nodeOrder = ArgumentChecks.checkNotNull(elementOrder);
        return builder;
    }

    /**
     * Accepts only unordered and stable orders, so insertion or sorted orders fail checkArgument
     * before anything is written.
     */
    public <N1 extends N> GraphBuilder<N1, V> setIncidentEdgeOrder(ElementOrder<N1> elementOrder) {
        ArgumentChecks.checkArgument(elementOrder.type() == ElementOrder.Type.UNORDERED || elementOrder.type() == ElementOrder.Type.STABLE, "The given elementOrder (%s) is unsupported. incidentEdgeOrder() only supports ElementOrder.unordered() and ElementOrder.stable().", elementOrder);
        GraphBuilder<N1, V> builder = this.self();
        builder.incidentEdgeOrder = ArgumentChecks.checkNotNull(elementOrder);
        return builder;
    }

    public <N1 extends N, V1 extends V> EditableValueGraph<N1, V1> build() {
        return new DefaultEditableValueGraph<>(this);
    }

    /**
     * This is an unchecked cast of this; no new object is made, so every generic setter changes
     * the receiver.
     */
    private <N1 extends N, V1 extends V> GraphBuilder<N1, V1> self() {
        return (GraphBuilder<N1, V1>) this;
    }
}
