/*
 * Signs in the owner of a car with the messages service, which has one current and one expired
 * system message. It opens the history and checks the vehicle tab's filter controls and their
 * labels. It then switches to the messages tab and checks that only the current message and the
 * footer are listed. Last, it taps the message and checks its detail screen: title, text and
 * formatted start date.
 */
package notifications.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.notifications.activity.NotificationDetailActivity;
import org.valmedex.service.nci.notifications.activity.NotificationHistoryActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The history's messages tab, for the owner of a car with the messages service: it lists the car's
 * system messages that the back end shows now, and a message opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationListFragmentTest {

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
    public void messagesTabListsTheCarsMessagesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String vin = "VIN00000000000028";
        BackendServer.User user = server.addUser("messages@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, vin, "Hatchback"), app.getString(R.string.NCI_UID_OI), "ACTIVATED");
        // The message is current: it started in March 2020 and runs until 2099.
        server.notifications().addSystemMessage(vin, "Service visit", "Your car is due for a service",
                "2020-03-01T09:00:00.000000+0000", "2099-01-01T00:00:00.000000+0000");
        // This message ended on 2021-01-01, so the list must leave it out.
        server.notifications().addSystemMessage(vin, "Old offer", "This offer has ended",
                "2020-01-01T09:00:00.000000+0000", "2021-01-01T00:00:00.000000+0000");
        server.signInAs(user);
        AppStart.signIn();

        // the history as the no-vehicle screen's button starts it; its second tab holds the messages
        NotificationHistoryActivity history = Robolectric.buildActivity(NotificationHistoryActivity.class,
                Henson.with(app).gotoHistoryActivity().build()).setup().get();
        // The pager is read before the tab switch below.
        ViewPager2 pager = history.findViewById(R.id.pager);
        // the vehicle tab: the unread filter and "mark all as read" carry their words, under the tabs
        AppStart.waitWhile(() -> history.findViewById(R.id.select_checkbox) == null, Duration.ofMillis(50));
        TextView unreadOnly = history.findViewById(R.id.select_checkbox);
        // "Mark all as read" is found as title_text under the checkbox's own parent, not anywhere
        // in the activity.
        TextView markAllRead = (TextView) ((View) unreadOnly.getParent()).findViewById(R.id.title_text);
        assertEquals(app.getString(R.string.s13_unread_only), unreadOnly.getText().toString());
        assertEquals(app.getString(R.string.s13_mark_all_read), markAllRead.getText().toString());
        Drawn.assertApart(history.findViewById(R.id.tabs), markAllRead, unreadOnly);
        // Index 1 is the messages tab; passing false skips the animation.
        pager.setCurrentItem(1, false);
        // Two rows are the expected total: the current message and the footer.
        AppStart.waitWhile(() -> !(history.getSupportFragmentManager().findFragmentByTag("f1") instanceof NotificationListFragment)
                || list(history).getAdapter().getItemCount() < 2, Duration.ofMillis(50));
        // Compares the exact class, so the "f1" fragment must be a NotificationListFragment itself
        // and not a subclass.
        assertEquals(NotificationListFragment.class, history.getSupportFragmentManager().findFragmentByTag("f1").getClass());
        RecyclerView list = list(history);
        // An explicit measure and a 1080x1920 layout create the row views that the lookups below
        // use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the current message and the list's footer; the expired message is not shown
        assertEquals(2, list.getAdapter().getItemCount());
        // Adapter position 0 holds the newest current message.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTextId);
        assertEquals("Service visit", title.getText().toString());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Drawn.assertApart(history.findViewById(R.id.tabs), title, row.findViewById(R.id.excerptTextId), row.findViewById(R.id.dateTextId));

        // The tap should start the detail screen; getNextStartedActivity returns the intent it
        // fired.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is built from the tap's intent, so it shows the message that was tapped.
        NotificationDetailActivity screen = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        // Gives the detail screen 200 ms for its posted work before its texts are read.
        AppStart.settle(Duration.ofMillis(200));
        assertEquals("Service visit", ((TextView) screen.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Your car is due for a service",
                ((TextView) screen.findViewById(R.id.button_bar_subtitle_text)).getText().toString());
        // the message's start date, read in the back end's form
        assertEquals("March 01,2020", ((TextView) screen.findViewById(R.id.button_bar_title_text)).getText().toString());
        Drawn.assertApart(screen.findViewById(R.id.toolbarTitle), screen.findViewById(R.id.button_bar_title_text),
                screen.findViewById(R.id.button_bar_subtitle_text));
    }

    /**
     * The fragment is looked up by tag on each call; requireView throws if the fragment has no
     * view.
     */
    private static RecyclerView list(NotificationHistoryActivity history) {
        return history.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.swipe_list_recycler);
    }
}
