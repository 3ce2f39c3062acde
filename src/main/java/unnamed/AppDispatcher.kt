/*
 * A BaseDispatcher subclass whose private constructor blocks construction outside the class.
 */
package unnamed

class AppDispatcher private constructor() : BaseDispatcher()
