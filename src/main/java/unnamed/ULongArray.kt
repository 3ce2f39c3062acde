package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

/**
 * An array of ULongs. When targeting the JVM, instances of this class are represented as `long[]`.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@JvmInline
public value class ULongArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: LongArray
) : Collection<ULong> {
    // Size constructor: all elements initialized to zero.
    public constructor(size: Int) : this(LongArray(size))

    /**
     * Returns the array element at the given [index]. This method can be called using the index operator.
     *
     * If [index] is out of bounds of this array, throws an [IndexOutOfBoundsException].
     */
    public operator fun get(index: Int): ULong = storage[index].toULong()

    /**
     * Sets the element at the given [index] to the given [value]. This method can be called using the index operator.
     *
     * If [index] is out of bounds of this array, throws an [IndexOutOfBoundsException].
     */
    public operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    /**
     * Returns the size of this array.
     */
    public override val size: Int get() = storage.size

    /**
     * Creates an iterator over the elements of the array.
     */
    public override operator fun iterator(): Iterator<ULong> = object : Iterator<ULong> {
        private var index = 0

        override fun hasNext(): Boolean = index < storage.size

        override fun next(): ULong {
            val i = index
            if (i >= storage.size) throw NoSuchElementException("$index")
            index++
            return storage[i].toULong()
        }
    }

    public override fun contains(element: ULong): Boolean {
        return storage.contains(element.toLong())
    }

    public override fun containsAll(elements: Collection<ULong>): Boolean {
        return (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }
    }

    public override fun isEmpty(): Boolean = size == 0

    /**
     * Returns a string representation of the object.
     */
    public override fun toString(): String = "ULongArray(storage=${storage.contentToString()})"

}
