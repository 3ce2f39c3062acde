/*
 * Lets callers attach a non-null AdCallback that receives results of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void setCallback(@NonNull AdCallback<T> callback);
}
