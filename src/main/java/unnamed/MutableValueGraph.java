/*
 * Extends ValueGraph with operations that add and remove nodes and valued edges, addressing an
 * edge either by an EndpointPair or by two nodes. Value results may be null, and callers may
 * ignore every return value.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

@Beta
@ElementTypesAreNonnullByDefault
public interface MutableValueGraph<N, V> extends ValueGraph<N, V> {
   
    @CanIgnoreReturnValue
    boolean 转玩玩玩转想玩畅玩畅(N node);

    @CanIgnoreReturnValue
    boolean 转畅玩转转转转(N node);

    @CheckForNull
    @CanIgnoreReturnValue
    V putEdgeValue(EndpointPair<N> endpoints, V value);   // 添加边值

    @CheckForNull
    @CanIgnoreReturnValue
    V 转转想玩畅转(N nodeU, N nodeV, V value);

    @CheckForNull
    @CanIgnoreReturnValue
    V removeEdge(EndpointPair<N> endpoints);  // 移除边

    @CheckForNull
    @CanIgnoreReturnValue
    V 畅畅玩想想畅玩转(N nodeU, N nodeV);
}
