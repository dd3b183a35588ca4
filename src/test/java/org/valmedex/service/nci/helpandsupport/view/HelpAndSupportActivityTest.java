/*
 * Signs in a user with one car, seeds help contacts for two countries, and opens the help screen
 * through the account settings' bottom navigation. It waits for the first country's local number,
 * then checks the number labels, the layout and the words on the entries. Next it opens the
 * country picker, picks its first row, saves, and hands the picker's result back to the help
 * screen by hand before waiting for the second country's number. Both waits match the phone
 * numbers seeded here, so those strings must stay in step.
 */
package org.valmedex.service.nci.helpandsupport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The help tab shows the back end's contacts of the user's country; another country picked in its
 * country picker shows that country's contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpAndSupportActivityTest {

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
    public void theContactsOfThePickedCountryShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        // addVehicle returns the vehicle map, which goes straight to setService.
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The two local numbers given here are exactly the texts that the waits below match.
        server.settings().addHelpContact("GB", "United Kingdom", "0800 000 0044", "help-gb@example.invalid");
        server.settings().addHelpContact("FR", "France", "0800 000 0033", "help-fr@example.invalid");
        server.signInAs(user);
        // The intent that sign-in returns is ignored, and the settings screen is built directly.
        AppStart.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        ((BottomNavigationView) settings.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_help);
        // nextStarted may return null, so the assertion with a message comes before getComponent
        // is read.
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the help tab opened nothing", open);
        assertEquals(HelpAndSupportActivity.class.getName(), open.getComponent().getClassName());
        HelpAndSupportActivity help = Robolectric.buildActivity(HelpAndSupportActivity.class, open).setup().get();
        assertEquals(help.getString(R.string.help), String.valueOf(help.getSupportActionBar().getTitle()));
        TextView phone = help.findViewById(R.id.local_phone_text);
        // The wait's boolean result is asserted, so a timeout fails with this message instead of a
        // later mismatch.
        assertTrue("no contacts of the user's country", AppStart.waitWhile(
                () -> !"0800 000 0044".contentEquals(phone.getText()), Duration.ofMillis(50)));
        // each number is named, apart from its name
        TextView international = help.findViewById(R.id.international_phone_text);
        // Each label is taken as the first child of its number's parent, so this relies on the
        // label and the number sharing one ViewGroup with the label first.
        TextView local = (TextView) ((ViewGroup) phone.getParent()).getChildAt(0);
        TextView abroad = (TextView) ((ViewGroup) international.getParent()).getChildAt(0);
        assertEquals(app.getString(R.string.s13_help_local_phone), local.getText().toString());
        assertEquals(app.getString(R.string.s13_help_international_phone), abroad.getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(help.findViewById(R.id.toolbar), local, phone, abroad, international);
        // its entries show their words
        for (int entry : new int[] {R.id.faq_text, R.id.app_guidance_text, R.id.driver_manual_text, R.id.email_text}) {
            // Each of the four entries must carry some text; its exact wording is not checked.
            assertTrue(((TextView) help.findViewById(entry)).getText().length() > 0);
        }

        // the picker lists the countries by name: France first
        help.findViewById(R.id.country_selector).performClick();
        // The country selector's click must start the picker activity.
        Intent pick = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(HelpAndSupportCountryActivity.class.getName(), pick.getComponent().getClassName());
        HelpAndSupportCountryActivity picker = Robolectric.buildActivity(HelpAndSupportCountryActivity.class, pick).setup().get();
        assertEquals(picker.getString(R.string.countryLabel), String.valueOf(picker.getSupportActionBar().getTitle()));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(picker.findViewById(R.id.saveButton), list.getChildAt(0), picker.findViewById(R.id.nav_view));
        // Measuring with zero specs and then laying out to 1080 by 4000 makes the RecyclerView
        // bind its rows, so the holder for position 0 is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Position 0 is France, because the picker lists countries by name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.findViewById(R.id.saveButton).isEnabled());
        picker.findViewById(R.id.saveButton).performClick();
        // Saving must finish the picker.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the finished picker's result to the help screen, so
        // receiveResult hands it over with the pick intent as the request, RESULT_OK and no data.
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, null);
        // The French number must replace the British one in the same TextView.
        assertTrue("no contacts of the picked country", AppStart.waitWhile(
                () -> !"0800 000 0033".contentEquals(phone.getText()), Duration.ofMillis(50)));
    }
}
