package app.battery.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.ref.WeakReference

/**
 * Object that contains a cache for the BatteryStatusViewModel
 */
object BatteryStatusViewModelHolder {

    // Cached BatteryStatusViewModel, created on first request
    private var cachedViewModel: BatteryStatusViewModel? = null

    // Owner whose ViewModelStore holds the cached BatteryStatusViewModel
    private var cachedOwner: WeakReference<ViewModelStoreOwner>? = null

    /**
     * Gets a view model out of the cache in case it exists, or creates it.
     *
     * @param context Activity context to construct ViewModel
     */
    fun getViewModel(context: Context): BatteryStatusViewModel {
        if(cachedViewModel == null || cachedOwner?.get() !== context) {
            // The instance is fetched again whenever the context differs from the one last
            // used, so it always belongs to the current owner's store. The cast throws unless
            // the context is a ViewModelStoreOwner.
            cachedViewModel = ViewModelProvider(context as ViewModelStoreOwner)
                .get(BatteryStatusViewModel::class.java)
            cachedOwner = WeakReference(context)
        }

        return cachedViewModel as BatteryStatusViewModel
    }
}
