/*
 * Declares a graph whose edges are objects of their own type E joining nodes of type N, and it
 * extends both Graph and NodeGraph. It offers node and edge sets, adjacency and degree for each
 * node, and edge lookups by node pair or EndpointPair. It also has flags for direction, parallel
 * edges and self-loops.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.DoNotMock;

import java.util.Set;

import javax.annotation.CheckForNull;

@DoNotMock("Use NetworkBuilder to create a real instance")
@ElementTypesAreNonnullByDefault
@Beta
public interface NetworkGraph<N, E> extends Graph<N>, NodeGraph<N> {
  Set<N> nodes();

  Set<E> edges();

  Graph2<N> asGraphView();

  boolean isDirected();

  boolean allowsParallelEdges();

  boolean allowsSelfLoops();

  ElementOrder<N> nodeOrder();

  ElementOrder<E> edgeOrder();

  Set<N> adjacentNodes(N node);

  Set<N> predecessors(N node);

  Set<N> successors(N node);

  Set<E> incidentEdges(N node);

  Set<E> incomingEdges(N node);

  Set<E> outgoingEdges(N node);

  int degree(N node);

  int inDegree(N node);

  int outDegree(N node);

  EndpointPair<N> incidentNodes(E edge);

  @CheckForNull
  E edgeBetween(N nodeU, N nodeV);

  boolean isAdjacent(N nodeU, N nodeV);

  Set<E> edgesConnecting(N nodeU, N nodeV);

  @CheckForNull
  E edgeFor(EndpointPair<N> endpoints);

  boolean hasEdgeConnecting(EndpointPair<N> endpoints);

  Set<E> parallelEdges(EndpointPair<N> endpoints);
  
  Set<E> adjacentEdges(E edge);

  @Override
  boolean equals(@CheckForNull Object object);

  @Override
  int hashCode();

  /**
   * These raw-typed overrides take Object, unlike the generic node methods above.
   */
  @Override
  Iterable neighborsIterable(Object node);

  @Override
  Iterable incidentEdgesIterable(Object node);
}
