package org.valmedex.service.nci.srp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView;
import org.valmedex.service.nci.remote.view.lockunlock.status.LockUnlockStatusCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The remote PIN of a car whose commands need one: the dashboard's unlock asks for the PIN code
 * status, offers to set a code, the new-code screen enrols it with the car (its save page asks to
 * save, its success page says the code is saved), and the next unlock asks for the code on the
 * keypad screen, proves it to the car through the SRP exchange, and the car unlocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SRPCodeActivityTest {

    static final String VIN = "VIN00000000000051";

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void unlocksWithThePinCode() throws Exception {
        UnlockCardView unlock = setPin(server, "1234");
        SRPCodeActivity code = openCode(unlock);
        // under the bar that names the command and leads back
        Toolbar bar = code.findViewById(R.id.toolbar);
        assertEquals(code.getString(R.string.srpUnlockTitle), String.valueOf(bar.getTitle()));
        assertNotNull(bar.getNavigationIcon());
        Drawn.assertApart(bar, code.findViewById(R.id.pinEntryHeadline), code.findViewById(R.id.pinEntryField), code.findViewById(R.id.progressPanelText1),
                code.findViewById(R.id.progressPanelText2), code.findViewById(R.id.progressPanelText5), code.findViewById(R.id.progressPanelText10),
                code.findViewById(R.id.progressPanelBackButton));
        assertNotNull(((ImageView) code.findViewById(R.id.progressPanelBackButton)).getDrawable());
        assertTrue(((TextView) code.findViewById(R.id.pinEntryToggle)).getText().length() > 0);
        // the screen scrolls down to the change of the code and its restart, which sets a forgotten code again
        View restart = code.findViewById(R.id.pinEntryRestartButton);
        restart.requestRectangleOnScreen(new Rect(0, 0, restart.getWidth(), restart.getHeight()), true);
        AppStart.settle(Duration.ZERO);
        TextView change = code.findViewById(R.id.pinEntrySubmitButton);
        Drawn.assertApart(bar, code.findViewById(R.id.pinEntryToggle), change, restart);
        assertEquals(code.getString(R.string.sr_screen_title_update), change.getText().toString());
        change.performClick();
        assertTrue(started(RuntimeEnvironment.getApplication(), SRPNewCodeActivity.class).getBooleanExtra("isUpdate", false));
        ((TextView) code.findViewById(R.id.pinEntryField)).setText("1234");
        waitFor(() -> "unlocked".equals(server.remote().car(VIN).lockStatus));
        assertEquals("unlocked", server.remote().car(VIN).lockStatus);
        // the dashboard's lock status, read again after the command, shows it
        TextView status = find(unlock.getRootView(), LockUnlockStatusCardView.class).findViewById(R.id.lockStatusText);
        String unlocked = RuntimeEnvironment.getApplication().getString(R.string.lockStatusUnlocked);
        waitFor(() -> unlocked.contentEquals(status.getText()));
        assertEquals(unlocked, status.getText().toString());
    }

    /**
     * Signs in the user of a locked car whose commands need a PIN, and sets the code from the
     * dashboard's unlock card: the PIN status is not set, so the card offers to set it, and the
     * new-code screen takes the code twice and saves it to the car. Returns the unlock card.
     */
    static UnlockCardView setPin(BackendServer server, String pin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("pin@example.invalid", "Pia", "Pin");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        car.put("ccsGen", "0");
        for (int uid : new int[] {R.string.NCI_UID_REMOTE_LOCK, R.string.NCI_UID_LOCK_STATUS}) {
            server.setService(car, app.getString(uid), "ACTIVATED");
        }
        server.remote().car(VIN).lockStatus = "locked";
        server.signInAs(user);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        UnlockCardView unlock = find(dashboard.getWindow().getDecorView(), UnlockCardView.class);

        Dialog before = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.unlockButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // the PIN code is not set: the card offers to set it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(Duration.ZERO);
        Intent newCode = started(app, SRPNewCodeActivity.class);
        SRPNewCodeActivity screen = Robolectric.buildActivity(SRPNewCodeActivity.class, newCode).setup().get();
        AppStart.settle(Duration.ofMillis(100));
        screen.findViewById(R.id.pp_ppFakeContinueBtn).performClick();
        AppStart.settle(Duration.ofMillis(500));
        ((TextView) screen.findViewById(R.id.pps_etInputCode)).setText(pin);
        screen.findViewById(R.id.pps_mbtnNext).performClick();
        AppStart.settle(Duration.ofMillis(500));
        ((TextView) screen.findViewById(R.id.pps_pinCode)).setText(pin);
        screen.findViewById(R.id.pps_mbtnConfirm).performClick();
        AppStart.settle(Duration.ofMillis(500));
        // the save page asks to save the code, which is not saved yet
        View save = screen.findViewById(R.id.pps_abbSave);
        TextView saveText = ((View) save.getParent()).findViewById(R.id.pps_tvDescription);
        assertEquals("Save this remote code to your electric vehicle.", String.valueOf(saveText.getText()));
        scrolledTo(screen, save);
        Drawn.assertApart(saveText, save);
        save.performClick();
        waitFor(() -> server.remote().car(VIN).pinCodeSet);
        assertTrue(server.remote().car(VIN).pinCodeSet);
        // the countdown ran while the car took the code; the success page says that it is saved
        assertTrue(String.valueOf(((TextView) screen.findViewById(R.id.pps_tvTimer)).getText()).matches("\\d\\d seconds left"));
        View done = screen.findViewById(R.id.pps_ppDone);
        scrolledTo(screen, done);
        TextView savedText = (TextView) ((ViewGroup) done.getParent()).getChildAt(0);
        assertEquals("Your remote code has been saved.", String.valueOf(savedText.getText()));
        Drawn.assertApart(savedText, done);
        done.performClick();
        return unlock;
    }

    /** The unlock card, once the PIN is set, opens the code screen; returns it. */
    static SRPCodeActivity openCode(UnlockCardView unlock) {
        Application app = RuntimeEnvironment.getApplication();
        unlock.findViewById(R.id.unlockButton).performClick();
        return Robolectric.buildActivity(SRPCodeActivity.class, started(app, SRPCodeActivity.class)).setup().get();
    }

    /** The screen of the given class that was started (the dashboard also asks for permissions). */
    static Intent started(Application app, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    /** Draws the screen until the pager's scroll, which goes on as the screen draws, shows the page of the given view. */
    private static void scrolledTo(Activity screen, View view) {
        View window = screen.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Rect box = new Rect();
        waitFor(() -> {
            window.draw(frame);
            return view.isShown() && view.getGlobalVisibleRect(box) && box.left == view.getLeft();
        });
    }

    static void waitFor(BooleanSupplier condition) {
        AppStart.waitWhile(() -> !condition.getAsBoolean(), Duration.ofMillis(100));
    }
}
