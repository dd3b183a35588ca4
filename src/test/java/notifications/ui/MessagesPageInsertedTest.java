/*
 * Signs in the owner of a car with the messages service and twenty current messages, opens the
 * messages tab and waits until the first page and its footer are listed. It then watches the
 * adapter for insert events, swipes to the end to load the next page, and waits until the row
 * count goes past 21. Finally it requires that a single insert event covers every row added after
 * position 20.
 */
package notifications.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.valmedex.service.nci.notifications.activity.NotificationHistoryActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A next page of the messages tab tells the list that rows are inserted after the ones shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagesPageInsertedTest {

    /**
     * Shared by every test in the class, between startServer and stopServer.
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
    public void theNextPageIsReportedAsInsertedRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String vin = "VIN00000000000028";
        BackendServer.User user = server.addUser("pages@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, vin, "Hatchback"), app.getString(R.string.NCI_UID_OI), "ACTIVATED");
        // Twenty messages with distinct March 2020 dates and 2099 end dates, so all of them are
        // current.
        for (int i = 1; i <= 20; i++) {
            server.notifications().addSystemMessage(vin, "Message " + i, "Text " + i,
                    String.format("2020-03-%02dT09:00:00.000000+0000", i), "2099-01-01T00:00:00.000000+0000");
        }
        server.signInAs(user);
        AppStart.signIn();
        NotificationHistoryActivity history = Robolectric.buildActivity(NotificationHistoryActivity.class,
                Henson.with(app).gotoHistoryActivity().build()).setup().get();
        ((ViewPager2) history.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Waits for the fragment tagged "f1" and for at least 21 rows, which are 20 messages and
        // the footer.
        AppStart.waitWhile(() -> !(history.getSupportFragmentManager().findFragmentByTag("f1") instanceof NotificationListFragment)
                || list(history).getAdapter().getItemCount() < 21, Duration.ofMillis(50));
        RecyclerView list = list(history);
        // An explicit measure and a 1080x1920 layout create the rows that the swipe needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Each insert event is recorded as "start+count", so its order and any extra events show
        // up in the list's string form.
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page has loaded, so only changes from the
        // next page are recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        AppStart.swipeUp(list, 100);
        // Any count above 21 means the next page has arrived.
        AppStart.waitWhile(() -> list.getAdapter().getItemCount() <= 21, Duration.ofMillis(50));

        // the footer's row takes the next page's first message; its other rows and the footer follow
        assertEquals("[21+" + (list.getAdapter().getItemCount() - 21) + "]", inserted.toString());
    }

    /**
     * The fragment is looked up by tag on each call; requireView throws if the fragment has no
     * view.
     */
    private static RecyclerView list(NotificationHistoryActivity history) {
        return history.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.swipe_list_recycler);
    }
}
