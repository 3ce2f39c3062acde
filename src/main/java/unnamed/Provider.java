/*
 * Returns a T built or chosen from any number of untyped arguments.
 */
package unnamed;

/** 按参数提供一个值。 */
public interface Provider<T> {
    T get(Object... params);
}
