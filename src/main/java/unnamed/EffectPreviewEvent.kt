package unnamed

/**
 * 预览组件特效，imageUrl 为预览图
 */
class EffectPreviewEvent(val imageUrl: String)
