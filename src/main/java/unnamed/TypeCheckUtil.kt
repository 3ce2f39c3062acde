/*
 * Runs a Kotlin subtype check in a freshly created checker context.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object TypeCheckUtil {
    /**
     * 使用新建的类型检查上下文校验给定类型
     */
    fun isStubType(type: KotlinType3): Boolean {
        // Each call builds its own context, where error types count as unequal but accept any
        // arguments.
        return TypeCheckerFacade.isSubtype(
            TypeCheckerContext.createContext(errorTypeEqualsTo = false, errorTypeAcceptsAnyArgument = true),
            TypeUtils.toType(type),
            TypeCheckerState.想想想想畅转转玩玩转.转想玩畅想.想想想想畅转转玩玩转
        )
    }
}
