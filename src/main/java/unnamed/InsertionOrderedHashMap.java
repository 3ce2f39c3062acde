/*
 * Keeps the int-valued hash map of IndexedHashBase iterable in insertion order by threading a
 * doubly linked list through a parallel long array, one long per entry slot. firstEntry and
 * lastEntry bound the list, and setSucc is where links are joined. The overridden init,
 * insertEntry, deleteEntry, resizeEntries and clear keep the links in step with the slots.
 * firstIndex and nextIndex walk the list and return -1 at its end.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.Arrays;

/**
 * 插入顺序链表哈希映射（继承自IndexedHashBase）
 * <p>
 * 在{@link IndexedHashBase}基础上增加<b>双向链表结构</b>，维护元素插入顺序
 *
 * @param <K> 键类型
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true, serializable = true)
public class InsertionOrderedHashMap<K> extends IndexedHashBase<K> {

    /**
     * -2 marks no neighbour in the links and in firstEntry/lastEntry; firstIndex and nextIndex
     * turn it into -1 for callers.
     */
    private static final int NO_ENTRY = -2;

    // 每个元素：高32位为前驱索引，低32位为后继索引
    @VisibleForTesting
    public transient long[] entries;

    private transient int firstEntry;
    private transient int lastEntry;

    public InsertionOrderedHashMap() {
        this(3);
    }

    public static <K> InsertionOrderedHashMap<K> createWithExpectedSize(int expectedSize) {
        return new InsertionOrderedHashMap<>(expectedSize);
    }

    public static <K> InsertionOrderedHashMap<K> create() {
        return new InsertionOrderedHashMap<>();
    }

    public InsertionOrderedHashMap(int expectedSize) {
        this(expectedSize, 1.0F);
    }

    public InsertionOrderedHashMap(int expectedSize, float loadFactor) {
        super(expectedSize, loadFactor);
    }

    /**
     * Copies entries in the source map's iteration order, so the new map's insertion order matches
     * it.
     */
    public InsertionOrderedHashMap(IndexedHashBase<K> map) {
        this.init(map.size(), 1.0F);

        for(int i = map.firstIndex(); i != -1; i = map.nextIndex(i)) {
            this.put(map.getKey(i), map.getValue(i));
        }

    }

    private int getSuccessor(int entry) {
        return (int)this.entries[entry];
    }

    private int getPredecessor(int entry) {
        return (int)(this.entries[entry] >>> 32);
    }

    private void setPredecessor(int entry, int pred) {
        long[] links = this.entries;
        links[entry] = links[entry] & 4294967295L | (long)pred << 32;
    }

    private void setSuccessor(int entry, int succ) {
        long[] links = this.entries;
        // succ is masked to 32 bits first; otherwise a negative value such as -2 would sign-extend
        // over the predecessor half. With succ -2 the low half becomes 0xFFFFFFFE.
        links[entry] = links[entry] & ~4294967295L | succ & 4294967295L;
    }

    /**
     * Links pred to succ in both directions; -2 on either side updates firstEntry or lastEntry
     * instead of an array slot.
     */
    private void setSucc(int pred, int succ) {
        if (pred == -2) {
            this.firstEntry = succ;
        } else {
            this.setSuccessor(pred, succ);
        }

        if (succ == -2) {
            this.lastEntry = pred;
        } else {
            this.setPredecessor(succ, pred);
        }

    }

    @Override
    public int nextIndex(int index) {
        index = this.getSuccessor(index);
        return index == -2 ? -1 : index;
    }

    @Override
    public void clear() {
        super.clear();
        this.lastEntry = this.firstEntry = -2;
    }

    @Override
    public void resizeEntries(int newCapacity) {
        super.resizeEntries(newCapacity);
        long[] oldEntries = this.entries;
        int oldLength = oldEntries.length;
        this.entries = Arrays.copyOf(oldEntries, newCapacity);
        Arrays.fill(this.entries, oldLength, newCapacity, -1L);
    }

    @Override
    public int firstIndex() {
        return this.firstEntry == -2 ? -1 : this.firstEntry;
    }

    /**
     * Appends at the tail: in an empty list, setSucc(-2, 0) sets firstEntry to 0 and setSucc(0,
     * -2) sets lastEntry to 0.
     */
    @Override
    public void insertEntry(int entry, @ParametricNullness K key, int value, int hash) {
        super.insertEntry(entry, key, value, hash);
        this.setSucc(this.lastEntry, entry);
        this.setSucc(entry, -2);
    }

    /**
     * Returns newIndex only when entry equals size(), one past the last occupied slot; other
     * indices pass through unchanged.
     */
    @Override
    public int remapIndex(int entry, int newIndex) {
        return entry == this.size() ? newIndex : entry;
    }

    // 删除时把最后一个元素移到被删除的位置
    @Override
    public void deleteEntry(int index) {
        // size() is read before super.deleteEntry, so oldIndex is the last occupied slot; its
        // neighbours are relinked to index so the list follows the element moved there.
        int oldIndex = this.size() - 1;
        this.setSucc(this.getPredecessor(index), this.getSuccessor(index));
        if (index < oldIndex) {
            this.setSucc(this.getPredecessor(oldIndex), index);
            this.setSucc(index, this.getSuccessor(oldIndex));
        }

        super.deleteEntry(index);
    }

    @Override
    public void init(int expectedSize, float loadFactor) {
        super.init(expectedSize, loadFactor);
        this.firstEntry = -2;
        this.lastEntry = -2;
        Arrays.fill(this.entries = new long[expectedSize], -1L);
    }
}
