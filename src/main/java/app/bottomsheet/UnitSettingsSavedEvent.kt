package app.bottomsheet

/** Posted on the event bus once the unit settings were saved on the server. */
class UnitSettingsSavedEvent
