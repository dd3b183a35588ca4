package org.valmedex.service.nci.smartrouteplanner.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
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
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.searchlocation.view.AutoCompleteLocationBox;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteSearchActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDestinationActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDetailActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * The planner's create-route icon, reached by scrolling the planner's sheet, lists the events of
 * the phone's calendar once the screen's button has asked for its access; an event picked puts
 * its place in the planner's search, and the place found becomes the destination of a route
 * planned from the car, arriving when the event starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarEventsActivityTest {

    private static final String VIN = "VIN00000000000032";

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    /** The phone's calendar events, which Robolectric has no provider for: the rows that a test inserts. */
    public static class Events extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                    + " dtstart INTEGER, dtend INTEGER, allDay INTEGER, eventLocation TEXT, deleted INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("Events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("Events", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCalendarEventBecomesARoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Events.class).create(CalendarContract.AUTHORITY);
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "Boat trip");
        // an event to come in this month, whose events the list shows
        Instant start = YearMonth.now().atEndOfMonth().atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant();
        event.put("dtstart", start.toEpochMilli());
        event.put("dtend", start.toEpochMilli() + 3_600_000);
        event.put("allDay", 0);
        event.put("eventLocation", "Harbour");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        BackendServer.User user = server.addUser("calendar@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("uuid", "uuid-" + VIN);
        server.setService(vehicle, app.getString(R.string.NCI_UID_ROUTE_PLANNER), "ACTIVATED");
        InhouseBackend.of(server).setLocation(VIN, 35.0, 139.0);
        InhouseBackend.of(server).addPlace("Harbour", "1 Harbour Road", 35.1, 139.1);
        for (int i = 1; i <= 3; i++) {
            server.routes().addRoutePlan(vehicle, "plan-" + i, "Home", "Office " + i, "2030-05-0" + i + "T08:00:00+0000", "2030-05-0" + i + "T09:00:00+0000");
        }
        server.signInAs(user);
        AppStart.signIn();

        // the planner's create-route icon opens the calendar's events of this month
        RoutePlannerActivity planner = Robolectric.buildActivity(RoutePlannerActivity.class,
                new Intent(app, RoutePlannerActivity.class)).setup().get();
        // the icon is the sheet's last item, under the user's plans: the sheet dragged up, its content scrolls it above the tab bar
        RecyclerView plans = planner.findViewById(R.id.scroll_detail_list_primary);
        assertTrue(AppStart.waitWhile(() -> plans.getAdapter() == null || plans.getAdapter().getItemCount() < 3, Duration.ofMillis(50)));
        View icon = planner.findViewById(R.id.scroll_detail_icon_second);
        BottomSheetBehavior.from(planner.findViewById(R.id.scrollDetail)).setState(BottomSheetBehavior.STATE_EXPANDED);
        AppStart.settle(Duration.ofMillis(500));
        NestedScrollView sheet = (NestedScrollView) icon.getParent().getParent();
        sheet.scrollTo(0, sheet.getChildAt(0).getHeight());
        AppStart.settle(Duration.ofMillis(500));
        Drawn.assertApart(icon, planner.findViewById(R.id.nav_view));
        icon.performClick();
        Intent calendar = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(CalendarEventsActivity.class.getName(), calendar.getComponent().getClassName());
        CalendarEventsActivity events = Robolectric.buildActivity(CalendarEventsActivity.class, calendar).setup().get();
        assertEquals(events.getString(R.string.s13_title_calendar), String.valueOf(events.getSupportActionBar().getTitle()));
        // without calendar access, the screen's button says what it asks for, and asks for it
        TextView caption = events.findViewById(R.id.panel_caption_text);
        TextView allow = events.findViewById(R.id.panel_action_button);
        assertEquals(events.getString(R.string.s16_calendar_access_caption), caption.getText().toString());
        assertEquals(events.getString(R.string.s16_calendar_access_button).toLowerCase(), allow.getText().toString().toLowerCase());
        AppStart.settle(Duration.ofMillis(100));
        Drawn.assertApart(events.findViewById(R.id.panel_included_item), caption, allow);
        allow.performClick();
        assertArrayEquals(new String[] {Manifest.permission.READ_CALENDAR}, shadowOf(events).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        events.onRequestPermissionsResult(1001, new String[] {Manifest.permission.READ_CALENDAR}, new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = events.findViewById(R.id.panel_list_recycler);
        assertTrue(AppStart.waitWhile(() -> list.getAdapter() == null || list.getAdapter().getItemCount() == 0, Duration.ofMillis(50)));
        assertEquals(1, list.getAdapter().getItemCount());
        // the event's row shows under the year and the months
        assertTrue(AppStart.waitWhile(() -> list.getChildCount() == 0, Duration.ofMillis(50)));
        Drawn.assertApart(events.findViewById(R.id.panel_title_text), events.findViewById(R.id.panel_tabs), list.getChildAt(0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.calendar_event_card).performClick();

        // the event's place is typed into the planner's search, and the place found is picked
        Intent search = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchDestinationActivity.class.getName(), search.getComponent().getClassName());
        SearchDestinationActivity searching = Robolectric.buildActivity(SearchDestinationActivity.class, search).setup().get();
        AutoCompleteLocationBox box = searching.findViewById(R.id.locationBox);
        assertEquals("Harbour", box.getText().toString());
        // the box searches around the car, whose position it asks when it shows: typed again
        // once that has come, the text finds the place
        assertTrue(AppStart.waitWhile(() -> NCIApplication.getInstance2().getSessionCache().getVehicleLocation() == null, Duration.ofMillis(50)));
        box.setText("Harbour");
        AppStart.pick(box, 0);
        Intent place = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchDetailActivity.class.getName(), place.getComponent().getClassName());
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, place).setup().get();

        // set as the destination, the place is planned from the car
        detail.findViewById(R.id.setDestinationButton).performClick();
        Intent route = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
        RouteSearchActivity routeScreen = Robolectric.buildActivity(RouteSearchActivity.class, route).setup().get();
        List<Map<String, Object>> searches = InhouseBackend.of(server).searches();
        assertTrue(AppStart.waitWhile(searches::isEmpty, Duration.ofMillis(50)));
        Map<String, Object> data = (Map<String, Object>) searches.get(0).get("data");
        assertEquals(Map.of("lat", 35.1, "lng", 139.1), ((Map<String, Object>) data.get("destination")).get("location"));
        // the route arrives when the event starts, as the plan's time label shows
        assertEquals(start, OffsetDateTime.parse((String) ((Map<String, Object>) data.get("attributes")).get("estimatedTimeOfArrival")).toInstant());
        assertTrue(((TextView) routeScreen.findViewById(R.id.tvDepartureNow)).getText().toString().contains("23:59"));
    }
}
