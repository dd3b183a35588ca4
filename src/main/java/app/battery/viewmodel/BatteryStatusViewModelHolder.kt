package app.battery.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Object that contains a cache for the BatteryStatusViewModel
 */
object BatteryStatusViewModelHolder {

    // Cached BatteryStatusViewModel, created on first request
    private var cachedViewModel: BatteryStatusViewModel? = null

    /**
     * Gets a view model out of the cache in case it exists, or creates it.
     *
     * @param context Activity context to construct ViewModel
     */
    fun getViewModel(context: Context): BatteryStatusViewModel {
        if(cachedViewModel == null) {
            // Only the first call's context is used: later calls return the same instance,
            // whatever context they pass. The cast throws unless the context is a
            // ViewModelStoreOwner.
            cachedViewModel = ViewModelProvider(context as ViewModelStoreOwner)
                .get(BatteryStatusViewModel::class.java)
        }

        return cachedViewModel as BatteryStatusViewModel
    }
}
