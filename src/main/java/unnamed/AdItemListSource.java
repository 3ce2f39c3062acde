/*
 * Declares a data source whose ad items come back as a list of MediaItem2 that is never null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdItemListSource extends AdDataSource, JavaTypeParameterOwner {
    @NotNull
    List<MediaItem2> getAdItems();
}
