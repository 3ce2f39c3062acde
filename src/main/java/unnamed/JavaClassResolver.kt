/*
 * Finds the class descriptor for a Java class structure. Source classes come from the resolver
 * cache, and nested classes are looked up by name in the inner-classes scope of their resolved
 * outer class. Top-level classes go through the lazy package fragment of their parent package.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

internal class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClassStructure): ClassDescriptor3? {
        val fqName = javaClass.classIdentifier

        // Classes from sources are taken from the resolver cache
        if (fqName != null && javaClass.originKind === LightClassOriginKind.SOURCE) {
            return javaResolverCache.getResolvedClass(fqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // The recursion walks up the nesting chain. If any enclosing class fails to resolve,
            // the nested class resolves to null too.
            val outerClassResolved = resolveClass(outerClass) ?: return null

            val outerClassScope = outerClassResolved.getInnerClassesScope()
            val classifier = outerClassScope.findClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER)

            // A classifier that is not a ClassDescriptor3 also gives null.
            return classifier as? ClassDescriptor3
        }

        // A class with no identifier cannot be placed in a package, so it gives null.
        if (fqName == null) {
            return null
        }
        val fragment = packageFragmentProvider
                .想想想想畅转转玩玩转(fqName.parent())
                .转转转转转转转()
        return fragment?.畅玩想玩玩转想畅想(javaClass)
    }
}
