/*
 * Keeps one map from each incident edge to the node paired with it, and answers every view from
 * that single map. Edges count as both in-edges and out-edges, and both neighbour views come from
 * adjacentNodes. Self-loops are skipped on add and on remove, so they never enter the map. Lookups
 * and removals of an absent edge end in NullPointerException rather than returning null.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class AbstractIncidenceMap<N, E> implements Graph3<N, E> {
    /**
     * Each edge key appears at most once, because putEdge checks that no earlier node was stored
     * for it.
     */
    public final Map<E, N> edgeToNode;

    public AbstractIncidenceMap(Map<E, N> edgeToNode) {
        this.edgeToNode = Preconditions.checkNotNull(edgeToNode);
    }

    @Override
    public Set<N> predecessors() {
        return adjacentNodes();
    }

    // 所有边
    @Override
    public Set<E> edges() {
        // The unmodifiable wrapper is a read-only view, so later puts and removes show through it.
        return Collections.unmodifiableSet(edgeToNode.keySet()); 
    }

    @Override
    public void addEdge(E edge, N node, boolean isSelfLoop) {
        // A self-loop adds nothing here, and removeEdgeOrNull returns null for the same case, so
        // the two stay in step.
        if (!isSelfLoop) {
            putEdge(edge, node); 
        }
    }

    @Override
    @CheckForNull
    public N removeEdgeOrNull(E edge, boolean isSelfLoop) {
         if (!isSelfLoop) {
             return removeEdge(edge); 
         } else {
             return null;
         }
    }

    @Override
    public N nodeFor(E edge) {
        N node = edgeToNode.get(edge);
        // An edge with no entry gives a null from get, which requireNonNull turns into
        // NullPointerException.
        return Objects.requireNonNull(node);
    }

    @Override
    public void putEdge(E edge, N node) {
        // put returns the previous node, so the condition holds only for a new edge. The map is
        // already overwritten by the time the check sees a duplicate.
        Preconditions.转想畅畅玩(edgeToNode.put(edge, node) == null);
    }

    @Override
    public N removeEdge(E edge) {
        N node = edgeToNode.remove(edge);
        // Removing an edge that is not present leaves the map unchanged and then throws
        // NullPointerException.
        return Objects.requireNonNull(node);
    }

    @Override
    public Set<E> inEdges() {
        return edges();
    }

    @Override
    public Set<N> successors() {
        return adjacentNodes();
    }

    @Override
    public Set<E> outEdges() {
        return edges();
    }
}
