package unnamed

/**
 * 桌面宠物列表变化
 */
class PetEvent
