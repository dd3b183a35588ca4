package app.evbezo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Stand-in for the companion-device SDK's association request (see ConnectedDeviceManager): the
 * device that the user picked in the system chooser, read from the chooser's result intent.
 */
public final class AssociationRequest {
    private final BluetoothDevice device;

    private AssociationRequest(BluetoothDevice device) {
        this.device = device;
    }

    /** The picked device, or null when the result intent carries none. */
    public BluetoothDevice getDevice() {
        return device;
    }

    public static final class Builder {
        private final Intent data;

        public Builder(Intent data) {
            this.data = data;
        }

        /** A BLE chooser hands back a ScanResult, a classic one the BluetoothDevice itself. */
        public AssociationRequest build() {
            Parcelable extra = data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
            if (extra instanceof ScanResult) {
                return new AssociationRequest(((ScanResult) extra).getDevice());
            }
            return new AssociationRequest(extra instanceof BluetoothDevice ? (BluetoothDevice) extra : null);
        }
    }
}
