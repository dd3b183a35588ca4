package org.valmedex.service.nci.poi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * The location map's charging filter: the sockets picked on the filter screen come back to the map,
 * which hands them to the filter screen when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreFiltersActivityTest {

    private static final String VIN = "VIN00000000000033";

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
    public void pickedSocketsComeBackToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("filters@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        server.signInAs(user);
        AppStart.signIn();

        VehicleLocationActivityDefault map = Robolectric.buildActivity(VehicleLocationActivityDefault.class,
                new Intent(app, VehicleLocationActivityDefault.class)).setup().get();
        // the round button shows the charging spots around the car, with their filters
        View spots = map.findViewById(R.id.screen_fab);
        assertTrue(AppStart.waitWhile(() -> !spots.isEnabled(), Duration.ofMillis(50)));
        spots.performClick();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(map.findViewById(R.id.screen_body_text), map.findViewById(R.id.screen_caption_text),
                map.findViewById(R.id.screen_time_text), map.findViewById(R.id.screen_hint_text));
        MoreFiltersActivity filters = openFilters(map);
        assertEquals(filters.getString(R.string.resFilterTitle), String.valueOf(filters.getSupportActionBar().getTitle()));
        Drawn.assertApart(filters.findViewById(R.id.toolbar), filters.findViewById(R.id.actionButton), filters.findViewById(R.id.toggle1));
        ((CompoundButton) filters.findViewById(R.id.toggle9)).setChecked(true);
        filters.findViewById(R.id.actionButton).performClick();
        ShadowActivity shadow = shadowOf(filters);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadow.getResultIntent());

        // the filter screen opened again shows the socket picked
        assertTrue(((CompoundButton) openFilters(map).findViewById(R.id.toggle9)).isChecked());
    }

    private static MoreFiltersActivity openFilters(VehicleLocationActivityDefault map) {
        map.findViewById(R.id.screen_hint_text).performClick();
        ShadowActivity.IntentForResult open = shadowOf(map).peekNextStartedActivityForResult();
        assertEquals(MoreFiltersActivity.class.getName(), open.intent.getComponent().getClassName());
        return Robolectric.buildActivity(MoreFiltersActivity.class, open.intent).setup().get();
    }
}
