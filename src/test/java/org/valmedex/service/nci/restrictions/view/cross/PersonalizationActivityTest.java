/*
 * Opens a new speed editor through the list and the add screen, then its personalisation screen,
 * and checks the name and emoji that come back. Sign-in is done inline here, without the validated
 * network that signInOwner sets up. The personalisation result is delivered to the speed editor by
 * hand against the intent the editor started. The editor's text is then compared with the typed
 * name followed by the emoji.
 */
package org.valmedex.service.nci.restrictions.view.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.time.Duration;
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
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;
import org.valmedex.service.nci.restrictions.view.speed.SpeedRestrictionActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A new speed limit's personalisation row opens the name and emoji screen (its emoji popup needs
 * the provider that the app installs at start); a typed name and a picked emoji come back to the
 * editor, which shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalizationActivityTest {

    /**
     * Started and stopped once for the class, as in the other test classes.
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
    public void namesAndMarksANewRestriction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("owner@example.invalid", "Olga", "Owner");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000272", "Hatchback");
        vehicle.put("ivi", new LinkedHashMap<>(Map.of("present", true, "type", "0")));
        server.signInAs(user);
        AppStart.signIn();

        RestrictionsActivity restrictions = Robolectric.buildActivity(RestrictionsActivity.class,
                new Intent(app, RestrictionsActivity.class)).setup().get();
        View add = restrictions.findViewById(R.id.offenses_primary_button);
        // 50 ms is passed to waitWhile here, where the other tests pass 100 ms.
        assertTrue(AppStart.waitWhile(() -> add.getVisibility() != View.VISIBLE, Duration.ofMillis(50)));
        add.performClick();
        AddAlertActivity addAlert = Robolectric.buildActivity(AddAlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        addAlert.findViewById(R.id.cardGridCardTwo).performClick();
        SpeedRestrictionActivity speed = Robolectric.buildActivity(SpeedRestrictionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        speed.findViewById(R.id.clPersonalizationLayout).performClick();
        // Kept as open because the result is later delivered to the speed editor against it.
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        PersonalizationActivity personalization = Robolectric.buildActivity(PersonalizationActivity.class, open)
                .setup().get();
        assertEquals(personalization.getString(R.string.s13_title_personalisation), String.valueOf(personalization.getSupportActionBar().getTitle()));
        ((EditText) personalization.findViewById(R.id.nameInput)).setText("  School run ");
        // the icon field toggles the emoji popup, which shows only once a soft keyboard reports its height
        // (Robolectric's reports none): an emoji of the installed provider is picked as the popup's grid does
        personalization.findViewById(R.id.messageInput).performClick();
        // The first emoji of the first category, from a new provider of the same kind, goes
        // straight to onEmojiClick, so no popup has to appear.
        Emoji emoji = new GoogleEmojiProvider().getCategories()[0].getEmojis().get(0);
        personalization.onEmojiClick(emoji);
        Drawn.assertApart(personalization.findViewById(R.id.saveButton), personalization.findViewById(R.id.messageInput),
                personalization.findViewById(R.id.nameInput));
        personalization.findViewById(R.id.saveButton).performClick();

        // The screen's own result after the save: its code and its intent.
        Intent result = shadowOf(personalization).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(personalization).getResultCode());
        // The typed "  School run " comes back as "School run", so leading and trailing spaces are
        // dropped before the result is set.
        assertEquals("School run", result.getStringExtra(PersonalizationActivity.EXTRA_NAME_VALUE));
        // The icon extra carries the emoji's unicode string.
        assertEquals(emoji.getUnicode(), result.getStringExtra(PersonalizationActivity.EXTRA_ICON_VALUE));
        // Delivered to the speed editor, which started the personalisation screen, against that
        // screen's intent.
        shadowOf(speed).receiveResult(open, Activity.RESULT_OK, result);
        // The name and the emoji are joined with no separator.
        assertEquals("School run" + emoji.getUnicode(),
                String.valueOf(((TextView) speed.findViewById(R.id.tvPersonalisationText)).getText()));
    }
}
