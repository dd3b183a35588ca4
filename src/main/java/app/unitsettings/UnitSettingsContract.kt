package app.unitsettings

/**
 * What the unit settings screen asks of its model.
 */
interface UnitSettingsContract {
    fun setPressureUnit(selectedDistanceUnit: Int, selectedPressure: String)
}
