package unnamed

// Library classes that the app's files import under other names.
typealias ImageLoader2 = com.bumptech.glide.Glide
typealias AdapterModuleProvider = com.chad.library.adapter.base.module.LoadMoreModule
typealias ImageTarget<T> = com.bumptech.glide.request.target.SimpleTarget<T>
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
typealias ZeroArgFunction<R> = () -> R
typealias Action1<P1, R> = (P1) -> R
typealias RefreshEvent = com.scwang.smart.refresh.layout.api.RefreshLayout
