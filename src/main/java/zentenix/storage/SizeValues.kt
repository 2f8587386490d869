package zentenix.storage

/**
 * The island's stored size and position, each a percentage (see IslandViewSettingManager.initData).
 */
data class SizeValues(val height: Int, val width: Int, val xPosition: Int, val yPosition: Int)
