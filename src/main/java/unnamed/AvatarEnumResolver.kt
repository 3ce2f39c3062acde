package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.EventBus

/**
 * 部件特效：可选特效的列表，以及播放一个特效（交给编辑页的特效预览）
 */
object AvatarEnumResolver {

    fun loadEffects(): List<SpecialEffects> = SpecialEffects.values().toList()

    fun play(context: Context, effectName: String) {
        EventBus.getDefault().post(EffectPreviewEvent(effectName))
    }
}
