/*
 * Contract for tagged array handling: creation by length, size and element lookup.
 */
package unnamed;

public interface ArrayTypeAdapter<T> {

    String getTag();

    T newArray(int length);

    int size();

    int indexOf(T t);
}
