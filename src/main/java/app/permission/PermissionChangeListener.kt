package app.permission

/**
 * Told whether a permission the user was asked for is granted.
 */
interface PermissionChangeListener {
    fun onPermissionChanged(isGranted: Boolean)
}
