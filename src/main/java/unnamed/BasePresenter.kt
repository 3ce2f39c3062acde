package unnamed

/** 页面 Presenter 的基类型，由 View 通过 [DetailViewContract.setPresenter] 持有 */
interface BasePresenter
