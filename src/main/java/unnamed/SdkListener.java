/*
 * Adds no methods to BaseListener and serves only as a separate type.
 */
package unnamed;

public interface SdkListener extends BaseListener {

}
