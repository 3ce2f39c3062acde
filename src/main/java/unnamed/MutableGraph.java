package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * A graph whose nodes and edges can be added and removed.
 *
 * @param <N> Node parameter type
 */
@Beta
@ElementTypesAreNonnullByDefault
public interface MutableGraph<N> extends Graph2<N> {
  @
  CanIgnoreReturnValue
  boolean addEdge(EndpointPair<N> edge);

  @
  CanIgnoreReturnValue
  boolean hasEdgeBetween(N nodeU, N nodeV);

  @
  CanIgnoreReturnValue
  boolean removeEdgeBetween(N nodeU, N nodeV);

  @
  CanIgnoreReturnValue
  boolean addNode(N node);

  @
  CanIgnoreReturnValue
  boolean removeNode(N node);

  @
  CanIgnoreReturnValue
  boolean removeEdge(EndpointPair<N> edge);
}
