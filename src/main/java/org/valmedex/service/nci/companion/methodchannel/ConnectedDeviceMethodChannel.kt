/*
 * Connects an Activity to ConnectedDeviceService: it starts the service when constructed, binds to
 * it and watches Bluetooth state in onCreate, and releases both in onDestroy. When the binding
 * delivers a ConnectedDeviceManager, a listener is registered on it that turns AssociatedCar
 * events into Car objects and passes them to whichever ChannelCallback is set. Operations launched
 * in the lifecycle coroutine scope suspend until the manager is available, while startAssociation
 * uses it only if it is already bound. Every toast is posted to the main looper, so it can be
 * called from any thread.
 */
package org.valmedex.service.nci.companion.methodchannel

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
import association.AssociatedCar
import association.AssociationRequest
import association.DiscoveryRequest
import bluetooth.BluetoothState
import com.google.android.libraries.car.evbezo.ConnectedDeviceManager
import config.ServiceConfig
import core.ServiceLocator
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import java.util.UUID
import logging.Logger
import org.valmedex.service.nci.companion.model.Car
import org.valmedex.service.nci.companion.receiver.BluetoothStateChangeReceiver
import org.valmedex.service.nci.companion.service.ConnectedDeviceService

/**
 * Responsible for communication with [ConnectedDeviceService].
 */
class ConnectedDeviceMethodChannel(
    private val activity: Activity,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {
    companion object {
        /**
         * Reads the name and key from ServiceConfig for the given context and passes them to
         * ConnectedDeviceService.startIntent; only init calls this.
         */
        private fun buildIntent(context: Context): Intent {
            val name = ServiceConfig.name(context)
            val key = ServiceConfig.key(context)
            return ConnectedDeviceService.startIntent(context, name, key)
        }
    }

    /*
     * Callback for success or failure for operations in  [ConnectedDeviceService]
     */
    interface ChannelCallback {
        fun launchChooser(launcher: IntentSender)
        fun onConnected(car: Car)
        fun onDisconnected(car: Car)
        fun onAssociationStart()
        fun onAssociated(car: Car)
        fun onFailure()
        fun onAuthString(authString: String)
    }

    /**
     * The lifecycle's coroutine scope is cancelled when the lifecycle is destroyed, so operations
     * still waiting for the manager are cancelled with it.
     */
    private val scope = lifecycle.coroutineScope
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; the listener is
     * registered on whatever manager is held here.
     */
    private var connectedDeviceManager: ConnectedDeviceManager? = null
    private var channelCallback: ChannelCallback? = null
    /**
     * Holds the head of the chain of coroutines waiting for a manager, and is set back to null
     * once onServiceConnected resumes it.
     */
    private var pendingManager: Continuation<ConnectedDeviceManager>? = null

    /**
     * @return [ConnectedDeviceManager] now owned by [ConnectedDeviceService], or suspends until
     *          then.
     */
    private suspend fun awaitConnectedDeviceManager(): ConnectedDeviceManager {
        // Suspends until onServiceConnected publishes a manager. A later caller that also has to
        // wait is chained onto the earlier one in pendingManager, so every waiter is resumed.
        return connectedDeviceManager
            ?: suspendCoroutine { continuation ->
                val previous = pendingManager
                // Example: A is waiting and B arrives, so B becomes a wrapper that resumes A and
                // then B; a third caller C wraps that wrapper, so one resume runs A, B, C in
                // arrival order.
                pendingManager = if (previous == null) continuation else
                    Continuation(continuation.context) { result ->
                        previous.resumeWith(result)
                        continuation.resumeWith(result)
                    }
            }
    }

    /**
     * Starts the association process with trusted device
     * originating from any intent
     */
    fun startAssociation(data: Intent) {
        Logger.d("ConnectedDeviceMethodChannel", "ResultData:${data}")
        toast("Start associating a device with intent data")
        val request = AssociationRequest.Builder(data).build()
        // With no manager bound yet, associate is skipped, but onAssociationStart on the callback
        // is still called on the next line.
        connectedDeviceManager?.associate(request)
        channelCallback?.onAssociationStart()
    }

    /**
     * Receives state changes of [ConnectedDeviceManager] or  [ConnectedDeviceService]
     * and notifies [ChannelCallback].
     *
     */
    private val listener = object : ConnectedDeviceManager.Listener {
        // The IntentSender is passed on unchanged; how it is launched is up to the callback.
        override fun onDeviceDiscovered(chooserLauncher: IntentSender) {
            toast("onDeviceDiscovered")
            Logger.d("ConnectedDeviceMethodChannel", "onDeviceDiscovered")
            channelCallback?.launchChooser(chooserLauncher)
        }

        // Each AssociatedCar becomes a Car from deviceId.toString() and name; onConnected and
        // onAssociated use the same mapping.
        override fun onDisconnected(car: AssociatedCar) {
            toast("onDisconnected")
            Logger.d("ConnectedDeviceMethodChannel", "onDisconnected: ${car.deviceId}.")
            channelCallback?.onDisconnected(
                Car(
                    car.deviceId.toString(),
                    car.name
                )
            )
        }

        // The manager's association-start event is only logged here; the callback's
        // onAssociationStart is called from startAssociation instead.
        override fun onAssociationStart() {
            toast("onAssociationStart")
            Logger.d("ConnectedDeviceMethodChannel", "onAssociationStart")
        }

        override fun onConnected(car: AssociatedCar) {
            toast("onConnected")
            Logger.d("ConnectedDeviceMethodChannel", "onConnected: ${car.deviceId}.")
            channelCallback?.onConnected(
                Car(
                    car.deviceId.toString(),
                    car.name
                )
            )
        }

        // Discovery failure and association failure both map to the one onFailure, so the callback
        // cannot tell them apart.
        override fun onDiscoveryFailed() {
            toast("onDiscoveryFailed")
            Logger.d("ConnectedDeviceMethodChannel", "onDiscoveryFailed")
            channelCallback?.onFailure()
        }

        override fun onAssociated(car: AssociatedCar) {
            toast("onAssociated")
            Logger.d("ConnectedDeviceMethodChannel", "onAssociated: ${car.deviceId}.")
            channelCallback?.onAssociated(
                Car(
                    car.deviceId.toString(),
                    car.name
                )
            )
        }

        override fun onAssociationFailed() {
            toast("onAssociationFailed")
            Logger.d("ConnectedDeviceMethodChannel", "onAssociationFailed")
            channelCallback?.onFailure()
        }

        // The string is forwarded to the callback exactly as received.
        override fun onAuthStringAvailable(authString: String) {
            toast("onAuthStringAvailable")
            Logger.d("ConnectedDeviceMethodChannel", "onAuthStringAvailable: $authString.")
            channelCallback?.onAuthString(authString)
        }
    }

    /**
     * Subscribes to [ConnectedDeviceService] change event.
     * Either unsubscribes upon service disconnected.
     */
    private val serviceConnection = object : ServiceConnection {
        // The cast holds only if the binder is the service's in-process LocalBinder; any other
        // binder throws ClassCastException.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            toast("CD-onServiceConnected")
            val connectedDeviceService =
                (service as ConnectedDeviceService.LocalBinder).service
            val manager = connectedDeviceService.getConnectedDeviceManager()
            manager.registerListener(listener)
            // The field is set before the waiters resume, so later calls to
            // awaitConnectedDeviceManager return at once instead of joining the chain.
            connectedDeviceManager = manager
            Logger.d(
                "ConnectedDeviceMethodChannel",
                "onServiceConnected: retrieved connectedDeviceManager"
            )
            // Because the waiters are chained, one resume reaches all of them; clearing the field
            // afterwards keeps it from being resumed twice.
            pendingManager?.resume(manager)
            pendingManager = null
        }

        // After this, new awaitConnectedDeviceManager calls suspend again until the service
        // reconnects.
        override fun onServiceDisconnected(name: ComponentName?) {
            connectedDeviceManager?.unregisterListener(listener)
            connectedDeviceManager = null
            Logger.d(
                "ConnectedDeviceMethodChannel",
                "onServiceDisconnected: set connectedDeviceManager to null"
            )
        }
    }

    /**
     * Receiver to keep track of BluetoothAdapter's state changed and
     * finish the activity if the device's Bluetooth state is OFF or ERROR.
     */
    private val bluetoothStateReceiver = BluetoothStateChangeReceiver { state ->
        Logger.d(
            "BluetoothStateChanged",
            state.ordinal.toString()
        )
        // Only OFF and ERROR finish the activity; other states are just logged. The result is
        // RESULT_OK with a "BLE" extra, which lets the caller tell this exit apart.
        if (state == BluetoothState.OFF || state == BluetoothState.ERROR) {

            val resultIntent = Intent()
            resultIntent.putExtra("BLE", "BluetoothStateChanged")
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }

    /**
     * Starting the service as well as binding it in onCreate keeps it running after unbind; adding
     * the observer makes onCreate and onDestroy below run with the lifecycle.
     */
    init {
        lifecycle.addObserver(this)
        activity.startService(buildIntent(activity))
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the receiver gets every
     * BluetoothAdapter state change.
     */
    override fun onCreate(owner: LifecycleOwner) {
        activity.bindService(
            ConnectedDeviceService.bindIntent(activity),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )

        activity.registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    /**
     * onServiceDisconnected is not called on unbindService, so the listener is removed here
     * explicitly.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.unbindService(serviceConnection)
        activity.unregisterReceiver(bluetoothStateReceiver)
        connectedDeviceManager?.unregisterListener(listener)
    }

    /**
     * Waits for the manager if needed, then clears the current association.
     */
    fun clearCurrentAssociation() {
        toast("clearCurrentAssociation")
        scope.launch {
            val manager = awaitConnectedDeviceManager()
            manager.clearAssociation()
        }
    }

    /**
     * unpair returns a future that is awaited in the coroutine; only a true result clears
     * persistenceRef in the store.
     */
    fun clearAssociation(deviceId: UUID) {
        toast("clearAssociation - UnPairing with UUID")
        Logger.d("ConnectedDeviceMethodChannel", "${deviceId.toString()}")
        scope.launch {
            val manager = awaitConnectedDeviceManager()
            val success = manager.unpair(deviceId).await()
            toast("Successfully UnPaired: ${success}")
            if(success) {
                ServiceLocator.getInstance().getStore().persistenceRef = null
            }
        }
    }

    /**
     * The request is built from the activity; the started result is only logged and shown as a
     * toast.
     */
    fun startDiscovery() {
        scope.launch {
            val request = DiscoveryRequest.Builder(activity).build()
            val started = awaitConnectedDeviceManager().startDiscovery(request)
            Logger.d("DeviceDiscovery", started.toString())
            toast("StartingDiscovery:${started}")
        }
    }

    /**
     * Passing null detaches the callback, after which events are only logged and shown as toasts.
     */
    fun setChannelCallback(callback: ChannelCallback?) {
        channelCallback = callback
    }

    /**
     * Posting to a handler on the main looper lets this run from coroutine or binder threads.
     */
    private fun toast(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun getChannelCallback() = channelCallback
}
