/*
 * A named item that supplies a non-null AdContentView as its ad content.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdContentProvider extends NamedItem {
    @NotNull
    AdContentView getContent();
}
