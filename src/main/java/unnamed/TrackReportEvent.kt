package unnamed

/**
 * 主题详情需上报一次展示
 */
class TrackReportEvent
