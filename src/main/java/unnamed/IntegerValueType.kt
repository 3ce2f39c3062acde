/*
 * Type object with no parameters and a supertype list that starts empty, whose refinement returns
 * itself unchanged; toString reports the stored Long, which starts at zero.
 */
package unnamed

class IntegerValueType : ng5 {

    override fun getParameters(): List<oy4> = emptyList()

    private var value: Long = 0

    private val supertypes = ArrayList<wf5>(4)

    override fun getSupertypes(): Collection<wf5> = supertypes

    override fun 想畅畅畅转(): Boolean = false

    override fun 畅转想转(): dw4 = module.畅转想转()

    private lateinit var module: ux4

    override fun 玩畅畅想畅转畅畅想转(): Nothing? = null

    override fun 想想想想畅转转玩玩转(kotlinTypeRefiner: gh5): ng5 = this

    override fun toString(): String {
        return "IntegerValueType($value)"
    }
}
