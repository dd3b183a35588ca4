/*
 * Follows a car owner from sign-in to the dashboard's service card and into the vehicle service
 * screen. The test checks that the screen shows the due date the back end holds and offers online
 * service booking in the browser. A new date set through the date picker and applied is then
 * posted to the back end. The server is set up before sign-in with the car, its maintenance
 * service, a due date and a country booking page. Server state is read back through
 * VehicleBackend.
 */
package org.valmedex.service.nci.vehicleservice.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DateTimeUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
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
import org.valmedex.service.core.view.browser.BrowserActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicleservice.view.entrypoint.VehicleServiceEntryCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.VehicleBackend;

/**
 * From the start, the dashboard's service card opens the vehicle service, which shows the due date
 * that the back end holds for the car; a new date picked and applied is posted, and the back end
 * then holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleServiceActivityTest {

    /**
     * The car the due date is stored under and the VIN expected in the booking page's query.
     */
    private static final String VIN = "VIN00000000000257";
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
    public void showsAndChangesTheDueDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("service@example.invalid", "Serv", "Ice");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("modelCode", "HB1");
        // The ivi entry is a nested map on the vehicle, filled before sign-in.
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        // The service is named by an app string resource, so the server and the app use the same
        // identifier.
        server.setService(vehicle, app.getString(R.string.NCI_UID_MAINTENANCE), "ACTIVATED");
        // The starting due date, in the compact eight-digit form that dueDate later returns.
        VehicleBackend.of(server).postDueDate(user.id, VIN, "20270115", 30000);
        // the user's country has an online service booking page: the screen offers it
        server.settings().addHelpContact("GB", "United Kingdom", "0800 000 0044", "help-gb@example.invalid");
        // The booking page is set for the same country as the help contact above; the toggle row's
        // action opens it.
        server.settings().setServiceBooking("GB", "https://booking.example.invalid/gb");
        server.signInAs(user);
        // signIn returns the intent the app starts after signing in, which opens the dashboard
        // built next.
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        // find searches the dashboard's view tree for the first view of the given class.
        find(dashboard.getWindow().getDecorView(), VehicleServiceEntryCardView.class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VehicleServiceActivity.class.getName(), open.getComponent().getClassName());
        VehicleServiceActivity service = Robolectric.buildActivity(VehicleServiceActivity.class, open).setup().get();
        assertEquals(service.getString(R.string.s13_title_vehicle_service), String.valueOf(service.getSupportActionBar().getTitle()));
        TextView due = service.findViewById(R.id.detailFormDetail);
        // Formatting through the app's own DateTimeUtils keeps the expected text in step with how
        // the screen formats dates.
        String expected = DateTimeUtils.formatCompactDateForDisplay("20270115");
        // This wait is not asserted; the assertEquals on the next line is what fails if the date
        // never shows.
        AppStart.waitWhile(() -> !expected.contentEquals(due.getText()), Duration.ofMillis(50));
        assertEquals(expected, String.valueOf(due.getText()));
        Drawn.assertApart(service.findViewById(R.id.toolbar), service.findViewById(R.id.detailFormFirstLabel), due,
                service.findViewById(R.id.detailFormSecondLabel), service.findViewById(R.id.toggle_row_primary_text),
                service.findViewById(R.id.toggle_row_secondary_text), service.findViewById(R.id.toggle_row_toggle_button),
                service.findViewById(R.id.detailFormSecondToggle));
        service.findViewById(R.id.toggle_row_toggle_button).performClick();
        // The booking action starts the in-app browser, and the page address travels in its url
        // extra.
        Intent booking = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), booking.getComponent().getClassName());
        // The VIN and a campaign parameter are added to the configured page address as query
        // parameters.
        assertEquals("https://booking.example.invalid/gb?vin=" + VIN + "&cid=app_ncs_", booking.getStringExtra("url"));

        // the date button opens the picker; a date picked there and applied goes to the back end
        due.performClick();
        // Settling lets the click's fragment transaction run, so the picker can be found by its
        // tag.
        AppStart.settle(Duration.ZERO);
        DateTimeUtils.DatePickerFragment picker = (DateTimeUtils.DatePickerFragment) service.getSupportFragmentManager().findFragmentByTag("DatePickerFragment");
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, hence the named constant. The time-of-day fields keep
        // the current time, and only the day is expected on the server.
        date.set(2027, Calendar.MARCH, 20);
        // The picker's listener is called directly, not through the dialog, which has the same
        // effect as picking a day there.
        picker.listener.onDatePicked(date.getTime());
        // The second toggle applies the picked date; nothing is posted before that.
        service.findViewById(R.id.detailFormSecondToggle).performClick();
        // Waits until the back end holds the picked day in compact form; the next line asserts it.
        AppStart.waitWhile(() -> !"20270320".equals(VehicleBackend.of(server).dueDate(user.id, VIN)), Duration.ofMillis(50));
        assertEquals("20270320", VehicleBackend.of(server).dueDate(user.id, VIN));
    }
}
