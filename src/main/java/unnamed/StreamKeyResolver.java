package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * Produces a value for a list of {@link StreamKey stream keys}.
 *
 * @param <T> The result type.
 */
public interface StreamKeyResolver<T> {
    /**
     * Returns the value for the given {@code streamKeys}.
     */
    T resolve(List<StreamKey> streamKeys);
}
