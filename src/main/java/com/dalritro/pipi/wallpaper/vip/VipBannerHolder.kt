/*
 * Holds one banner page's views, looked up once at creation so that binding can reuse them: the
 * author name text and the author photo image.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nimble.ldbz.R

class VipBannerHolder(rootView: View) :
    RecyclerView.ViewHolder(rootView){
    var itemView: View = rootView
    var authorNameView: TextView = rootView.findViewById(R.id.tvAuthorName)
    var authorPhotoView: ImageView = rootView.findViewById(R.id.imgAuthorPhoto)

}
