/*
 * Callback that receives a non-null ModuleDescriptor when an operation completes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback5 {

    void onCompleted(@NotNull ModuleDescriptor info);
}
