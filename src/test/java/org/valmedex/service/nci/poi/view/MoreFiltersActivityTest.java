/*
 * Drives the vehicle location map through its charging filters, with a paused looper and native
 * graphics. A signed-in user has one vehicle with an ivi entry present, and InhouseBackend gives
 * that vehicle a location. On the map, the round button shows the filter chips. The socket chip's
 * dialog picks Type 2, and the power chip's sheet applies its range. The hint chip opens the
 * more-filters screen, whose picked switch is handed back to the map as a result; reopening that
 * screen then shows the switch checked.
 */
package org.valmedex.service.nci.poi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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

    /**
     * One VIN for both the vehicle added to the back end and the location set for it, so the map
     * finds the car's position under the same key.
     */
    private static final String VIN = "VIN00000000000033";

    /**
     * Started once for the class; the test adds its user and vehicle to it before signing in.
     */
    private static BackendServer server;

    /**
     * Starts the one server instance before any test in the class runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    /**
     * Stops the single instance that startServer created.
     */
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
        // The vehicle map returned by addVehicle is changed in place before signInAs, so the ivi
        // entry is already on the vehicle when the account is read.
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        // Places the car at latitude 48.8584, longitude 2.2945, so the map has a position to show
        // charging spots around.
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        server.signInAs(user);
        // Signs in before the map is built; the intent that signIn returns is not needed here.
        AppStart.signIn();

        // Built directly with setup(), which takes the activity through create, start, resume and
        // visible, rather than reached through the dashboard.
        VehicleLocationActivityDefault map = Robolectric.buildActivity(VehicleLocationActivityDefault.class,
                new Intent(app, VehicleLocationActivityDefault.class)).setup().get();
        // the round button shows the charging spots around the car, with their filters
        View spots = map.findViewById(R.id.screen_fab);
        // The click must wait until the button is enabled; the assertion fails the test if
        // waitWhile gives up first.
        assertTrue(AppStart.waitWhile(() -> !spots.isEnabled(), Duration.ofMillis(50)));
        spots.performClick();
        AppStart.settle(Duration.ZERO);
        // The four chips must be drawn apart: body, caption, time and hint text.
        Drawn.assertApart(map.findViewById(R.id.screen_body_text), map.findViewById(R.id.screen_caption_text),
                map.findViewById(R.id.screen_time_text), map.findViewById(R.id.screen_hint_text));
        // the socket chip's sheet: each socket's icon over its name, the others under "Show more"; a tap picks it
        map.findViewById(R.id.screen_time_text).performClick();
        AppStart.settle(Duration.ZERO);
        // socketSheet throws if no SocketFilterDialog is among the map's fragments, so a click
        // that opened nothing fails here.
        View sheet = socketSheet(map).getView();
        Drawn.assertApart(sheet.findViewById(R.id.detailsLabelTenth), sheet.findViewById(R.id.detailsLabelNinth),
                sheet.findViewById(R.id.imvTypeChademo), sheet.findViewById(R.id.detailsLabelThird), sheet.findViewById(R.id.imvTypeCcs),
                sheet.findViewById(R.id.detailsLabelFourth), sheet.findViewById(R.id.imvTypeType2), sheet.findViewById(R.id.detailsLabelFifth),
                sheet.findViewById(R.id.detailsLabelTop), sheet.findViewById(R.id.detailsFooterText), sheet.findViewById(R.id.detailsActionButton));
        // The fifth label holds Type 2's name, the same string the time-text chip must show after
        // Apply.
        assertEquals(app.getString(R.string.socketType2), String.valueOf(((TextView) sheet.findViewById(R.id.detailsLabelFifth)).getText()));
        // Tapping the top label reveals the hidden sockets, which the next assertApart checks.
        sheet.findViewById(R.id.detailsLabelTop).performClick();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(sheet.findViewById(R.id.imvTypeEf), sheet.findViewById(R.id.detailsLabelSixth), sheet.findViewById(R.id.imvTypeType3),
                sheet.findViewById(R.id.detailsLabelSeventh), sheet.findViewById(R.id.imvTypeOther), sheet.findViewById(R.id.detailsLabelEighth));
        // Picks Type 2 by its icon; the chip text check after Apply shows whether this tap
        // selected it.
        sheet.findViewById(R.id.imvTypeType2).performClick();
        AppStart.settle(Duration.ZERO);
        View apply = sheet.findViewById(R.id.detailsActionButton);
        Drawn.assertApart(sheet.findViewById(R.id.detailsLabelSecond), apply);
        Rect applyBox = new Rect();
        apply.getGlobalVisibleRect(applyBox);
        // getGlobalVisibleRect gives only the on-screen part of the view, so a height smaller than
        // getHeight means part of Apply is clipped.
        assertEquals("Apply is cut off", apply.getHeight(), applyBox.height());
        apply.performClick();
        AppStart.settle(Duration.ZERO);
        // After Apply, the time-text chip shows the picked socket's name.
        assertEquals(app.getString(R.string.socketType2), String.valueOf(((TextView) map.findViewById(R.id.screen_time_text)).getText()));
        // the power chip's sheet: Cancel and Reset over its heading, the range over the seek bar, its ends, and Apply
        map.findViewById(R.id.screen_caption_text).performClick();
        AppStart.settle(Duration.ZERO);
        // The loop keeps the last PowerFilterSheet among the map's fragments; if none is open,
        // power stays null.
        View power = null;
        for (androidx.fragment.app.Fragment shown : map.getSupportFragmentManager().getFragments()) {
            if (shown instanceof PowerFilterSheet) {
                power = shown.getView();
            }
        }
        assertWords(power, R.id.buttonListLabelOne, app.getString(R.string.cancel));
        assertWords(power, R.id.buttonListLabelFive, app.getString(R.string.s13_poi_reset));
        assertWords(power, R.id.buttonListLabelTwo, app.getString(R.string.s13_poi_power));
        // These expected words are literal strings, not resources, so they hold only for a 10 to
        // 50 kW range shown as written here.
        assertWords(power, R.id.buttonListLabelThree, "10 to 50 kW");
        assertWords(power, R.id.buttonListLabelSix, "10 kW");
        assertWords(power, R.id.buttonListLabelFour, "50 kW");
        assertWords(power, R.id.buttonListAction, app.getString(R.string.vehicle_service_apply));
        Drawn.assertApart(power.findViewById(R.id.buttonListLabelOne), power.findViewById(R.id.buttonListLabelFive),
                power.findViewById(R.id.buttonListLabelTwo), power.findViewById(R.id.buttonListLabelThree), power.findViewById(R.id.buttonListContainer),
                power.findViewById(R.id.buttonListLabelSix), power.findViewById(R.id.buttonListLabelFour), power.findViewById(R.id.buttonListAction));
        // Applying the sheet without moving the range still sets the caption chip to the
        // multiple-power-levels label.
        power.findViewById(R.id.buttonListAction).performClick();
        AppStart.settle(Duration.ZERO);
        assertEquals(app.getString(R.string.multiplePowerLevelsLabel), String.valueOf(((TextView) map.findViewById(R.id.screen_caption_text)).getText()));
        // openFilters clicks the hint chip and builds the screen from the intent the map started
        // for a result.
        MoreFiltersActivity filters = openFilters(map);
        assertEquals(filters.getString(R.string.resFilterTitle), String.valueOf(filters.getSupportActionBar().getTitle()));
        Drawn.assertApart(filters.findViewById(R.id.toolbar), filters.findViewById(R.id.actionButton), filters.findViewById(R.id.toggle1));
        // each switch names what it filters, beside its icon, and the page scrolls to each of them
        assertEquals(filters.getString(R.string.s13_poi_reset), String.valueOf(((TextView) filters.findViewById(R.id.titleText)).getText()));
        Drawn.assertApart(filters.findViewById(R.id.titleText), filters.findViewById(R.id.actionButton));
        // Each call pairs a switch with its icon view and its text resource; toggle and icon
        // numbers do not line up, for example toggle11 goes with iconView3 and toggle9 with
        // iconView10.
        assertNamed(filters, R.id.toggle1, R.id.iconView1, R.string.s13_poi_available);
        assertNamed(filters, R.id.toggle2, R.id.iconView2, R.string.s13_poi_occupied);
        assertNamed(filters, R.id.toggle11, R.id.iconView3, R.string.s13_poi_offline);
        assertNamed(filters, R.id.toggle3, R.id.iconView4, R.string.s13_poi_unavailable);
        assertNamed(filters, R.id.toggle4, R.id.iconView5, R.string.socketChademo);
        assertNamed(filters, R.id.toggle5, R.id.iconView6, R.string.socketCcs);
        assertNamed(filters, R.id.toggle9, R.id.iconView10, R.string.socketType2);
        // the other sockets show under "Show more filters" (its arrow's image was a string: the tap crashed)
        TextView more = filters.findViewById(R.id.labelText7);
        // isShown also checks the ancestors' visibility, so a switch inside a hidden group counts
        // as not shown.
        assertFalse(filters.findViewById(R.id.toggle8).isShown());
        more.performClick();
        // After the tap, the same label offers to show fewer filters.
        assertEquals(filters.getString(R.string.showFewerFilters), String.valueOf(more.getText()));
        assertNamed(filters, R.id.toggle8, R.id.iconView9, R.string.s13_poi_socket_type1);
        assertNamed(filters, R.id.toggle6, R.id.iconView7, R.string.socketEf);
        assertNamed(filters, R.id.toggle10, R.id.iconView11, R.string.socketType3);
        assertNamed(filters, R.id.toggle7, R.id.iconView8, R.string.socketOther);
        ((CompoundButton) filters.findViewById(R.id.toggle9)).setChecked(true);
        // a picked socket says for a while that it is in the filter
        assertNamed(filters, R.id.toggle9, R.id.tvSocketType2Av, R.string.socketType2);
        // Once toggle9 is checked, the view tvSocketType2Av beside it reads the socket-added
        // string.
        assertEquals(filters.getString(R.string.s13_poi_socket_added), String.valueOf(((TextView) filters.findViewById(R.id.tvSocketType2Av)).getText()));
        // The action button must finish the filter screen with RESULT_OK; the result intent is
        // read from its shadow.
        filters.findViewById(R.id.actionButton).performClick();
        ShadowActivity shadow = shadowOf(filters);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Activities built separately do not pass results to each other, so the test delivers the
        // filter screen's result intent to the map itself. openFilters only peeked at the request,
        // so it is still queued for getNextStartedActivityForResult to take here.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadow.getResultIntent());

        // the filter screen opened again shows the socket picked
        assertTrue(((CompoundButton) openFilters(map).findViewById(R.id.toggle9)).isChecked());
    }

    /**
     * The view under id must be a TextView; its text is compared as a String.
     */
    private static void assertWords(View sheet, int id, String words) {
        assertEquals(words, String.valueOf(((TextView) sheet.findViewById(id)).getText()));
    }

    /** Scrolls the filter page to the switch, which reads its words beside the other view, under the bar and over the buttons. */
    private static void assertNamed(MoreFiltersActivity filters, int toggleId, int besideId, int wordsId) {
        TextView toggle = filters.findViewById(toggleId);
        assertEquals(filters.getString(wordsId), String.valueOf(toggle.getText()));
        AppStart.settle(Duration.ZERO);
        // The scrolling page is taken as the first child of the coordinator layout.
        // offsetDescendantRectToMyCoords turns the switch's drawing box into the page's
        // coordinates.
        NestedScrollView page = (NestedScrollView) ((ViewGroup) filters.findViewById(R.id.coordinatorLayout)).getChildAt(0);
        Rect box = new Rect();
        toggle.getDrawingRect(box);
        page.offsetDescendantRectToMyCoords(toggle, box);
        // Scrolls so that the switch's top sits half a page height down. For example, a switch at
        // 1500 px in a 1000 px tall page scrolls the page to 1000.
        page.scrollTo(0, box.top - page.getHeight() / 2);
        AppStart.settle(Duration.ZERO);
        // At that scroll position, the bar, the switch, the view beside it and the action button
        // must be drawn apart.
        Drawn.assertApart(filters.findViewById(R.id.toolbar), toggle, filters.findViewById(besideId), filters.findViewById(R.id.actionButton));
    }

    /**
     * Returns the first SocketFilterDialog found among the map's fragments, or fails the test.
     */
    private static androidx.fragment.app.DialogFragment socketSheet(VehicleLocationActivityDefault map) {
        for (androidx.fragment.app.Fragment shown : map.getSupportFragmentManager().getFragments()) {
            if (shown instanceof app.filter.SocketFilterDialog) {
                return (androidx.fragment.app.DialogFragment) shown;
            }
        }
        throw new AssertionError("the socket sheet did not open");
    }

    private static MoreFiltersActivity openFilters(VehicleLocationActivityDefault map) {
        map.findViewById(R.id.screen_hint_text).performClick();
        // Peeking leaves the request queued, which the result hand-back in the test depends on.
        ShadowActivity.IntentForResult open = shadowOf(map).peekNextStartedActivityForResult();
        assertEquals(MoreFiltersActivity.class.getName(), open.intent.getComponent().getClassName());
        // The screen is built from the map's own intent, so any extras the map puts on it reach
        // the screen; the final check relies on this.
        return Robolectric.buildActivity(MoreFiltersActivity.class, open.intent).setup().get();
    }
}
