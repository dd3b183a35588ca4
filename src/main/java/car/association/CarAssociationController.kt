/*
 * Keeps a ConnectedDeviceService bound for the lifetime of a host Activity and relays its
 * ConnectedDeviceManager's discovery, association and connection events to an AssociationCallback.
 * The constructor starts the service and observes the lifecycle. onCreate binds the service and
 * listens for Bluetooth state, and onDestroy undoes both. Public actions run in the lifecycle's
 * coroutine scope and suspend until the binding hands over a manager. Each event also shows a
 * toast on the main looper and is logged, and Bluetooth turning off or failing finishes the
 * Activity with a result.
 */
package car.association

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.evbezo.AssociatedCar
import app.evbezo.AssociationRequest
import app.evbezo.CarMessenger
import app.base.BaseApplication
import kotlinx.coroutines.guava.await
import app.logging.NciLog
import app.notification3.NotificationHelper
import com.google.android.libraries.car.evbezo.ConnectedDeviceManager
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.valmedex.service.nci.companion.model.Car
import org.valmedex.service.nci.companion.receiver.BluetoothState
import org.valmedex.service.nci.companion.receiver.BluetoothStateChangeReceiver
import org.valmedex.service.nci.companion.service.ConnectedDeviceService

/**
 * Observes [lifecycle] so service bindings and receivers are attached and detached with the host
 * Activity.
 */
@Suppress("DEPRECATION")
class CarAssociationController(
    private val activity: Activity,
    lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    /** Receives discovery, association and connection events. */
    var callback: AssociationCallback? = null
    /**
     * Coroutines launched from the public actions are tied to the lifecycle passed to the
     * constructor.
     */
    private val lifecycleScope = lifecycle.coroutineScope
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, so any call made outside
     * that window has to wait in awaitConnectedDeviceManager.
     */
    private var connectedDeviceManager: ConnectedDeviceManager? = null
    /**
     * Head of a chain of callers that are waiting for the binding; resuming it resumes every
     * caller that suspended before the manager arrived.
     */
    private var pendingContinuation: Continuation<ConnectedDeviceManager>? = null

    /**
     * Returns the cached manager at once; otherwise suspends and wraps this caller together with
     * any earlier waiter, so the single resume in onServiceConnected reaches them all. Example: if
     * startDiscovery and then clearCurrentAssociation run before binding, resuming the second
     * wrapper first resumes the startDiscovery waiter and then its own.
     */
    private suspend fun awaitConnectedDeviceManager(): ConnectedDeviceManager =
        connectedDeviceManager ?: suspendCoroutine { cont ->
            val previous = pendingContinuation
            // Resuming previous before cont wakes waiters in the order they called.
            pendingContinuation = Continuation(cont.context) { result ->
                previous?.resumeWith(result)
                cont.resumeWith(result)
            }
        }

    override fun onCreate(owner: LifecycleOwner) {
        // The service was already started in init; this binding is what delivers the manager
        // through serviceConnection.
        activity.bindService(ConnectedDeviceService.bindIntent(activity), serviceConnection, Context.BIND_AUTO_CREATE)
        activity.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Parses the Intent data into an AssociationRequest straight away, but hands it to the manager
     * only once the binding exists.
     */
    fun handleAssociationResult(data: Intent) {
        NciLog.warnLegacy(LOG_TAG, "ResultData:$data")
        postMessage("Start associating a device with intent data")
        val associationRequest = AssociationRequest.Builder(data).build()
        // Waits for the binding like the coroutine-based methods before passing the request on.
        lifecycleScope.launch {
            awaitConnectedDeviceManager().associate(associationRequest)
            // This is the only place that calls the callback's onAssociationStart, and it runs
            // after associate returns; the listener's onAssociationStart does not forward.
            callback?.onAssociationStart()
        }
    }

    /**
     * Removes the association for a previously paired/associated device identified by [deviceId].
     */
    fun clearAssociationForDevice(deviceId: UUID) {
        postMessage("clearAssociation - UnPairing with UUID")
        NciLog.warnLegacy(LOG_TAG, deviceId.toString())
        // If the unpair future fails, await throws inside this coroutine and the stored car is
        // left as it was.
        lifecycleScope.launch {
            val manager = awaitConnectedDeviceManager()
            val result = manager.unpair(deviceId).await()
            postMessage("Successfully UnPaired: $result")
            // The stored car is cleared only on a true result; false just shows the toast.
            if (result) {
                // The car is unpaired, so drop the stored pairing.
                BaseApplication.getInstance().bridge.setConnectedCars(null)
            }
        }
    }

    fun clearCurrentAssociation() {
        postMessage("clearCurrentAssociation")
        lifecycleScope.launch {
            val manager = awaitConnectedDeviceManager()
            // Unlike clearAssociationForDevice, this awaits nothing after the call and leaves the
            // stored car untouched.
            manager.clearAssociation()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unbinding does not trigger onServiceDisconnected, so the listener has to be detached
        // explicitly on the line after the next one.
        activity.unbindService(serviceConnection)
        activity.unregisterReceiver(bluetoothReceiver)
        connectedDeviceManager?.unregisterListener(deviceListener)
    }

    fun startDiscovery() {
        lifecycleScope.launch {
            // The messenger is built before waiting for the binding, so it exists even if the wait
            // is long.
            val carMessenger = CarMessenger.Builder(activity).build()
            val manager = awaitConnectedDeviceManager()
            val result = manager.startDiscovery(carMessenger)
            NciLog.warnLegacy("DeviceDiscovery", "$result")
            postMessage("StartingDiscovery:$result")
        }
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            postMessage("CD-onServiceConnected")
            // The cast only holds when the service runs in this process and returns its
            // LocalBinder.
            val manager = (iBinder as ConnectedDeviceService.LocalBinder).service.connectedDeviceManager
            // The listener is registered before the manager is published and waiters are resumed,
            // so events caused by their calls are not missed.
            manager.registerListener(deviceListener)
            connectedDeviceManager = manager
            NciLog.warnLegacy(LOG_TAG, "onServiceConnected: retrieved connectedDeviceManager")
            pendingContinuation?.resume(manager)
            // Cleared after resuming, so later calls find connectedDeviceManager set and never
            // suspend.
            pendingContinuation = null
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // After an unexpected loss of the service, new calls suspend again until a
            // reconnection resumes them.
            connectedDeviceManager?.unregisterListener(deviceListener)
            connectedDeviceManager = null
            NciLog.warnLegacy(LOG_TAG, "onServiceDisconnected: set connectedDeviceManager to null")
        }
    }

    private val bluetoothReceiver = BluetoothStateChangeReceiver {
        NciLog.warnLegacy("BluetoothStateChanged", it.ordinal.toString())
        // Other states are only logged by ordinal; OFF and ERROR end the screen and report back
        // through the BLE extra.
        if (it == BluetoothState.OFF || it == BluetoothState.ERROR) {
            val resultIntent = Intent().apply {
                putExtra("BLE", "BluetoothStateChanged")
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }

    /**
     * Each car event is turned into a Car built from the device id string and display name before
     * it reaches callback.
     */
    private val deviceListener = object : ConnectedDeviceManager.Listener {

        override fun onAuthStringAvailable(authString: String) {
            postMessage("onAuthStringAvailable")
            NciLog.warnLegacy(LOG_TAG, "onAuthStringAvailable: $authString.")
            callback?.onAuthStringAvailable(authString)
        }

        override fun onDisconnected(associatedCar: AssociatedCar) {
            postMessage("onDisconnected")
            NciLog.warnLegacy(LOG_TAG, "onDisconnected: ${associatedCar.deviceId}.")
            callback?.onDisconnected(Car(associatedCar.deviceId.toString(), associatedCar.displayName))
        }

        override fun onConnected(associatedCar: AssociatedCar) {
            postMessage("onConnected")
            NciLog.warnLegacy(LOG_TAG, "onConnected: ${associatedCar.deviceId}.")
            callback?.onConnected(Car(associatedCar.deviceId.toString(), associatedCar.displayName))
        }

        override fun onDeviceDiscovered(intentSender: IntentSender) {
            postMessage("onDeviceDiscovered")
            NciLog.warnLegacy(LOG_TAG, "onDeviceDiscovered")
            callback?.onDeviceDiscovered(intentSender)
        }

        override fun onAssociationFailed() {
            postMessage("onAssociationFailed")
            NciLog.warnLegacy(LOG_TAG, "onAssociationFailed")
            // Reported as onDiscoveryFailed, the same as a failed discovery, because AssociationCallback has no
            // association-failure event.
            callback?.onDiscoveryFailed()
        }

        // Only shows a toast and logs; callers get onAssociationStart from handleAssociationResult
        // instead.
        override fun onAssociationStart() {
            postMessage("onAssociationStart")
            NciLog.warnLegacy(LOG_TAG, "onAssociationStart")
        }

        override fun onDiscoveryFailed() {
            postMessage("onDiscoveryFailed")
            NciLog.warnLegacy(LOG_TAG, "onDiscoveryFailed")
            callback?.onDiscoveryFailed()
        }

        override fun onAssociated(associatedCar: AssociatedCar) {
            postMessage("onAssociated")
            NciLog.warnLegacy(LOG_TAG, "onAssociated: ${associatedCar.deviceId}.")
            val car = Car(associatedCar.deviceId.toString(), associatedCar.displayName)
            // Stored as the paired car that the companion screen opens on; unpairing clears it.
            BaseApplication.getInstance().bridge.setConnectedCars(car)
            callback?.onAssociated(car)
        }
    }

    /**
     * Declared after the connection, receiver and listener properties so they are initialized
     * first; addObserver can call onCreate at once when the lifecycle is already created.
     */
    init {
        lifecycle.addObserver(this)
        // Started as well as bound, using the notification from buildServiceIntent.
        activity.startService(buildServiceIntent(activity))
    }

    fun postMessage(message: String) {
        // Posting to the main looper lets listener and binder callbacks on other threads show
        // toasts; a new Handler is made on each call.
        Handler(Looper.getMainLooper()).post { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }

    /** Discovery, auth, association, connection and disconnection events for callers outside this file. */
    interface AssociationCallback {
        /**
         * Passes on the IntentSender from the manager's discovery unchanged.
         */
        fun onDeviceDiscovered(intentSender: IntentSender)
        fun onAuthStringAvailable(authString: String)
        fun onAssociationStart()
        /**
         * Also fired when association fails, because there is no separate failure event.
         */
        fun onDiscoveryFailed()
        fun onDisconnected(car: Car)
        fun onConnected(car: Car)
        fun onAssociated(car: Car)
    }

    companion object ServiceIntentFactory {
        /**
         * Tag for most of the log lines in this class; discovery results and Bluetooth changes use
         * their own tags.
         */
        private const val LOG_TAG = "ConnectedDeviceMethodChannel"

        /** Builds the start intent for [ConnectedDeviceService]. */
        private fun buildServiceIntent(context: Context): Intent {
            // The notification and its integer id both come from NotificationHelper and are passed
            // to the service's start intent.
            val notification = NotificationHelper.createNotification(context)
            val notificationId = NotificationHelper.getIntegerResource(context)
            return ConnectedDeviceService.startIntent(
                context = context,
                notification = notification,
                notificationId = notificationId,
            )
        }
    }
}
