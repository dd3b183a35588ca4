/*
 * Keeps the VIN, plate number and color code as process-wide LiveData in a companion object, so
 * every caller shares one set of values. Readers get read-only LiveData views of VIN and plate,
 * and writers go through the setters.
 */
package org.valmedex.service.nci.ralratec.view.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class PlateDataStore {

    companion object {

        private val vinLiveData = MutableLiveData<String>()
        private val plateLiveData = MutableLiveData<String>()
        private val colorCodeLiveData = MutableLiveData<String>()

        fun getVinLiveData(): LiveData<String> {
            return vinLiveData
        }

        fun getPlateLiveData(): LiveData<String> {
            return plateLiveData
        }

        /**
         * Every setter here assigns LiveData.value, which must be called on the main thread.
         */
        fun clearAll() {
            vinLiveData.value = ""
            plateLiveData.value = ""
        }

        fun setVin(newData: String) {
            vinLiveData.value = newData
        }

        fun setPlateNumber(plateNumber: String) {
            plateLiveData.value = plateNumber
        }

        fun saveColorCode(colorCode: String) {
            colorCodeLiveData.value = colorCode
        }
    }

}
