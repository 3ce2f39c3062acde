/*
 * Holds a fixed non-null value for a record component that may be null.
 */
package unnamed

/**
 * 包装一个任意值
 */
class ValueWrapper(component: JavaRecordComponent?, private val value: Any) : ValueNodeBase(component), ValueHolder {
    override fun getValue(): Any {
        return value
    }
}
