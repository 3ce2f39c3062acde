/*
 * Lists every SpecialEffects constant, sends effect previews as an EffectPreviewEvent on the
 * default EventBus, keeps a per-day click counter, and shows a short toast for desktop audio
 * messages. The counter lives in two fields of this object, so it is shared by every caller in the
 * process. Both reset and todayClickCount call rollDay before touching the count, so the first
 * access on a new calendar day starts again from zero.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * 部件特效：可选特效的列表，以及播放一个特效（交给编辑页的特效预览）
 */
object AvatarEnumResolver {

    fun loadEffects(): List<SpecialEffects> = SpecialEffects.values().toList()

    fun play(context: Context, effectName: String) {
        EventBus.getDefault().post(EffectPreviewEvent(effectName))
    }

    // 木鱼今日点击数，跨天清零
    private var countDay = -1
    private var clickCount = 0

    private fun rollDay() {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (day != countDay) {
            countDay = day
            clickCount = 0
        }
    }

    /** 敲一下木鱼：新的一天先清零，再记上这一下 */
    fun reset() {
        rollDay()
        clickCount++
    }

    fun todayClickCount(): Int {
        rollDay()
        return clickCount
    }

    /** 桌面语音播放时，提示这条语音的消息内容 */
    fun playAudio(context: Context, desktopAudio: EditConfig.DesktopAudioSetting) {
        // An empty messageText shows no toast at all.
        if (desktopAudio.messageText.isNotEmpty()) {
            Toast.makeText(context, desktopAudio.messageText, Toast.LENGTH_SHORT).show()
        }
    }
}
