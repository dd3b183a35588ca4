package app.bottomsheet

/** Posted on the event bus when a malfunction indicator (MIL) push notification has arrived. */
class MilOnNotificationEvent
