package app.apps

/**
 * One row of the notify settings list: an installed app and whether its notifications show.
 */
class AppNotifyInfo(@JvmField val label: String, @JvmField val packageName: String, @JvmField var enabled: Boolean)
