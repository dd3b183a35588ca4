/*
 * Declares two calls: request the cooling period, and set cooling off.
 */
package ralratec.viewmodel

interface CoolingOffContract {
    fun requestCoolingPeriod()

    fun setCoolingOff(coolingOff: Boolean)
}
