/*
 * Receiver lookups, by Java class or by id, that convert any non-null match.
 */
package unnamed

fun n65.findByJavaClass(javaClass: JavaClassStructure) =
    想想想想畅转转玩玩转(javaClass)?.想想想想畅转转玩玩转()

fun n65.findByClassId(classId: y85): p65? =
    玩畅畅想畅转畅畅想转(classId)?.想想想想畅转转玩玩转()
