package listeners

/**
 * Posted over EventBus once the overlay permission is granted; the guide then lets the user go on.
 */
class PermissionResultEvent
