/*
 * Walks through the list, the add screen's third card and the time editor, saves the editor's
 * default times and checks the stored curfew restriction against the list's row. As in the speed
 * and area tests, the editor's result reaches the list against the add screen's intent. The test
 * then waits for the car's curfewRestrictions on the server and for the list's adapter. Finally it
 * lays out the row by hand so its text can be read.
 */
package org.valmedex.service.nci.restrictions.view.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivityTest;
import org.valmedex.service.nci.restrictions.view.cross.AddAlertActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/** The owner adds a time restriction through the add screen's time card: the back end holds it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeRestrictionActivityTest {

    private static final String VIN = "VIN00000000000292";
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
    public void addsAndListsATimeRestriction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RestrictionsActivityTest.signInOwner(server, VIN);

        RestrictionsActivity restrictions = Robolectric.buildActivity(RestrictionsActivity.class,
                new Intent(app, RestrictionsActivity.class)).setup().get();
        View add = restrictions.findViewById(R.id.offenses_primary_button);
        assertTrue(AppStart.waitWhile(() -> add.getVisibility() != View.VISIBLE, Duration.ofMillis(100)));
        add.performClick();
        Intent addIntent = shadowOf(app).getNextStartedActivity();
        AddAlertActivity addAlert = Robolectric.buildActivity(AddAlertActivity.class, addIntent).setup().get();
        // The third card opens the time editor.
        addAlert.findViewById(R.id.cardGridCardThree).performClick();
        TimeRestrictionActivity time = Robolectric.buildActivity(TimeRestrictionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the times read as times, each after its From or To
        AppStart.settle(Duration.ZERO);
        // summarySubtitle is the start time and summaryTitle the end. Each must read as two
        // digits, a colon and two digits, such as 07:30, and must be drawn apart from its label,
        // the first child of its parent.
        for (int id : new int[] {R.id.summarySubtitle, R.id.summaryTitle}) {
            TextView shown = time.findViewById(id);
            // The failure message is the text that did not match.
            assertTrue(String.valueOf(shown.getText()), shown.getText().toString().matches("\\d\\d:\\d\\d"));
            Drawn.assertApart(((ViewGroup) shown.getParent()).getChildAt(0), shown);
        }
        // The label before summarySubtitle is the From text, which is what makes summarySubtitle
        // the start.
        assertEquals(app.getString(R.string.restriction_time_from),
                String.valueOf(((TextView) ((ViewGroup) time.findViewById(R.id.summarySubtitle).getParent()).getChildAt(0)).getText()));
        Drawn.assertApart(time.findViewById(R.id.saveButton), time.findViewById(R.id.summarySubtitle), time.findViewById(R.id.summaryTitle),
                time.findViewById(R.id.personalisationButton), time.findViewById(R.id.repeatButton));
        assertEquals(time.getString(R.string.restrictionTimeTitle), String.valueOf(time.getSupportActionBar().getTitle()));
        // Saves the times the editor opened with; none is changed.
        time.findViewById(R.id.saveButton).performClick();
        shadowOf(restrictions).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        // Time restrictions are held under curfewRestrictions.
        List<Map<String, Object>> held = server.restrictions().car(VIN).get("curfewRestrictions");
        assertTrue(AppStart.waitWhile(() -> held.size() != 1, Duration.ofMillis(100)));
        RecyclerView list = restrictions.findViewById(R.id.recycler);
        assertTrue(AppStart.waitWhile(() -> list.getAdapter() == null || list.getAdapter().getItemCount() != 1, Duration.ofMillis(100)));
        assertEquals(1, held.size());
        // the row shows the times held
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String detail = String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.restrictionDetail)).getText());
        // The stored parameters hold beginTime and endTime.
        Map<?, ?> times = (Map<?, ?>) held.get(0).get("parameters");
        for (Object bound : new Object[] {times.get("beginTime"), times.get("endTime")}) {
            // Each stored time, with any Z removed, must appear in the row's text. A held 07:30Z,
            // for instance, would have to show as 07:30.
            assertTrue(detail, detail.contains(String.valueOf(bound).replace("Z", "")));
        }
    }
}
