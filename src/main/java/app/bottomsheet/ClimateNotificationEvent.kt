package app.bottomsheet

/** Posted on the event bus when a climate push notification has arrived. */
class ClimateNotificationEvent
