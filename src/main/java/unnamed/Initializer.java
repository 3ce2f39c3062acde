/*
 * Contract for startup code that receives a Context and a RefreshContent listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Initializer {

    void initialize(@NonNull Context context, @NonNull RefreshContent refreshListener);
}
