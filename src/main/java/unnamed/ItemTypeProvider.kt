package unnamed

typealias ItemTypeProvider = com.chad.library.adapter.base.entity.MultiItemEntity
