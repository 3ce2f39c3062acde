/*
 * Contract for objects that expose a non-null KotlinType2 through getType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeProvider {
    @NotNull
    KotlinType2 getType();
}
