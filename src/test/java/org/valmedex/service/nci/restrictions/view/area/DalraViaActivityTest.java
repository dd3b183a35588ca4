/*
 * Adds an area restriction through the same list and add screen as the speed test, signing in with
 * RestrictionsActivityTest's helper. The search screen itself is never driven. Its follow-on
 * screen is built directly with a picked place and a source tag, and the intent that screen starts
 * reaches the area screen as a new intent. After the save, the test checks the car's stored area
 * restrictions and the list's rows, and the row's editor deletes the entry.
 */
package org.valmedex.service.nci.restrictions.view.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivityTest;
import org.valmedex.service.nci.restrictions.view.cross.AddAlertActivity;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.searchlocation.view.SearchLocationActivity;
import org.valmedex.service.nci.searchlocation.view.SearchLocationNextActivity;

import app.location3.LocationItem;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The owner adds an area restriction around a searched place: the area screen's search hands the
 * place back to the area's map, the saved area is held at the back end with the place's position
 * and listed, and its row's delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DalraViaActivityTest {

    private static final String VIN = "VIN00000000000291";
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
    public void addsListsAndDeletesAnAreaRestriction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RestrictionsActivityTest.signInOwner(server, VIN);

        RestrictionsActivity restrictions = Robolectric.buildActivity(RestrictionsActivity.class,
                new Intent(app, RestrictionsActivity.class)).setup().get();
        View add = restrictions.findViewById(R.id.offenses_primary_button);
        // waitWhile is called directly here, so its condition is the state to wait out rather than
        // the one awaited.
        assertTrue(AppStart.waitWhile(() -> add.getVisibility() != View.VISIBLE, Duration.ofMillis(100)));
        add.performClick();
        Intent addIntent = shadowOf(app).getNextStartedActivity();
        AddAlertActivity addAlert = Robolectric.buildActivity(AddAlertActivity.class, addIntent).setup().get();
        // The first card opens the area screen. Its controller, not just the activity, is kept so
        // that newIntent can deliver the picked place later.
        addAlert.findViewById(R.id.cardGridCardOne).performClick();
        ActivityController<DalraViaActivity> area =
                Robolectric.buildActivity(DalraViaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppStart.settle(Duration.ofSeconds(1));

        // the search, and its pick handed back to the area's map
        area.get().findViewById(R.id.controlsLayout).performClick();
        // Only the class of the started intent is checked and the search screen is never built.
        // The call still takes that intent off the queue, so the next call returns the one started
        // below.
        assertEquals(SearchLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The position that the saved area's firstLatitude is compared against after the save.
        LatLng place = new LatLng(51.5080, -0.1281);
        SearchLocation picked = new SearchLocation(new LocationItem(0, "Here", null, place, "Trafalgar Square, London", 0),
                new LocationItem(1, "Square", null, place, "Trafalgar Square, London", 0));
        // The source tag names the area screen, and the intent the follow-on screen starts becomes
        // the next one on the queue.
        Robolectric.buildActivity(SearchLocationNextActivity.class, new Intent(app, SearchLocationNextActivity.class)
                .putExtra(SearchLocationNextActivity.sourceTagKey, "DalraViaActivity")
                .putExtra(SearchLocationNextActivity.resultLocationKey, picked)).setup();
        // newIntent hands that intent to the running area screen instead of building a second one.
        area.newIntent(shadowOf(app).getNextStartedActivity());
        AppStart.settle(Duration.ofSeconds(1));
        // The address shown is the address field of the picked LocationItem.
        assertEquals("Trafalgar Square, London", ((TextView) area.get().findViewById(R.id.addressText)).getText().toString());
        // the two tabs name whether the alert comes on leaving or on entering the area
        TabLayout tabs = area.get().findViewById(R.id.tabLayout);
        assertEquals(app.getString(R.string.area_tab_leaves), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(app.getString(R.string.area_tab_enters), String.valueOf(tabs.getTabAt(1).getText()));
        // the map shows under the bar that holds the save
        Drawn.assertApart(area.get().findViewById(R.id.saveButton), area.get().findViewById(R.id.containerFrame));
        // the radius bar's scale reads from its minimum at the left to its maximum at the right, each with the unit
        TextView min = area.get().findViewById(R.id.durationText);
        TextView max = area.get().findViewById(R.id.timeStartText);
        // The ids do not follow the roles: durationText holds the minimum, timeEndText the middle
        // value and timeStartText the maximum. The list compares them in that left-to-right order.
        assertEquals(List.of("1 km", "325 km", "650 km"), List.of(String.valueOf(min.getText()),
                String.valueOf(((TextView) area.get().findViewById(R.id.timeEndText)).getText()), String.valueOf(max.getText())));
        ScrollView scroll = area.get().findViewById(R.id.scrollContainer);
        // A rect covering the scale row's height from its top, which
        // offsetDescendantRectToMyCoords then moves into the scroll view's coordinates.
        Rect scale = new Rect(0, 0, 0, ((View) max.getParent()).getHeight());
        scroll.offsetDescendantRectToMyCoords((View) max.getParent(), scale);
        // Scrolls so the row's bottom meets the scroll view's bottom edge. With the row ending at
        // 2400 and a scroll view 1800 high, the scroll goes to 600.
        scroll.scrollTo(0, scale.bottom - scroll.getHeight());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(area.get().findViewById(R.id.progressSeekBar), min, area.get().findViewById(R.id.timeEndText), max);
        // The minimum label must end at or before the middle label's left edge.
        assertTrue(min.getRight() <= area.get().findViewById(R.id.timeEndText).getLeft());

        area.get().findViewById(R.id.saveButton).performClick();
        // As in the speed test, the area screen's result reaches the list against addIntent.
        shadowOf(restrictions).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(area.get()).getResultIntent());
        List<Map<String, Object>> held = server.restrictions().car(VIN).get("areaRestrictions");
        assertTrue(AppStart.waitWhile(() -> held.size() != 1, Duration.ofMillis(100)));
        // 51.5080 from the picked place, allowed to differ by 0.001.
        assertEquals(51.508, ((Number) ((Map<?, ?>) held.get(0).get("parameters")).get("firstLatitude")).doubleValue(), 0.001);
        RecyclerView list = restrictions.findViewById(R.id.recycler);
        assertTrue(AppStart.waitWhile(() -> list.getAdapter() == null || list.getAdapter().getItemCount() != 1, Duration.ofMillis(100)));

        // its row opens the area again, whose delete removes it
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        DalraViaActivity edit = Robolectric.buildActivity(DalraViaActivity.class, editIntent).setup().get();
        assertEquals(edit.getString(R.string.restrictionAreaTitle), String.valueOf(edit.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        // in edit mode the repeat and delete buttons stand side by side, each with its word
        assertEquals(app.getString(R.string.restriction_repeat_button), String.valueOf(((TextView) edit.findViewById(R.id.cancelButton)).getText()));
        Drawn.assertApart(edit.findViewById(R.id.cancelButton), edit.findViewById(R.id.deleteButton));
        edit.findViewById(R.id.deleteButton).performClick();
        shadowOf(restrictions).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the delete result, the server's list empties and the add button shows again for
        // the empty list.
        assertTrue(AppStart.waitWhile(() -> !held.isEmpty(), Duration.ofMillis(100)));
        assertTrue(AppStart.waitWhile(() -> add.getVisibility() != View.VISIBLE, Duration.ofMillis(100)));
    }
}
