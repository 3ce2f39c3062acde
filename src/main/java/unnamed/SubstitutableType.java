package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 表示一个可被替换的类型元素。
 * 该接口扩展了 {@link TypeElement}，并提供类型替换和精炼的能力。
 */
public interface SubstitutableType extends TypeElement {
    /**
     * 使用给定的类型替换器（{@link TypeSubstitutor}）对当前类型进行替换。
     *
     * @param substitutor 用于替换类型变量的替换器
     * @return 替换后的类型；可能为 {@code null}
     */
    @Nullable
    SubstitutableType substitute(@NotNull TypeSubstitutor substitutor);

    /**
     * 对当前类型进行“精炼”（refine）操作。
     *
     * @return 精炼后的类型；不会返回 {@code null}
     */
    @NotNull
    SubstitutableType refine();

}
