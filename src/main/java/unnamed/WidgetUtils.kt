/*
 * Gathers stateless helpers for home-screen widgets: building Intents that open other apps,
 * rendering Views into sized and rounded Bitmaps, calendar arithmetic for date widgets, picking
 * and cropping images, and caching app icons. Helpers that depend on size go through
 * getWidgetSizeFor or getWidgetSize to SizeRatios.getPaddingsForRatio, and read the returned
 * IntArray as width at index 0 and height at index 1. Several Intent getters first resolve an
 * implicit Intent with resolvePackageName and then pass the package to createShortcutIntent, so
 * any of them can return null. Most literals come from StringCipher.decrypt at call time, and
 * helpers that take no Context get one from MainApplication.getCurrentInstance.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.nimble.ldbz.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import unnamed.StringCipher.decrypt
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern

object WidgetUtils {

  /**
   * Returns capture group 1 of the first match of one decrypted pattern, cut at the first match of
   * a second decrypted regex. If anything fails to match, the result is an empty string, never
   * null.
   */
  private fun parseVersion(versionString: String): String {
    val pattern = Pattern.compile(decrypt(""))
    val matcher = pattern.matcher(versionString)
    if (!matcher.find()) {
      return ""
    }
    val versionPart = matcher.group(1) ?: return ""
    // A limit of 0 drops trailing empty pieces, and firstOrNull covers the case where split
    // returns nothing.
    return Regex(decrypt("")).split(versionPart, 0).firstOrNull()
        ?: ""
  }

  /**
   * Starts a UCrop session fixed to one aspect ratio. If the fragment, source or target is null,
   * no session starts and that image gets no crop.
   */
  private fun cropImage(
    ratioX: Float, ratioY: Float,
    fragment: Fragment?, sourceFile: Uri?, targetFile: Uri?, allowedInitialUrls: ArrayList<String>?,
    requestCode: Int
  ) {
    if (fragment != null && sourceFile != null && targetFile != null) {
      val imageCropper = UCrop.of(sourceFile, targetFile, allowedInitialUrls)
      val aspectRatioOptions = UCrop.Options()
      // The label uses truncated integers while the crop keeps the exact floats, so ratioX 16.5
      // and ratioY 9 show as "16:9". Index 0 makes this the first ratio option.
      aspectRatioOptions.setAspectRatioOptions(0, AspectRatio("${ratioX.toInt()}:${ratioY.toInt()}", ratioX, ratioY))
      imageCropper.withOptions(aspectRatioOptions)
      imageCropper.setImageEngine(object : UCropImageEngine {
        override fun loadImage(
          context: Context?, url: String?, imageView: ImageView?
        ) {
          // Glide loads the preview image into the crop view. A call with any null argument is
          // ignored.
          if (context != null && url != null && imageView != null) {
            Glide.with(context).load(url).into(imageView)
          }
        }

        override fun loadImage(
          context: Context?, uri: Uri?, maxWidth: Int, maxHeight: Int,
          callback: UCropImageEngine.OnCallbackListener<Bitmap>?
        ) {}
      })
      // The crop result goes back to the fragment under the requestCode that PictureSelector
      // passed in.
      imageCropper.start(fragment.requireContext(), fragment, requestCode)
    }
  }

  /**
   * Looks up a class by a decrypted name and invokes one of its no-argument methods statically.
   * Returns true only when the result equals a decrypted string; any reflection exception is
   * printed and counts as false.
   */
  private fun checkSystemProperty(): Boolean {
    var result = false
    try {
      val c = Class.forName(decrypt(""))
      val m = c.getMethod(decrypt(""))
      result = decrypt("") == m.invoke(c)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return result
  }

  /**
   * Uses the same kind of reflective lookup as checkSystemProperty but returns the method's String
   * result. An exception, including a failed cast of a null or non-String result, gives an empty
   * string.
   */
  private fun getSystemProperty(): String {
    val flag = decrypt("")
    try {
      val c = Class.forName(flag)
      val m = c.getMethod(decrypt(""))
      return m.invoke(c) as String
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return ""
  }

  /**
   * Finds the app that handles a decrypted action on a decrypted URI and returns that app's launch
   * Intent. Returns null when nothing resolves or the app has no launcher activity.
   */
  fun getDefaultHandlerIntent(): Intent? {
    val uri = Uri.parse(decrypt(""))
    val intent = Intent(decrypt(""), uri)
    val pkgName = resolvePackageName(intent)
    return if (pkgName.isEmpty()) {
      null
    } else {
      createShortcutIntent(pkgName)
    }
  }

  /**
   * A source starting with the decrypted prefix is treated as a URI and turned into a File through
   * UriUtils; any other source is decoded as a plain path. The result is true even when decodeFile
   * returns null and the view is cleared; only an exception gives false.
   */
  fun loadImageInto(source: String, imageView: ImageView): Boolean {
    var success = false
    try {
      val bitmap =
        if (source.startsWith(decrypt(""))) {
          BitmapFactory.decodeFile(UriUtils.uri2File(Uri.parse(source)).path)
        } else {
          BitmapFactory.decodeFile(source)
        }
      imageView.setImageBitmap(bitmap)
      success = true
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return success
  }

  fun getViewBitmap(view: View): Bitmap {
    return ImageUtils.view2Bitmap(view)
  }

  /**
   * Assigning flags replaces any flags already set with CLEAR_TOP alone, and setting the package
   * limits resolution to that one app.
   */
  fun createLaunchIntent(): Intent {
    return Intent(decrypt("")).apply {
      `package` = decrypt("")
      action = decrypt("")
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      putExtra(decrypt(""), decrypt(""))
    }
  }

  /**
   * NEW_TASK is required when an activity is started from a Context that is not an Activity.
   */
  fun createNewTaskIntent(): Intent {
    val intent = Intent(decrypt(""))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return intent
  }

  /**
   * EXACTLY specs force the View to width by height whatever its own LayoutParams say, so this
   * also works for Views never attached to a window. A width or height of 0 makes createBitmap
   * throw.
   */
  fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
    view.measure(
      View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    // Without layout the View would have no bounds, and draw would produce an empty bitmap.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
  }

  /**
   * Creates an IWXAPI with a decrypted app id and sends a request to open the release build of the
   * mini program named by a decrypted user name.
   */
  fun launchMiniProgram() {
    val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
      MainApplication.getCurrentInstance().applicationContext,
      decrypt("")
    )
    val req = WXLaunchMiniProgram.Req()
    req.userName = decrypt("")
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    iwxapi.sendReq(req)
  }

  fun createViewUriIntent(): Intent {
    return Intent(decrypt(""), Uri.parse(decrypt("")))
  }

  fun createComponentIntent(): Intent {
    val intent = Intent()
    val componentName = ComponentName(decrypt(""), decrypt(""))
    intent.component = componentName
    intent.action = decrypt("")
    return intent
  }

  /**
   * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the first branch holds Sunday's name.
   */
  fun getWeekdayName(): String {
    return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
      1 -> decrypt("")
      2 -> decrypt("")
      3 -> decrypt("")
      4 -> decrypt("")
      5 -> decrypt("")
      6 -> decrypt("")
      7 -> decrypt("")
      else -> ""
    }
  }

  /**
   * Expects a 1-based month, unlike the 0-based Calendar.MONTH; any other value gives an empty
   * string. The map is rebuilt and every name decrypted again on each call.
   */
  fun getMonthName(month: Int): String {
    val map: Map<Int, String> = mapOf(
      1 to decrypt(""),
      2 to decrypt(""),
      3 to decrypt(""),
      4 to decrypt(""),
      5 to decrypt(""),
      6 to decrypt(""),
      7 to decrypt(""),
      8 to decrypt(""),
      9 to decrypt(""),
      10 to decrypt(""),
      11 to decrypt(""),
      12 to decrypt("")
    )
    return map[month] ?: ""
  }

  fun createDeepLinkIntent(): Intent {
    return Intent(decrypt(""), Uri.parse(decrypt("")))
  }

  /**
   * Resolves an Intent built from a decrypted action and returns a launch Intent for the app that
   * handles it, or null.
   */
  fun getLauncherIntent(): Intent? {
    val intent = Intent(decrypt(""))
    val pkgName = resolvePackageName(intent)
    return if (pkgName.isEmpty()) {
      null
    } else {
      createShortcutIntent(pkgName)
    }
  }

  /**
   * On day 15 of a 30-day month this gives 15 / 30 * 100 = 50.0. The last day always gives 100,
   * and the first day never gives 0.
   */
  fun getMonthProgressPercent(): Float {
    val c = Calendar.getInstance()
    return c[Calendar.DAY_OF_MONTH].toFloat() / c.getActualMaximum(Calendar.DAY_OF_MONTH) * 100
  }

  /**
   * The reflective property is used only when RomUtils.isHuawei and checkSystemProperty are both
   * true. Otherwise the version comes from RomUtils.getRomInfo with a decrypted prefix: parsed by
   * parseVersion under isXiaomi, used bare under isVivo, and left as an empty string for any other
   * ROM.
   */
  fun getRomVersion(): String {
    var str = ""
    if (RomUtils.isHuawei() && checkSystemProperty()) {
      str = decrypt("") + getSystemProperty()
    } else {
      val romInfo: RomUtils.RomInfo = RomUtils.getRomInfo()
      if (RomUtils.isHuawei()) {
        str = decrypt("") + romInfo.version
      } else if (RomUtils.isXiaomi()) {
        str = decrypt("") + parseVersion(romInfo.version)
      } else if (RomUtils.isOppo()) {
        str = decrypt("") + romInfo.version
      } else if (RomUtils.isVivo()) {
        str = romInfo.version
      }
    }
    return str
  }

  /**
   * Returns the day-of-month numbers for Sunday through Saturday of the current week, so the
   * values wrap at month ends. A week starting on the 29th of a 30-day month gives 29, 30, 1, 2,
   * 3, 4, 5.
   */
  fun getWeekDayNumbers(): IntArray {
    val c = Calendar.getInstance()
    c.firstDayOfWeek = Calendar.SUNDAY // 设置每周的第一天为星期日
    // Setting DAY_OF_WEEK moves to the Sunday of the week as firstDayOfWeek defines it, which is
    // why firstDayOfWeek is set on the line before.
    c[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY // 将日历设置为当前周的第一天
    val week = IntArray(7)
    for (i in 0..6) {
      week[i] = c.get(Calendar.DAY_OF_MONTH) // 获取号数
      c.add(Calendar.DAY_OF_MONTH, 1) // 向后移动一天
    }
    return week
  }

  /**
   * Today is not counted: the 1st of a 30-day month gives 29, and the last day of any month gives
   * 0.
   */
  fun getDaysLeftInMonth(): Int {
    val c = Calendar.getInstance()
    val cur = c.get(Calendar.DATE)
    val max = c.getActualMaximum(Calendar.DATE)
    return max - cur
  }

  /**
   * Opens the image gallery without a camera tile and hides files under 20 KB. Each chosen image
   * goes through cropImage at ratioX:ratioY. Empty crop paths are dropped, so the list can be
   * shorter than the selection, and a null result or a cancel never calls the callback.
   */
  fun pickImages(
    context: Context, count: Int, ratioX: Float, ratioY: Float,
    onImagesCropped: PathsCallback
  ) {
    // 1: single selection, 2: multiple selection
    val selectionMode = if (count == 1) 1 else 2
    PictureSelector.create(context)
        .openGallery(SelectMimeType.ofImage())
        .setMaxSelectNum(count)
        .isDisplayCamera(false)
        .setFilterMinFileSize(20 * 1024L)
        .setSelectionMode(selectionMode)
        .setSelectorUIStyle(PictureSelectorStyle())
        .setCropEngine(CropFileEngine { fragment, source, dest, allowed, requestCode ->
          cropImage(ratioX, ratioY, fragment, source, dest, allowed, requestCode)
        })
        .forResult(object : OnResultCallbackListener<LocalMedia> {
          override fun onResult(result: ArrayList<LocalMedia>?
          ) {
            if (result != null) {
              onImagesCropped.onPathsReady(result.map { it.cutPath }.filter { it.isNotEmpty() })
            }
          }

          override fun onCancel() {}
        })
  }

  /**
   * Walks the tree depth first, adding each TextView to textViews in child order. It returns the
   * number of leaf Views, and ViewGroups themselves are not counted: a group holding a TextView
   * and an ImageView returns 2. A null root returns 0, a single non-group View returns 1, and an
   * empty group returns 0.
   */
  fun collectTextViews(view: View?, textViews: MutableList<TextView>): Int {
    if (view == null) {
      return 0
    }
    if (view !is ViewGroup) {
      if (view is TextView) {
        textViews.add(view)
      }
      return 1
    }
    var count = 0
    var i = 0
    while (i < view.childCount) {
      if (view.getChildAt(i) is ViewGroup) {
        count += collectTextViews(view.getChildAt(i), textViews)
      } else {
        if (view.getChildAt(i) is TextView) {
          textViews.add(view.getChildAt(i) as TextView)
        }
        count++
      }
      i++
    }
    return count
  }

  /**
   * Resolves the app that handles a decrypted action on the external images URI and returns its
   * launch Intent, or null.
   */
  fun getGalleryIntent(): Intent? {
    val intent = Intent(decrypt(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    val pkgName = resolvePackageName(intent)
    return if (pkgName.isEmpty()) {
      null
    } else {
      createShortcutIntent(pkgName)
    }
  }

  /**
   * Renders the view at the size set for type, then rounds its corners. cornerAlpha is an opacity
   * percentage, where 100 means fully opaque.
   */
  fun createRoundedViewBitmap(
    view: View,
    type: WidgetConfig,
    cornerRadius: Float = view.context.resources.getDimensionPixelSize(R.dimen.ql69)
      .toFloat(),
    cornerAlpha: Int = 100
  ): Bitmap {
    val wh = getWidgetSizeFor(view.context, type)
    return roundBitmapCorners(
      renderViewToBitmap(view, wh[0], wh[1]),
      cornerRadius, cornerAlpha
    )
  }

  fun getWidgetSize(context: Context, type: String): IntArray {
    return SizeRatios.getPaddingsForRatio(context, type)
  }

  /**
   * Draws an opaque rounded rectangle as a mask, then uses SRC_IN so source pixels are kept only
   * inside it, which leaves the corners transparent. The alpha percentage uses integer math, so 50
   * becomes 50 * 255 / 100 = 127. The source bitmap is left as it was.
   */
  fun roundBitmapCorners(sourceBitmap: Bitmap, cornerRadius: Float, alpha: Int): Bitmap {
    val newBitmap = Bitmap.createBitmap(
      sourceBitmap.width,
      sourceBitmap.height, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(newBitmap)
    val paint = Paint()
    val rect: Rect = Rect(
      0, 0, sourceBitmap.width, sourceBitmap.height
    )
    val rectF = RectF(
      0f, 0f, sourceBitmap.width * 1.0f, sourceBitmap.height * 1.0f
    )
    paint.isAntiAlias = true
    // Clears to full transparency so everything outside the rounded rectangle stays see-through.
    canvas.drawARGB(0, 0, 0, 0)
    // The mask colour is opaque black. Under SRC_IN only its alpha matters.
    paint.color = -16777216
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    paint.alpha = (alpha * 255 / 100)
    canvas.drawBitmap(sourceBitmap, rect, rect, paint)
    return newBitmap
  }

  /**
   * Renders the view at the size for type.category with no corner rounding.
   */
  fun createSizedViewBitmap(view: View, type: WidgetConfig): Bitmap {
    val wh =
      getWidgetSizeFor(view.context, type)

    return renderViewToBitmap(view, wh[0], wh[1])
  }

  /**
   * A null intent returns early and leaves any existing click handler in place. With
   * FLAG_UPDATE_CURRENT, a matching Intent under the same requestCode has its extras replaced, so
   * callers need separate requestCodes to keep separate targets.
   */
  fun setClickIntent(
    remoteViews: RemoteViews, context: Context, viewId: Int, requestCode: Int,
    intent: Intent?
  ) {
    if (intent == null) {
      return
    }
    val pendingIntent = PendingIntent.getActivity(
      context, requestCode, intent,
      PendingIntent.FLAG_UPDATE_CURRENT
    )
    remoteViews.setOnClickPendingIntent(viewId, pendingIntent)
  }

  /**
   * Reads the PNG that saveAppIcon writes. Both build the cache path from the package name with
   * the same replacement, so the two must stay in step. Returns null when the file is missing or
   * cannot be decoded.
   */
  fun loadAppIcon(context: Context, app: QuickStartAppBean): Bitmap? {
    val path = FilePathHelper.buildCacheDirPath(context, app.appPackName.replace(decrypt(""), decrypt("")))
    val file =
      File(path)
    return if (file.exists()) {
      BitmapFactory.decodeFile(path)
    } else {
      null
    }
  }

  /**
   * Gives LayoutParams sized to the widget for type.category.
   */
  fun createLayoutParams(context: Context, type: WidgetConfig): ViewGroup.LayoutParams {
    val wh = getWidgetSizeFor(context, type)
    return ViewGroup.LayoutParams(wh[0], wh[1])
  }

  /**
   * Counts down to 23:59:59.999 on December 31 of the current year and returns whole days, hours
   * and minutes, each truncated. At 12:00 on December 30 this gives 1 day, 11 hours and 59
   * minutes.
   */
  fun getTimeUntilYearEnd(): IntArray {
    val now = Calendar.getInstance()
    val yearEnd = Calendar.getInstance()
    // The indexed set passes year, month, day, hour and minute, and the assigned 59 becomes the
    // second.
    yearEnd[now[Calendar.YEAR], Calendar.DECEMBER, 31, 23, 59] = 59
    yearEnd[Calendar.MILLISECOND] = 999
    val diffMillis = yearEnd.timeInMillis - now.timeInMillis
    // 86,400,000 ms fits in an Int, and because diffMillis is a Long the division is done in Long.
    val diffDays = diffMillis / (24 * 60 * 60 * 1000)
    val diffHours = diffMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
    val diffMinutes = diffMillis % (60 * 60 * 1000) / (60 * 1000)
    return intArrayOf(diffDays.toInt(), diffHours.toInt(), diffMinutes.toInt()) // 返回一个包含天、小时和分钟的数组
  }

  fun createUriViewIntent(): Intent {
    val intent = Intent(decrypt(""), Uri.parse(decrypt("")))
    return intent
  }

  /**
   * Looks up size by type.category, so every config with the same category gets the same size.
   */
  fun getWidgetSizeFor(context: Context, type: WidgetConfig): IntArray {
    return getWidgetSize(context, type.category)
  }

  /**
   * Resolves the app that handles a decrypted action and returns its launch Intent, or null.
   */
  fun getSettingsLauncherIntent(): Intent? {
    val intent = Intent(decrypt(""))
    val pkgName = resolvePackageName(intent)
    return if (pkgName.isEmpty()) {
      null
    } else {
      createShortcutIntent(pkgName)
    }
  }

  fun createBaseIntent(): Intent {
    val intent = Intent(decrypt(""))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return intent
  }

  /**
   * Gives the span of the item at index in a quick-start grid. Any type or index not listed gets
   * 4; for example, index 5 in Quick_Start_Grid_42 gets 2.
   */
  fun getGridSpan(type: WidgetConfig, index: Int): Int {
    when (type.code) {
      WidgetType.Quick_Start_Grid_22.code -> {
        return when (index) {
          2 -> 2
          3 -> 3
          else -> 4
        }
      }

      WidgetType.Quick_Start_Grid_42.code -> {
        return when (index) {
          4 -> 1
          5 -> 2
          6 -> 3
          else -> 4
        }
      }

      WidgetType.Quick_Start_Grid_44.code -> {
        return when (index) {
          7 -> 7
          else -> 4
        }
      }

      else -> return 4
    }
  }

  fun createLayoutParamsForKey(context: Context, type: String): ViewGroup.LayoutParams {
    val wh: IntArray = getWidgetSize(context, type)
    return ViewGroup.LayoutParams(wh[0], wh[1])
  }

  fun renderRoundedViewBitmap(
    view: View,
    w: Int,
    h: Int,
    cornerRadius: Float = view.context.resources.getDimensionPixelSize(R.dimen.ql69)
      .toFloat(),
    cornerAlpha: Int = 100
  ): Bitmap {
    return roundBitmapCorners(
      renderViewToBitmap(view, w, h),
      cornerRadius, cornerAlpha
    )
  }

  /**
   * True only on API 26 or later, on a ROM that RomUtils reports as Huawei or Oppo or whose name
   * equals a decrypted string, and only when pinning is supported. The SDK check short-circuits
   * first, so isRequestPinAppWidgetSupported, added in API 26, is never reached on older versions.
   */
  fun isPinWidgetSupported():Boolean{
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(
      MainApplication.getCurrentInstance()
    )
    val isModel:Boolean =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (RomUtils.isHuawei()
        || RomUtils.isOppo()
          ||decrypt("") == RomUtils.getRomInfo().name)
    return isModel&&appWidgetManager.isRequestPinAppWidgetSupported
  }
  /**
   * Explicitly targets MyLauncherActivity in this app and passes WidgetFragment's class name as an
   * extra under a decrypted key.
   */
  fun createWidgetConfigIntent(): Intent {
    val mIntent = Intent(decrypt(""))
    mIntent.addCategory(decrypt(""))
    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    mIntent.putExtra(decrypt(""), WidgetFragment::class.java.name)
    mIntent.setComponent(
      ComponentName(
        MainApplication.getCurrentInstance()
          .applicationContext.packageName, MyLauncherActivity::class.java.name
      )
    )
    return mIntent
  }

  /**
   * Replaces the alpha byte with ratio scaled and clamped to 0..255. Ratio 0.5 on 0xFF336699 gives
   * (127 shl 24) + 0x336699 = 0x7F336699. The addition acts like OR because the low 24 bits of the
   * alpha part are zero.
   */
  fun applyAlpha(ratio: Float, color: Int): Int {
    return (Math.min(255, Math.max(0, (ratio * 255).toInt())) shl 24) + (color and 0xFFFFFF)
  }

  fun getAppLaunchIntent(): Intent? {
    val uri = Uri.parse(decrypt(""))
    val intent = Intent(decrypt(""), uri)
    val pkgName = resolvePackageName(intent)
    return if (pkgName.isEmpty()) {
      null
    } else {
      createShortcutIntent(pkgName)
    }
  }

  /**
   * The wrapper is sized by a decrypted key and centres the view inside it.
   */
  fun wrapInCenteredLayout(context: Context, view: View): View {
    val layout = LinearLayout(context)
    layout.layoutParams = createLayoutParamsForKey(context, decrypt(""))
    layout.gravity = Gravity.CENTER
    layout.addView(view)
    return layout
  }

  /**
   * Does nothing when the app has no bitmap. An existing file is deleted first so the PNG is
   * written fresh. If the file cannot be created, only a debug log is written.
   */
  fun saveAppIcon(context: Context, app: QuickStartAppBean) {
    val bitmap = app.bitmap ?: return
    val cacheFilePath =
      FilePathHelper.buildCacheDirPath(context, app.appPackName.replace(decrypt(""), decrypt("")))
    if (FileUtils.isFileExists(cacheFilePath)) {
      FileUtils.delete(cacheFilePath)
    }
    if (FileUtils.createOrExistsFile(cacheFilePath)) {
      val file = File(cacheFilePath)
      val fos = FileOutputStream(file)
      // PNG is lossless, so the encoder ignores the quality value of 100.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
    } else {
      Log.d(decrypt(""), decrypt("") + cacheFilePath)
    }
  }

  /**
   * An empty string means nothing resolved, and every caller here treats it as no app.
   * MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT.
   */
  fun resolvePackageName(intent: Intent): String {
    val componentName =
      MainApplication.getCurrentInstance()
        .applicationContext.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return componentName?.activityInfo?.packageName
        ?: ""
  }

  /**
   * setFlags replaces all flags with NEW_TASK and CLEAR_TOP, and the boolean extra is always true.
   */
  @SuppressLint("WrongConstant")
  fun createFlaggedComponentIntent(): Intent {
    val intent = Intent(decrypt(""))
    intent.setComponent(ComponentName(decrypt(""), decrypt("")))
    intent.putExtra(decrypt(""), true)
    intent.setFlags(
      Intent.FLAG_ACTIVITY_NEW_TASK
          or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )
    return intent
  }

  /**
   * Divides by 1024 until the value is below 1024 or the last unit is reached, so 1,572,864 bytes
   * becomes 1.5 with units[2]. The index never passes the last unit, and negative sizes are never
   * divided.
   */
  fun formatFileSize(sizeBytes: Long): String {
    val units = arrayOf(
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt("")
    )
    var size = sizeBytes.toDouble()
    var unitIndex = 0
    while (size >= 1024 && unitIndex < units.size - 1) {
      size /= 1024
      unitIndex++
    }
    return String.format(decrypt(""), size, units[unitIndex])
  }

  /**
   * Builds an explicit launch Intent for pkg from the activity that
   * ShortcutsManager.findLauncherActivity names. An empty name gives null, which is why every
   * resolving getter returns Intent?.
   */
  fun createShortcutIntent(pkg: String): Intent? {
    val appContext = MainApplication.getCurrentInstance()
        .applicationContext
    val longClickedItemName = ShortcutsManager.findLauncherActivity(appContext, pkg)
    var intent: Intent? = null
    if (longClickedItemName.isNotEmpty()) {
      intent = Intent(decrypt(""))
      intent.addCategory(decrypt(""))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.setComponent(ComponentName(pkg, longClickedItemName))
    }
    return intent
  }
  /**
   * A fun interface, so pickImages callers can pass a lambda. It receives only non-empty crop
   * paths.
   */
  fun interface PathsCallback {
    fun onPathsReady(paths: List<String>)
  }
}
