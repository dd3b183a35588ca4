/*
 * Walks one signed-in user through the store from end to end. The Robolectric main looper only
 * runs when the test settles or waits, so each asynchronous step is followed by an AppStart wait.
 * The test keeps the product map the server handed back. After the free plan is bought, a renewal
 * plan is put into that same map, and a fresh store activity built from the same intent is
 * expected to show it. Robolectric never launches started activities itself, so each screen's
 * started intent is read back and passed by hand to the next buildActivity call.
 */
package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.valmedex.service.henson.Henson;

import app.payment.ui.ServiceStoreSummaryDialog;
import app.ui.binding.ButtonRowBinding3;
import org.valmedex.service.nci.garritix.NCIApplication;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The service store from the dashboard's store intent: it lists the product that the store
 * offers, and a free plan is subscribed with no payment method on file; its extension asks a user
 * with no phone number to add one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceStoreActivityTest {

    /**
     * Shared by the class: assigned once before any test and stopped after the last.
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
    public void subscribesToAFreePlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        // The vehicle is registered with its service marked ACTIVATED before the user signs in.
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        Map<String, Object> product = server.store().addProduct("P-1", "Remote services");
        product.put("familyOrder", "1");
        // The family name is stored in lower case, and the list's header row is expected to read
        // it as "Connected Services", with each word capitalised.
        product.put("familyCommercialName", "connected services");
        product.put("productDescription", "Lock and unlock from the phone");
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("type", "Basic");
        // This plan has no charge list, unlike the renewal added later; it is the free plan that
        // the store takes with no payment method on file.
        plan.put("initialTermType", "EVERGREEN");
        product.put("ratePlans", Collections.singletonList(plan));
        // a product of its own family that the store does not list
        server.store().addProduct("P-2", "Vehicle-to-Grid(V2G)").put("familyOrder", "2");
        // The server is told who is signed in before the app's own sign-in runs against it.
        server.signInAs(user);
        AppStart.signIn();

        // the intent that the dashboard's store button starts
        Intent storeIntent = Henson.with(app).navigateToStoreEuropeView().build();
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ServiceStoreActivity store = Robolectric.buildActivity(ServiceStoreActivity.class, storeIntent).setup().get();
        assertEquals(store.getString(R.string.store_banner_title), String.valueOf(store.getSupportActionBar().getTitle()));
        RecyclerView list = store.findViewById(R.id.serviceStoreRvProductCatalog);
        // Polls until the adapter exists and holds two items: the family header and P-1's row. P-2
        // is expected to add none.
        AppStart.waitWhile(() -> list.getAdapter() == null || list.getAdapter().getItemCount() < 2, Duration.ofMillis(50));
        // With no window attached, the RecyclerView has no size and binds no children. An exact
        // 1080 by 1920 measure and layout makes it create its row views, so getChildAt can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // texts returns a row's TextView strings in tree order, so index 0 is the header's first
        // text.
        assertEquals("Connected Services", texts(list.getChildAt(0)).get(0));
        assertTrue(texts(list.getChildAt(1)).contains("Remote services"));
        Drawn.assertApart(list.getChildAt(0), list.getChildAt(1).findViewById(R.id.titleText), list.getChildAt(1).findViewById(R.id.contentText));

        // the product's row opens its detail, whose button asks to confirm the subscription
        list.getChildAt(1).performClick();
        // next takes the detail's intent from the queue of started activities that the row click
        // filled.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                next(app, ProductDetailActivity.class)).setup().get();
        AppStart.waitWhile(() -> !texts(detail.getWindow().getDecorView()).contains("Remote services"), Duration.ofMillis(50));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Remote services"));
        assertEquals(app.getString(R.string.subscribeButton), String.valueOf(((TextView) detail.findViewById(R.id.Wo)).getText()));
        detail.findViewById(R.id.Wo).performClick();
        // Lets the click's fragment transaction commit before the fragment list is read.
        AppStart.settle(Duration.ofMillis(50));
        ServiceStoreSummaryDialog summary = null;
        // Keeps the last ServiceStoreSummaryDialog among the detail's fragments; summary stays
        // null when none was added.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceStoreSummaryDialog) {
                summary = (ServiceStoreSummaryDialog) fragment;
            }
        }
        assertNotNull(summary);
        // the summary names the product above its terms and its Subscribe
        ButtonRowBinding3 sheet = summary.getServiceStoreSummaryBinding();
        // In this binding, the field named retryButton carries the Subscribe label.
        assertEquals(app.getString(R.string.subscribeButton), String.valueOf(sheet.retryButton.getText()));
        Drawn.assertApart(sheet.titleText, sheet.footerText, sheet.retryButton);
        summary.getServiceStoreSummaryBinding().retryButton.performClick();

        // the plan costs nothing: the store takes it unpaid, and the purchase status opens
        Intent status = AppStart.nextStarted(Duration.ofMillis(50));
        // No payment step comes between Subscribe and the status: the next started activity is the
        // confirmation screen, and the server already holds exactly one subscription.
        assertEquals(ServiceStoreConfirmationActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, server.store().subscriptions().size());
        ServiceStoreConfirmationActivity done = Robolectric.buildActivity(ServiceStoreConfirmationActivity.class, status).setup().get();
        assertEquals(done.getString(R.string.store_banner_title), String.valueOf(done.getSupportActionBar().getTitle()));
        Drawn.assertApart(done.findViewById(R.id.message), done.findViewById(R.id.closeButton));

        // the subscribed product's row, once the store offers its renewal, views or extends it; the
        // extension asks a user with no phone number to add one first
        Map<String, Object> charge = new LinkedHashMap<>();
        // A renewal with one annual EUR charge of 45.0. It goes into the product map after the
        // purchase, so only the reopened store can see it.
        charge.put("currency", "EUR");
        charge.put("billingPeriod", "Annual");
        charge.put("price", 45.0);
        Map<String, Object> renewal = new LinkedHashMap<>();
        renewal.put("type", "Premium");
        renewal.put("initialTermType", "TERMED");
        renewal.put("ratePlansCharges", Collections.singletonList(charge));
        product.put("renewalRatePlans", Collections.singletonList(renewal));
        // The same store intent builds a new activity instance, so the catalog is loaded again
        // with the subscribed product and its renewal.
        ServiceStoreActivity again = Robolectric.buildActivity(ServiceStoreActivity.class, storeIntent).setup().get();
        RecyclerView rows = again.findViewById(R.id.serviceStoreRvProductCatalog);
        assertTrue(AppStart.waitWhile(() -> rows.getChildCount() < 2, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        TextView view = rows.getChildAt(1).findViewById(R.id.viewButton);
        TextView extend = rows.getChildAt(1).findViewById(R.id.extendButton);
        assertEquals(app.getString(R.string.viewLabelRes), String.valueOf(view.getText()));
        assertEquals(app.getString(R.string.extendLabelRes), String.valueOf(extend.getText()));
        Drawn.assertApart(again.findViewById(R.id.toolbarStoreInfo), rows.getChildAt(0),
                rows.getChildAt(1).findViewById(R.id.contentText), view, extend);
        // the profile that the sign-in loads in the background, which the phone check reads
        AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(50));
        extend.performClick();
        AppStart.settle(Duration.ofMillis(50));
        // Robolectric's shadow keeps the most recently shown AlertDialog, and the extension's
        // phone prompt is expected to be it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.store_phone_required_message), String.valueOf(shadowOf(dialog).getMessage()));
    }

    /**
     * Gathers the text of every TextView under view, depth first in child order. Buttons count as
     * TextViews, and a view that is neither a TextView nor a ViewGroup adds nothing. For a row
     * holding a header label and then a title, the result is [header, title].
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(texts(group.getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * Pops started intents one at a time until one names screen's class. Intents passed over are
     * consumed, so a later call cannot see them. Intents with no component are skipped, and an
     * empty queue ends in an AssertionError that names the screen.
     */
    private static Intent next(Application app, Class<?> screen) {
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                started = shadowOf(app).getNextStartedActivity()) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + screen.getName());
    }
}
