package app.bottomsheet

/** Posted on the event bus when a battery push notification has arrived. */
class BatteryNotificationEvent
