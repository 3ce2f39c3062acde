package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface Substitutable<T extends TypeBase> {
    /**
     * Create a new object of the same type with substituted types.
     *
     */
    @NotNull
    T substitute(@NotNull TypeSubstitutor substitutor);
}
