package zentenix.storage

/**
 * The island's stored size and position, each a percentage (see IslandViewSettingManager.initData).
 */
data class SizeValues(@JvmField val height: Int, @JvmField val width: Int, @JvmField val xPosition: Int, @JvmField val yPosition: Int)
