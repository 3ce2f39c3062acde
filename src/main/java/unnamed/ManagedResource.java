/*
 * A marker type that adds no members of its own to Releasable.
 */
package unnamed;

public interface ManagedResource extends Releasable {
}
