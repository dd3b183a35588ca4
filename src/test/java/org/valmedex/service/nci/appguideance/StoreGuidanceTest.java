/*
 * Signs in a user with one vehicle, opens ServiceStoreActivity and taps its toolbar info button.
 * It then drains the started activities until it reaches AppGuidanceMainActivity, which it builds
 * as visible. The guidance content is drawn with Compose, so its texts are gathered by walking the
 * view tree down to each ViewRootForTest and then the semantics tree beneath it. The test asserts
 * the screen title and that the two store guide titles and the manage text are present. The config
 * sets a 400 dp wide, 2000 dp tall screen for the layout.
 */
package org.valmedex.service.nci.appguideance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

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
import org.valmedex.service.nci.appguideance.presentation.ui.activity.AppGuidanceMainActivity;
import org.valmedex.service.nci.servicestore.view.ServiceStoreActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The store's info button opens the app guidance at its store guidance, which lists its guides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class, qualifiers = "w400dp-h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreGuidanceTest {

    /**
     * Static so that it can be shared by the static class-level start and stop.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test in the class runs.
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void storeInfoOpensTheStoreGuidance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        // The user is given one vehicle before signing in.
        server.addVehicle(user, "VIN00000000000001", "Hatchback");
        server.signInAs(user);
        AppStart.signIn();

        ServiceStoreActivity store = Robolectric.buildActivity(ServiceStoreActivity.class,
                Henson.with(app).navigateToStoreEuropeView().build()).setup().get();
        // Lets the store's queued main-thread work and loading finish before the tap.
        settle();
        store.findViewById(R.id.toolbarStoreInfo).performClick();
        // The tap can start more than one activity.
        Intent guidance = shadowOf(app).getNextStartedActivity();
        // The loop has no bound and stops at the first guidance intent; if the queue runs empty,
        // the null intent fails the test.
        while (!AppGuidanceMainActivity.class.getName().equals(guidance.getComponent().getClassName())) {
            guidance = shadowOf(app).getNextStartedActivity();
        }
        // visible() attaches the window, so the Compose content is composed and its semantics can
        // be read.
        AppGuidanceMainActivity screen = Robolectric.buildActivity(AppGuidanceMainActivity.class, guidance)
                .setup().visible().get();
        assertEquals(screen.getString(R.string.txt_app_guidance), String.valueOf(screen.getSupportActionBar().getTitle()));
        settle();

        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        // Prints the collected texts to the test output, which helps when an assertion below
        // fails.
        System.out.println("store guidance: " + texts);
        assertTrue(texts.contains(app.getString(R.string.store_guide_plans_title)));
        assertTrue(texts.contains(app.getString(R.string.store_guide_subscriptions_title)));
        assertTrue(texts.contains(app.getString(R.string.guidance_manage)));
    }

    /**
     * Forty settles of 50 ms give queued work and loading up to 2 s.
     */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            AppStart.settle(Duration.ofMillis(50));
        }
    }

    /** The texts of the Compose content under the view, read from its semantics. */
    private static void texts(View view, List<String> into) {
        // At a Compose root the walk switches from views to semantics. Using the unmerged tree
        // keeps each text as its own entry instead of merging it into a parent.
        if (view instanceof ViewRootForTest) {
            texts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void texts(SemanticsNode node, List<String> into) {
        // getOrNull returns null for a node with no Text property. Text is a list, so one node can
        // add several entries, in order.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString line : text) {
                into.add(line.getText());
            }
        }
        // Pre-order, depth-first walk: the parent's texts come before its children's.
        for (SemanticsNode child : node.getChildren()) {
            texts(child, into);
        }
    }
}
