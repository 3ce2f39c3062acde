package unnamed

/**
 * What AdManager may hand its ad work to; the app sets none.
 */
interface AdDelegate
