/*
 * Declares an annotated item with an AdContentView type, an enabled flag and an optional name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaItem2 extends AnnotationOwner {

    @NotNull AdContentView getType();

    boolean isEnabled();

    @Nullable
    JavaRecordComponent getName();
}
