/*
 * Writes maps, multimaps and multisets to object streams, and reads them back, using a
 * count-prefixed layout. Each write method starts with an int count of distinct keys or elements.
 * A map then writes each key and value. A multimap writes each key, its value count and its
 * values. A multiset writes each element and its int count. Each read method must consume the
 * stream in exactly the order its write counterpart produced it. FieldSetter assigns a declared
 * field reflectively, and wraps access failures in AssertionError.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * 序列化工具类
 *
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class SerializationHelper {

    private SerializationHelper() {
    }

    /**
     * Makes the field accessible once, at construction, so later set calls skip access checks.
     */
    public static final class FieldSetter<T> {
        private final Field field;

        private FieldSetter(Field field) {
            this.field = field;
            field.setAccessible(true);
        }

        /**
         * The int is boxed to Integer, and Field.set unboxes it again for a primitive int field.
         */
        public void setInt(T instance, int value) {
            try {
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }

        public void set(T instance, Object value) {
            try {
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Looks only at fields declared by type itself, not inherited ones. A missing name becomes an
     * AssertionError.
     */
    public static <T> FieldSetter<T> newFieldSetter(Class<T> type, String fieldName) {
        try {
            Field field = type.getDeclaredField(fieldName);
            return new FieldSetter<>(field);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counterpart of writeMultiset: reads the distinct-element count, then that many element/count
     * pairs.
     */
    public static <E> void readMultiset(CountingMultiset<E> multiset, ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        int distinctElements = stream.readInt();
        readMultisetEntries(multiset, stream, distinctElements);
    }

    public static <K, V> void readMultimap(
            MapView<K, V> multimap, ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int distinctKeys = stream.readInt();
        readMultimapEntries(multimap, stream, distinctKeys);
    }

    /**
     * Reads a single int. Callers that read the count themselves can then pass it to a
     * read...Entries method.
     */
    public static int readCount(ObjectInputStream stream) throws IOException {
        return stream.readInt();
    }

    public static <K, V> void writeMultimap(MapView<K, V> multimap, ObjectOutputStream stream)
            throws IOException {
        // The size of asMap equals the number of distinct keys, which is what readMultimap expects
        // first.
        stream.writeInt(multimap.asMap().size());
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (V value : entry.getValue()) {
                stream.writeObject(value);
            }
        }
    }

    /**
     * The casts are unchecked because of erasure, so a stream holding other types surfaces as a
     * ClassCastException later, at use.
     */
    public static <K, V> void readMapEntries(Map<K, V> map, ObjectInputStream stream, int distinctKeys)
            throws IOException, ClassNotFoundException {
        for (int i = 0; i < distinctKeys; i++) {
            K key = (K) stream.readObject();
            V value = (V) stream.readObject();
            // A repeated key in the stream overwrites the value stored earlier.
            map.put(key, value);
        }
    }

    public static <K, V> void writeMap(Map<K, V> map, ObjectOutputStream stream) throws IOException {
        stream.writeInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeObject(entry.getValue());
        }
    }

    public static <E> void readMultisetEntries(
            CountingMultiset<E> multiset, ObjectInputStream stream, int distinctElements)
            throws IOException, ClassNotFoundException {
        for (int i = 0; i < distinctElements; i++) {
            E element = (E) stream.readObject();
            int count = stream.readInt();
            multiset.add(element, count);
        }
    }

    public static <K, V> void readMap(Map<K, V> map, ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        int distinctKeys = stream.readInt();
        readMapEntries(map, stream, distinctKeys);
    }

    /**
     * For each key, values are added to the collection that get(key) returns.
     */
    public static <K, V> void readMultimapEntries(
            MapView<K, V> multimap, ObjectInputStream stream, int distinctKeys)
            throws IOException, ClassNotFoundException {
        for (int i = 0; i < distinctKeys; i++) {
            K key = (K) stream.readObject();
            Collection<V> values = multimap.get(key);
            int valueCount = stream.readInt();
            for (int j = 0; j < valueCount; j++) {
                V value = (V) stream.readObject();
                values.add(value);
            }
        }
    }

    public static <E> void writeMultiset(CountingMultiset<E> multiset, ObjectOutputStream stream)
            throws IOException {
        // The entry-set size is the number of distinct elements, matching the count readMultiset
        // reads first.
        int entryCount = multiset.entrySet().size();
        stream.writeInt(entryCount);
        for (CountingMultiset.CountingMultisetEntry<E> entry : multiset.entrySet()) {
            stream.writeObject(entry.getElement());
            stream.writeInt(entry.getCount());
        }
    }
}
