/*
 * Declares a single call, requestSvtPhoneNumber, with no arguments or result.
 */
package ralratec.viewmodel

interface RalraTecStatusContract {
    fun requestSvtPhoneNumber()
}
