package unnamed

/**
 * 宠物列表已同步
 */
class PetSyncEvent
