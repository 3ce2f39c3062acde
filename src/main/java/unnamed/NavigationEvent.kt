package unnamed

data class NavigationEvent(
    var tag: String = "",
    var adStatus : Int = 0
)
