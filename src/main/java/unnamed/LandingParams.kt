/*
 * Callbacks for material loading, each carrying the wallpaper id.
 */
package unnamed

/** 素材加载结果回调，参数为所属壁纸的 id */
interface LandingParams {
    fun onSuccess(id: Int)

    fun onError(id: Int)
}
