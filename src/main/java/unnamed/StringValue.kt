/*
 * Wraps a string constant, prints it in double quotes, typed as the module's built-in string type.
 */
package unnamed

class StringValue(
    value: String
) : ConstantValue<String>(value) {
    override fun toString(): String = "\"$value\""
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.builtIns.stringType
}
