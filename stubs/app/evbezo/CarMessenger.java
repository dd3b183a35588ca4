package app.evbezo;

import android.content.Context;

/**
 * Stand-in for the companion-device SDK's discovery request (see ConnectedDeviceManager): the
 * context whose system chooser shows the cars found.
 */
public final class CarMessenger {
    private final Context context;

    private CarMessenger(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CarMessenger build() {
            return new CarMessenger(context);
        }
    }
}
