/*
 * Gives implementers a single read-only classifier descriptor property.
 */
package unnamed

public interface DescriptorProvider {
    public val descriptor: ClassifierDescriptor
}
