/*
 * Maps a non-null JavaClassStructure to a ClassDescriptor3, or returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestHandler {
    @Nullable
    ClassDescriptor3 request(@NotNull JavaClassStructure javaClassStructure);
}
