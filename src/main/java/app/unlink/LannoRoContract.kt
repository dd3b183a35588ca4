package app.unlink

/**
 * What the vehicle removal screen asks of its view model.
 */
interface LannoRoContract {
    /** Reloads the user context once the vehicle is gone. */
    fun refreshUserContext()

    /** Removes the vehicle from the account. */
    fun startUnlink(vin: String)

    /** Removes the vehicle after deactivating its services for the user's country. */
    fun unlinkWithCountry(vin: String)
}
