/*
 * Wraps a Long as a constant value that reports the module's built-in Long type.
 */
package unnamed

public class LongConstant(value: Long) : ConstantValue<Long>(value) {
    /**
     * The template adds ".toLong()" after the number, so a value of 5 prints as "5.toLong()".
     */
    public override fun toString(): String = "$value.toLong()"

    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.longType
}
