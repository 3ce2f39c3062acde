/*
 * Exposes Kotlin reflection module descriptors three ways (an ordered list, a set and a dependency
 * list), each declared non-null.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleDescriptorProvider {

    @NotNull
    List<ModuleDescriptorImpl> getModules();

    @NotNull
    Set<ModuleDescriptorImpl> getModuleSet();

    @NotNull
    List<ModuleDescriptorImpl> getDependencies();
}
