/*
 * Reuses the author picture list and changes only how data is requested and how a tapped item
 * opens.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.WallPaperSelection

class AuthorVideoFragment : AuthorPictureFragment {

    /**
     * The no-argument constructor lets the framework recreate the fragment.
     */
    constructor() : super()

    constructor(authorName: String) : super(authorName)

    override fun openPreview(list: ArrayList<WallPaperBean>, index: Int) {
        DetailPresenter.openDetail(
            requireContext(),
            WallPaperSelection(list, index),
            pageTag = PageTag.AUTHOR_VIEW,
            sourceType = 0,
        )
    }

    override fun initData() {
        // Requests the base class's current page for this author's name.
        homePresenter.loadSearchWallPapers(page, authorName, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
