/*
 * Declares an abstract subclass of BaseTool that adds no members.
 */
package unnamed

abstract class AbstractBaseTool : BaseTool()
