package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * From the planner's route screen, the charge settings' departure row opens the charge at
 * departure: choosing a custom level unlocks its slider, whose plus button raises the level from
 * 80 % to 85 %; the charge settings, opened again from the route screen, show that charge at
 * departure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeAtDepartureActivityTest {

    private static final String VIN = "VIN00000000000362";

    /**
     * Shared by the class-level start and stop methods, so every test in the class talks to the
     * same server.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test; open and the route screen need this server up.
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void theCustomLevelShowsInTheSettings() throws Exception {
        // A range of 300 km is far more than the 14 km to the place, so no charging stop is needed
        // here.
        ActivityController<RouteSearchActivity> route = RouteSearchActivityTest.open(server, "departure@example.invalid", VIN, 300);
        route.get().findViewById(R.id.tvChargeSettings).performClick();
        // The popped request intent is kept, because receiveResult later needs this same intent to
        // match the result to its request.
        Intent settingsIntent = shadowOf(route.get()).getNextStartedActivityForResult().intent;
        SrpSettingsActivity settings = Robolectric.buildActivity(SrpSettingsActivity.class, settingsIntent).setup().get();
        // each setting's value under its title
        Drawn.assertApart(settings.findViewById(R.id.settings_label_eight), settings.findViewById(R.id.settings_label_seven),
                settings.findViewById(R.id.charging_time_title), settings.findViewById(R.id.settings_label_six),
                settings.findViewById(R.id.charging_mode_title), settings.findViewById(R.id.settings_label_eleven),
                settings.findViewById(R.id.outside_temperature_title), settings.findViewById(R.id.settings_label_fourteen));
        // String.valueOf turns the title's CharSequence, or a missing title, into text that can be
        // compared.
        assertEquals(settings.getString(R.string.settingsAction), String.valueOf(settings.getSupportActionBar().getTitle()));
        // The second row opens the departure screen; its intent is taken from the settings
        // screen's own shadow.
        settings.findViewById(R.id.settings_row_two).performClick();
        ChargeAtDepartureActivity departure = Robolectric.buildActivity(ChargeAtDepartureActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(departure.getString(R.string.s13_title_charge_at_departure), String.valueOf(departure.getSupportActionBar().getTitle()));
        Slider slider = departure.findViewById(R.id.slider_charge_at_departure);
        // A fresh screen starts on the current-level choice, with the slider disabled until the
        // custom choice is taken.
        assertTrue(((Checkable) departure.findViewById(R.id.button_charge_at_current)).isChecked());
        assertEquals(false, slider.isEnabled());
        // the custom level reads the slider's level before the slider moves
        assertEquals("80%", String.valueOf(((TextView) departure.findViewById(R.id.button_charge_at_custom)).getText()));

        // The slider must be unlocked by this click first, or the plus button's step would not
        // reach it.
        departure.findViewById(R.id.button_charge_at_custom).performClick();
        departure.findViewById(R.id.imageview_increase).performClick();
        // One plus step from 80 gives 85; the zero tolerance requires the value to be exact.
        assertEquals(85f, slider.getValue(), 0f);
        assertEquals("85%", String.valueOf(((TextView) departure.findViewById(R.id.button_charge_at_custom)).getText()));
        Drawn.assertApart(departure.findViewById(R.id.button_charge_at_current), departure.findViewById(R.id.button_charge_at_custom),
                departure.findViewById(R.id.imageview_decrease), slider, departure.findViewById(R.id.imageview_increase));
        // Both screens are closed with back, but the route screen only learns of the change
        // through the result delivered just below.
        departure.getOnBackPressedDispatcher().onBackPressed();
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(route.get()).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());

        // A new settings screen is built from the route screen's next request, so its label shows
        // what the route screen passed on.
        route.get().findViewById(R.id.tvChargeSettings).performClick();
        SrpSettingsActivity again = Robolectric.buildActivity(SrpSettingsActivity.class,
                shadowOf(route.get()).getNextStartedActivityForResult().intent).setup().get();
        TextView charge = again.findViewById(R.id.settings_label_eight);
        // Shows the 85 from the plus step, read by the label in this exact form.
        assertEquals("Charge at departure: 85%", String.valueOf(charge.getText()));
        Drawn.assertApart(charge, again.findViewById(R.id.settings_label_seven), again.findViewById(R.id.settings_label_ten));
    }
}
