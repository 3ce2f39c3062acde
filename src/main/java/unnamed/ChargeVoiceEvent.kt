package unnamed

/**
 * 充电提示音开关变化，isOpen 为是否开启
 */
class ChargeVoiceEvent(val isOpen: Boolean)
