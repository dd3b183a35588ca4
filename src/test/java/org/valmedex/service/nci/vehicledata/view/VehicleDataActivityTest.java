/*
 * Checks a car's data screen and its rename flow, using a seeded car that has a nickname.
 * VehicleDataActivity is built from a Henson intent for the VIN. The test reads the toolbar title,
 * checks that the bar sits above the first row, and gathers the text of every row through texts
 * and collect. In that text it looks for the services, deactivate and removal labels. Tapping
 * adapter position 3 must start EditVehicleNicknameActivity. Saving a new name must change the
 * back end's nickname, finish the edit screen, and make the name show in the same list.
 */
package org.valmedex.service.nci.vehicledata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The owner opens a car's data as the profile tab's vehicle row does: the services section and
 * its deactivate row carry their titles, and the nickname row opens the rename screen, whose new
 * name the back end keeps and the row then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleDataActivityTest {

    /**
     * Used for the seeded car and for the data screen's intent.
     */
    private static final String VIN = "VIN00000000000272";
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
    public void showsTheServicesAndRenamesTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("namer@example.invalid", "Nina", "Namer");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // A fixed uuid, and the same nickname under both keys, so the title check does not depend
        // on which key the screen reads.
        vehicle.put("uuid", "uuid-272");
        vehicle.put("nickname", "Blue one");
        vehicle.put("vehicleNickName", "Blue one");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // The returned intent is not used; sign-in runs only for its effects before the data
        // screen is built.
        AppStart.signIn();

        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView list = data.findViewById(R.id.recycler_list_recycler_view);
        // the bar, titled with the car's name, above the list
        Toolbar bar = data.findViewById(R.id.toolbar);
        // The bar is titled with the nickname, not the model.
        assertEquals("Blue one", String.valueOf(bar.getTitle()));
        Drawn.assertApart(bar, list.getChildAt(0));
        // texts ends each TextView's text with "|". So "|Remove vehicle|" matches a whole label,
        // as long as some text comes before it, and not part of a longer text.
        String texts = texts(list);
        // The joined string is the failure message, so a miss prints every row's text.
        assertTrue(texts, texts.contains(app.getString(R.string.services_section_title)));
        assertTrue(texts, texts.contains(app.getString(R.string.services_deactivate_title)));
        // the row that opens the car's removal says so
        assertTrue(texts, texts.contains("|Remove vehicle|"));

        // the nickname row opens the rename screen
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The row at position 3 has to be the nickname row. Its intent is taken from the shadow
        // application and built here.
        Intent rename = shadowOf(app).getNextStartedActivity();
        assertEquals(EditVehicleNicknameActivity.class.getName(), rename.getComponent().getClassName());
        EditVehicleNicknameActivity edit = Robolectric.buildActivity(EditVehicleNicknameActivity.class, rename).setup().get();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(edit.findViewById(R.id.toolbar), edit.findViewById(R.id.edit_nickname_input), edit.findViewById(R.id.edit_nickname_save));
        assertEquals(edit.getString(R.string.nickname_title), String.valueOf(edit.getSupportActionBar().getTitle()));
        ((EditText) edit.findViewById(R.id.edit_nickname_input)).setText("Weekend car");
        // The data screen is not rebuilt after the save, so the same list must refresh by itself
        // to show the new name.
        edit.findViewById(R.id.edit_nickname_save).performClick();
        // texts measures and lays out the list again on every poll, so rows bound after the rename
        // are read.
        AppStart.waitWhile(() -> !texts(list).contains("Weekend car"), Duration.ofMillis(100));
        assertEquals("Weekend car", vehicle.get("nickname"));
        assertTrue(edit.isFinishing());
        assertTrue(texts(list).contains("Weekend car"));
    }

    /** The texts of the list's rows, laid out on a tall screen. */
    private static String texts(RecyclerView list) {
        // The width is exactly 1080 and the height UNSPECIFIED, then a layout 100000 pixels tall,
        // so every row is bound at once and none is left unread off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 100000);
        StringBuilder texts = new StringBuilder();
        collect(list, texts);
        return texts.toString();
    }

    /**
     * Adds each TextView's text followed by '|', walks the children of each ViewGroup in order,
     * and adds nothing for any other view.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
