package unnamed

/**
 * 语音播放状态变化，state 为 3 时正在播放，为 4 时已停止
 */
class AudioPlayStateEvent(val voiceId: String?, val state: Int)
