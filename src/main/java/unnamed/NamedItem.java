/*
 * Declares one accessor for an optional JavaRecordComponent name, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedItem {
  @Nullable JavaRecordComponent getName();
}
