package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

/**
 * @param <T> The type of the elements returned by the iterator
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class SeedIterator<T> extends BaseIterator<T> {
    /**
     * Returns the element that follows {@code previous}, or {@code null} when the iteration is over.
     * The value passed to the constructor is the first element returned by the iterator.
     */
    @CheckForNull
    public abstract T computeNext(T previous);

    @CheckForNull
    private T nextValue;

    public SeedIterator(@CheckForNull T value) {
        this.nextValue = value;
    }

    @Override
    public final boolean hasNext() {
        return nextValue != null;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        try {
            return nextValue;
        } finally {
            nextValue = computeNext(nextValue);
        }
    }
}
