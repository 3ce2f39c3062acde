/*
 * Finds classes by asking the given ClassLoader for their runtime name and wraps any match in a
 * ReflectJavaClass. Every package resolves to an empty fragment, and no list of class names is
 * offered.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass

// 使用 ClassLoader 直接查找类的加载类
class ReflectClassFinder(private val classLoader: ClassLoader) : ClassFinder2 {

    override fun findClass(request: ClassFinder2.ErrorCallback): JavaClassStructure? {
        val classId = request.classId
        val packageName = classId.packageFqName // 例如 com.example.pkg
        val className = classId.relativeClassName.asString()
        // Nested classes use '$' at runtime, so Outer.Inner in package a.b is loaded as
        // a.b.Outer$Inner, and a class in the root package gets no prefix.
        val javaName = className.replace('.', '$')
        val fullName = if (!packageName.isRoot()) "${packageName.asString()}.$javaName" else javaName
        val c = ClassLookup.tryLoadClass(classLoader, fullName)
        return c?.let { ReflectJavaClass(it) }
    }

    override fun findPackage(fqName: QualifiedName): PackageFragment? {
        return EmptyPackageFragment(fqName)
    }

    override fun getPackageClassNames(packageFqName: QualifiedName): Set<String>? {
        return null
    }
}
