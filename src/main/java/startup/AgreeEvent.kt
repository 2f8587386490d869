package startup

/**
 * Posted on the EventBus for SplashActivity.onEvent.
 */
class AgreeEvent
