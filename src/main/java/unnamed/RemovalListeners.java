package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

/**
 * Utilities pertaining to {@link RemovalListener} instances.
 *
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class RemovalListeners
{
    private RemovalListeners()
    {
    }

    /**
     * Returns a {@code RemovalListener} which processes all removal notifications using
     * {@code executor}.
     *
     * @param listener the remove listener that the returned listener delegates to
     * @param executor the executor that runs {@code listener.onRemoval}
     */
    public static <K, V> RemovalListener<K, V> asynchronous(
            RemovalListener<K, V> listener, Executor executor)
    {
        Checks.checkNotNull(listener);
        Checks.checkNotNull(executor);
        return new RemovalListener<K, V>()
        {
            @Override
            public void onRemoval(
                    final RemovalNotification<K, V> notification)
            {
                executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRemoval(notification);
                    }
                });
            }
        };
    }
}
