package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdSelector {
  /**
   * 查询给定键下的全部结果。
   * @param classDescriptor 查询键。
   * @return 结果集合，不为 null。
   */
  @NotNull Collection<vw4> query(@NotNull z85 classDescriptor);
  /**
   * 查询单个结果。
   * @param classId 查询键。
   * @return 结果，可能为 null。
   */
  @Nullable vw4 findOne(@NotNull y85 classId);
  /**
   * 判断给定参数是否适用。
   * @param component 第一个参数。
   * @param component1 第二个参数。
   * @return 适用则返回 true，否则返回 false。
   */
  boolean canApply(@NotNull z85 component, @NotNull c95 component1);
}
