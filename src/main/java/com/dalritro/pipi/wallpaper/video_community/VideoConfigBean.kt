/*
 * A Keep-annotated holder for one video configuration entry; its nullable text fields start empty.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

@Keep
class VideoConfigBean {
	var id: String = ""
	var sourceType = ""
	var configId = ""
	var thumbUrl: String? = ""
	var title: String? = ""
	var setNumStr: String? = ""

}
