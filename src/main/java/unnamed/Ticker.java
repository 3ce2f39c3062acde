package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

/**
 * A time source.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class Ticker {

  /**
   * Returns the current reading of this ticker.
   */
  public abstract long read();

  /**
   * Returns the shared default ticker.
   */
  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }

  private static final Ticker SYSTEM_TICKER =
      new Ticker() {
        @Override
        public long read() {
          return yk0.玩玩畅畅玩想玩();
        }
      };
}
