/*
 * Pairs an int index with a generic value in public, mutable fields. The getters and setters also
 * time themselves with System.currentTimeMillis and print the elapsed milliseconds only when they
 * exceed a fixed bound, so normally they just read or write the field.
 */
package unnamed;

public class IndexedValue<T> {

    /** The sequence index. */
    public int index;

    /** The value. */
    public T value;

    public T getValue() {
        long currentTimeMillis = System.currentTimeMillis();
        T t = this.value;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Printing happens only past this fixed bound, with an "ms)" suffix; otherwise the timing
        // has no visible effect.
        if (currentTimeMillis2 > 1742283424050L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return t;
    }

    public void setIndex(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        this.index = i;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283424050L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
    }

    public void setValue(T t) {
        long currentTimeMillis = System.currentTimeMillis();
        this.value = t;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283424050L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
    }

    /**
     * Leaves index at 0 and value at null, the Java field defaults.
     */
    public IndexedValue(){

    }

    public IndexedValue(int index) {
        // Delegates to the two-argument constructor, so value starts as null.
        this(index, null);

    }

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    /**
     * Reads the public field directly, so callers may also bypass this accessor and get the same
     * result.
     */
    public int getIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = this.index;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283424049L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return i;
    }
}
