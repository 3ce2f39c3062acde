package unnamed

/** Empty marker that only carries the [SinceKotlin] annotation. */
@SinceKotlin("1.6")
public fun reservedApi() {}
