/*
 * Static helpers that keep a per-VIN nickname and alias in the application bridge and post a
 * BurglarEvent on the default EventBus after each change. updateBurglarState writes the nickname
 * and updateBurglarStatus writes the alias. Each reads the other value back from the bridge, so
 * the event carries both. enableBurglarAlarm clears the stored nickname and disableBurglarAlarm
 * clears the stored alias, both with mode 0.
 */
package app.vehicle2;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.BurglarEvent;

public final class BurglarAlarmController {

    public static final BurglarAlarmController instance;
    private static final int defaultMode = 0;

    private BurglarAlarmController() {
    }

    public static final void enableBurglarAlarm(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        updateBurglarState(vin, null, defaultMode);
    }

    public static final void disableBurglarAlarm(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        updateBurglarStatus(vin, null, defaultMode);
    }

    public static final String getNickname(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        return NCIApplication.getInstance2().getBridge().getNickname(vin);
    }

    public static final String getAlias(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        return NCIApplication.getInstance2().getBridge().getAlias(vin);
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so a missing or empty value counts as absent.
     */
    public static final boolean hasNickname(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        return !TextUtils.isEmpty(getNickname(vin));
    }

    public static final boolean hasAlias(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        return !TextUtils.isEmpty(getAlias(vin));
    }

    public static final void updateBurglarState(String vin, String nickname, int mode) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        // A null vin throws in the check above; an empty vin skips both the write and the event.
        if (!TextUtils.isEmpty(vin)) {
            // Empty nicknames are stored as null, but the event below carries the argument as
            // given, so "" stays "" there.
            if (!TextUtils.isEmpty(nickname)) {
                NCIApplication.getInstance2().getBridge().setNickname(vin, nickname);
            } else {
                NCIApplication.getInstance2().getBridge().setNickname(vin, (String) null);
            }

            // The alias is read from the bridge here, so it reflects whatever updateBurglarStatus
            // last stored.
            BurglarEvent event = new BurglarEvent(vin, getAlias(vin), nickname, mode);
            EventBus.getDefault().post(event);
        }

    }

    public static final void updateBurglarStatus(String vin, String alias, int mode) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        if (!TextUtils.isEmpty(vin)) {
            if (!TextUtils.isEmpty(alias)) {
                NCIApplication.getInstance2().getBridge().setAlias(vin, alias);
            } else {
                NCIApplication.getInstance2().getBridge().setAlias(vin, (String) null);
            }

            // The alias is stored before the nickname is read back, so the event matches the
            // bridge.
            BurglarEvent event = new BurglarEvent(vin, alias, getNickname(vin), mode);
            EventBus.getDefault().post(event);
        }

    }

    static {
        instance = new BurglarAlarmController();
    }
}
