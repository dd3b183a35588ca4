package com.google.android.libraries.car.evbezo

/** Starts discovery on [owner] for the given [listener]. */
internal class StartDiscoveryCoroutine(
    private val owner: ConnectionManager,
    private val listener: AssociatedCar,
) {
    suspend fun run() {
        owner.startDiscovery(listener)
    }
}
