package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends Subscribable {
  /**
   * 获取来源。
   *
   * @return 来源，不为 null。
   */
  @NotNull
  jy4 getSource();
}
