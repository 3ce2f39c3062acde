/*
 * Wraps a RawValue constant and reports the value's own type, whatever module is passed.
 */
package unnamed

class TypedConstantValue(value: RawValue) : ConstantValue<RawValue>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return value.type
    }

}
