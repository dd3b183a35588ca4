/*
 * Sets up a user with a car that has its navigation services on, and a map place at the push's
 * coordinates, on a BackendServer that is started once for the class. It signs in, opens the login
 * activity with the extras a last-mile push carries, and follows the started intents to the
 * last-mile screen. On that screen it checks the title, the looked-up and pushed addresses and
 * their layout. It then feeds in a phone fix and checks that the action button starts a
 * walking-directions view intent between the two points.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;

import java.time.Duration;
import java.util.List;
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
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A signed-in user's start from the tap of a last-mile push (the car has parked short of its
 * destination, which the push names): after its start checks, the launcher opens the last-mile
 * screen, whose map looks the destination up and shows its address over the push's one; once the
 * phone knows where it is, the directions button opens walking directions from there to the
 * destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LastMilesStartTest {

    /**
     * The same VIN registers the car on the server and travels in the push extras, so the start
     * can match the push to the user's car.
     */
    private static final String VIN = "VIN00000000000034";

    /**
     * Shared by every test in the class: created in startServer before the first test and released
     * in stopServer after the last.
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
    public void lastMilesStartContextOpensLastMiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("lastmiles@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // The stop-charging service is activated the same way as in the other start tests, before
        // the navigation services below.
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // the car's navigation services, which the last-mile start context asks for
        server.setService(vehicle, app.getString(R.string.NCI_UID_SD), "ACTIVATED");
        server.setService(vehicle, app.getString(R.string.NCI_UID_NS), "ACTIVATED");
        // The coordinates match finalDestinationLatitude and finalDestinationLongitude in the
        // metadata below, so the screen's lookup returns this name, which is then expected in
        // contentTitle.
        server.maps().addPlace(48.8584, 2.2945, "Champ de Mars, Paris");
        // Fine location is granted up front, so the screen can take the phone fix that the
        // directions step uses.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The server answers as this user only around AppStart.signIn and is reset to null
        // afterwards, so later requests do not rely on that setting.
        server.signInAs(user);
        AppStart.signIn();
        server.signInAs(null);

        // the intent that the last-mile notification opens (MyFirebaseMessagingService)
        Intent tap = new Intent(app, OneIdLoginActivity.class);
        // The launcher sends this start context code to the last-mile screen, as the assertion on
        // the next component shows.
        tap.putExtra("startContextOfTheApplication", 201806);
        tap.putExtra("vin", VIN);
        tap.putExtra("ruleKey", "last.mile.destination.address");
        tap.putExtra("metadata", "{\"finalDestinationLatitude\":48.8584,\"finalDestinationLongitude\":2.2945,"
                + "\"finalDestinationAddress\":\"5 Avenue Anatole France\"}");
        // setup() runs the activity through create, start and resume, which is where its start
        // checks begin.
        Robolectric.buildActivity(OneIdLoginActivity.class, tap).setup();
        // Polls for started intents every 50 ms and skips any without a component, so only an
        // explicit screen start is taken; a null means nothing was started.
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        while (next != null && next.getComponent() == null) {
            next = AppStart.nextStarted(Duration.ofMillis(50));
        }
        assertNotNull("the start opened nothing", next);
        assertEquals(LastMilesActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the exact intent the launcher produced, so it receives the
        // push's extras.
        LastMilesActivity lastMiles = Robolectric.buildActivity(LastMilesActivity.class, next).setup().get();
        assertEquals(lastMiles.getString(R.string.s13_title_last_miles), String.valueOf(lastMiles.getSupportActionBar().getTitle()));
        TextView address = lastMiles.findViewById(R.id.contentTitle);
        // The address lookup completes later, so the test waits until contentTitle has text before
        // reading it.
        AppStart.waitWhile(() -> address.getText().length() == 0, Duration.ofMillis(50));
        assertEquals("Champ de Mars, Paris", String.valueOf(address.getText()));
        // The subtitle keeps finalDestinationAddress from the push metadata, while the title holds
        // the name looked up on the map.
        assertEquals("5 Avenue Anatole France", String.valueOf(((TextView) lastMiles.findViewById(R.id.contentSubtitle)).getText()));
        Drawn.assertApart(address, lastMiles.findViewById(R.id.contentSubtitle), lastMiles.findViewById(R.id.actionButton),
                lastMiles.findViewById(R.id.floatingActionButton));
        // the camera button shows its image
        assertNotNull(((ImageView) lastMiles.findViewById(R.id.floatingActionButton)).getDrawable());
        Location phone = new Location("gps");
        phone.setLatitude(48.8606);
        phone.setLongitude(2.3376);
        // Hands the screen a fix at 48.8606,2.3376 through its location callback, so the
        // directions have a starting point.
        lastMiles.onLocationResult(LocationResult.create(List.of(phone)));
        lastMiles.findViewById(R.id.actionButton).performClick();
        Intent directions = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        String uri = directions.getDataString();
        // The URI must hold the phone fix as the origin, the push's destination as the end point,
        // and the walking mode.
        assertTrue(uri, uri.contains("48.8606,2.3376") && uri.contains("48.8584,2.2945") && uri.contains("walking"));
    }
}
