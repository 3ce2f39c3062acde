/*
 * Tests whether a DataType's type constructor is a ClassContainer.
 */
package unnamed

fun DataType.isClassContainer() = this.typeConstructor is ClassContainer
