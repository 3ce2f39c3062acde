/*
 * Forwards successor and predecessor lookups for a node to the given IterableGraph and returns its
 * Iterables unchanged.
 */
package unnamed;

public final class GraphIterables {

  public static Iterable successorsOf(IterableGraph graph, Object node) {
    return graph.successors(node);
  }

  public static Iterable predecessorsOf(IterableGraph graph, Object node) {
    return graph.predecessors(node);
  }



}
