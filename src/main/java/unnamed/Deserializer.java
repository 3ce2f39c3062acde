/*
 * Contract for converting a raw value into a target type it declares support for.
 */
package unnamed;

public interface Deserializer<T> {

    boolean supports(Class<?> targetType);

    T deserialize(Object rawValue, Class<?> targetType) throws Exception;
}
