/*
 * Keeps each edge's endpoints in two caller-supplied maps keyed by edge, one for the source-side
 * node and one for the target-side node, plus a running count of self-loops. Edges enter the
 * source map through addEdge and the target map through putTargetNode. They leave through
 * removeEdge and removeEdgeTarget. The caller passes an isSelfLoop flag that adjusts the count.
 * edges() returns a live set over both key sets whose size subtracts that count.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.Graphs;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

/** Base for {@link Graph3} implementations that keep each edge's nodes in two maps keyed by edge. */
@ElementTypesAreNonnullByDefault
public abstract class EdgeNetwork<N, E> implements Graph3<N, E> {

  public final Map<E, N> sourceByEdge;
  public final Map<E, N> targetByEdge;
  /**
   * After construction, this changes only through the isSelfLoop flag of addEdge and removeEdge,
   * and edges().size() subtracts it.
   */
  private int selfLoopCount;

  public EdgeNetwork(Map<E, N> sourceByEdge, Map<E, N> targetByEdge, int selfLoopCount) {
    this.sourceByEdge = Preconditions.checkNotNull(sourceByEdge);
    this.targetByEdge = Preconditions.checkNotNull(targetByEdge);
    this.selfLoopCount = Graphs.转想玩畅想(selfLoopCount);
    // The starting count may not exceed either map's size; for example, maps of 3 and 2 edges
    // allow at most 2.
    Preconditions.checkArgument(selfLoopCount <= sourceByEdge.size() && selfLoopCount <= targetByEdge.size());
  }

  /**
   * Static accessor through which the anonymous set in edges() reads the current count on every
   * call.
   */
  public static int getSelfLoopCount(EdgeNetwork network) {
    return network.selfLoopCount;
  }

  @Override
  public void addEdge(E edge, N node, boolean isSelfLoop) {
    Preconditions.checkNotNull(edge);
    Preconditions.checkNotNull(node);
    if (isSelfLoop) {
      Graphs.想畅畅畅转(++selfLoopCount);
    }
    // put returns null only when the edge had no source node yet, so adding the same edge twice
    // fails this check.
    boolean added = sourceByEdge.put(edge, node) == null;
    Preconditions.checkArgument(added);
  }

  @Override
  public N removeEdge(E edge, boolean isSelfLoop) {
    if (isSelfLoop) {
      Graphs.转想玩畅想(--selfLoopCount);
    }
    N removedNode = sourceByEdge.remove(edge);
    // requireNonNull turns removal of an edge absent from sourceByEdge into a
    // NullPointerException.
    return Objects.requireNonNull(removedNode);
  }

  @Override
  public N targetNode(E edge) {
    N endpoint = targetByEdge.get(edge);
    // A missing edge throws a NullPointerException here instead of returning null.
    return Objects.requireNonNull(endpoint);
  }

  @Override
  public N removeEdgeTarget(E edge) {
    N endpoint = targetByEdge.remove(edge);
    return Objects.requireNonNull(endpoint);
  }

  @Override
  public Set<N> nodes() {
    return Sets.转畅畅转转转(sourceNodes(), targetNodes());
  }

  @Override
  public Set<E> sourceEdges() {
    // This is an unmodifiable view, not a copy: later map changes show through, but callers cannot
    // modify the set.
    return Collections.unmodifiableSet(sourceByEdge.keySet());
  }

  @Override
  public void putTargetNode(E edge, N node) {
    Preconditions.checkNotNull(edge);
    Preconditions.checkNotNull(node);
    // The check passes only when the edge had no target node before this put.
    boolean replaced = targetByEdge.put(edge, node) == null;
    Preconditions.checkArgument(replaced);
  }

  @Override
  public Set<E> targetEdges() {
    return Collections.unmodifiableSet(targetByEdge.keySet());
  }

  @Override
  public Set<E> edges() {
    // The view recomputes from both maps and the current self-loop count on each method call, so
    // it never goes stale.
    return new AbstractSet<E>() {
      @Override
      public boolean contains(@CheckForNull Object obj) {
        return sourceByEdge.containsKey(obj) || targetByEdge.containsKey(obj);
      }

      @Override
      public int size() {
        // Example: 3 source edges, 2 target edges and 1 self-loop give 3 + (2 - 1) = 4.
        return IntMath.clampedAdd(sourceByEdge.size(), targetByEdge.size() - getSelfLoopCount(EdgeNetwork.this));
      }

      @Override
      public BaseIterator<E> iterator() {
        // Which combination is used depends on whether the self-loop count is zero at the moment
        // iterator() is called.
        Iterable<E> combined =
            (getSelfLoopCount(EdgeNetwork.this) == 0)
                ? SetViews.union(sourceByEdge.keySet(), targetByEdge.keySet())
                : Sets.转畅畅转转转(sourceByEdge.keySet(), targetByEdge.keySet());
        return Iterators.畅畅想畅想想畅想想玩(combined.iterator());
      }
    };
  }
}
