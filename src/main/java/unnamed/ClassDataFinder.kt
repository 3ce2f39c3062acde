/*
 * Indexes the class protos of one package fragment by their resolved ClassId. On lookup it wraps
 * the matching proto in ClassData, together with the resolver, the metadata version and whatever
 * classSource returns for that id.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ClassDataFinder(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: NameResolver,
    private val metadataVersion: MetadataVersion,
    private val classSource: (ClassId) -> ClassDescriptor?
) : ClassFinder {

    /**
     * If two protos resolve to the same id, associateBy keeps the last one.
     */
    private val classesById: Map<ClassId, ProtoBuf.Class> =
        proto.class_List.associateBy { ClassIdResolver.resolve(nameResolver, it.fqName) }

    val classIds: Collection<ClassId>
        get() = classesById.keys

    override fun findClass(classId: ClassId): ClassData? =
        classesById[classId]?.let {
            ClassData(nameResolver, it, metadataVersion, classSource.invoke(classId))
        }

}
