/*
 * Holds the settings shared by graph builders: directedness, fixed at construction, plus mutable
 * defaults of no self-loops, insertion node order, unordered edges and no expected node count.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
public abstract class GraphBuilderBase<N> {
  public final boolean directed;
  public boolean allowsSelfLoops = false;
  public ElementOrder<N> nodeOrder = ElementOrder.insertion();
  public ElementOrder<N> edgeOrder = ElementOrder.unordered();
  public Optional<Integer> expectedNodeCount = Optional.absent();

  public GraphBuilderBase(boolean directed) {
    this.directed = directed;
  }
}
