package unnamed

/**
 * 语音下载进度
 */
class AudioDownloadEvent(val voiceId: String?, val progress: Int, val finished: Boolean)
