/*
 * Checks that the owner of a car can reach its sharing list from the vehicle data screen, and that
 * the list opens with the owner's own row and the list's note. The server is started once for the
 * class. The test signs a user in, builds the vehicle data screen and clicks its fifth row. It
 * then builds the sharing list from the recorded intent and checks the title, the note and the
 * first row. layout gives a RecyclerView a fixed box so its view holders exist.
 */
package org.valmedex.service.nci.vehicledata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The owner opens the car's shared users from the vehicle data: the list shows the owner's own permission on the car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZalmeRiaListActivityTest {

    /**
     * Registered for the signed-in user and carried by the intent to the vehicle data screen.
     */
    private static final String VIN = "VIN00000000000273";
    /**
     * Set once in startServer and given back to AppStart in stopServer.
     */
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
    public void theSharingRowOpensTheListOfTheCarsPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("sharer@example.invalid", "Sam", "Sharer");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // No role entry is put on this vehicle, unlike the add/edit test, which sets SECONDARY;
        // here the first row reads OWNER.
        vehicle.put("ccsGen", "1");
        server.signInAs(user);
        AppStart.signIn();

        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        // The paused looper needs settling before the vehicle data rows are filled.
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView rows = data.findViewById(R.id.recycler_list_recycler_view);
        // Without a laid-out list, findViewHolderForAdapterPosition below has no holder to return.
        layout(rows);
        // the rows: section, model, VIN, nickname, account sharing
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Robolectric records the started intent but does not launch it; the next lines check its
        // target and build it.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ZalmeRiaListActivity.class.getName(), open.getComponent().getClassName());

        ZalmeRiaListActivity sharing = Robolectric.buildActivity(ZalmeRiaListActivity.class, open).setup().get();
        assertEquals(sharing.getString(R.string.account_sharing_title), String.valueOf(sharing.getSupportActionBar().getTitle()));
        RecyclerView list = sharing.zalmeRiaListBinding.recyclerView;
        // The adapter is set once the sharing data have loaded.
        assertTrue(AppStart.waitWhile(() -> list.getAdapter() == null, Duration.ofMillis(50)));
        // under the bar: the user's own row, then the list's note
        AppStart.settle(Duration.ZERO);
        TextView note = sharing.findViewById(R.id.empty_text);
        assertEquals(app.getString(R.string.s13_sharing_list_note), note.getText().toString());
        // The user's own row is the list's first child.
        Drawn.assertApart(sharing.findViewById(R.id.toolbar), list.getChildAt(0), note);
        layout(list);
        // Position 0 is the signed-in user's own row, laid out again just above so its holder
        // exists.
        View mine = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("My Account", ((TextView) mine.findViewById(R.id.shareUserName)).getText().toString());
        assertEquals("OWNER", ((TextView) mine.findViewById(R.id.shareUserRole)).getText().toString());
    }

    /**
     * Width fixed at 1080 pixels and height capped at 4000, then laid out in that box, which makes
     * the rows that fit into child views.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }
}
