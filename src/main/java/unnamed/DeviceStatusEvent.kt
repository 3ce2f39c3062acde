package unnamed

/**
 * 设备状态变化事件（EventBus），[changes] 为本次变化的状态 key（见 DeviceStatusMonitor）
 */
class DeviceStatusEvent(val changes: ArrayList<String>)
