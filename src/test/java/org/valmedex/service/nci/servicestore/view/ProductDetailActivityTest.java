/*
 * Drives the store's product detail through a free plan's purchase and then the cancel of an
 * extension placed in advance, against a backend server started once for the class. The test
 * subscribes through the summary dialog that the detail shows. It then places the extension by
 * calling the store's endpoint directly, reopens the detail with the same intent, and follows the
 * management sheet's cancel item to the purchase status screen. The map that addProduct returns is
 * read again after the app's calls, for the subscription id and the extension entry. Dialogs are
 * found by scanning the fragment manager after a settle, because they are shown asynchronously.
 */
package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Collections;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.payment.ui.ServiceStoreSummaryDialog;
import app.payment.ui.ServiceUnsubscribeDialog;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A free plan subscribed from its detail, then extended in advance: the detail's second button
 * offers to cancel the pending extension, which the store takes, and the purchase status opens on
 * the cancel's own panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailActivityTest {

    /**
     * Static because the class-level start and stop share it with the test.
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
    public void cancelsTheExtensionInAdvance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("extender@example.invalid", "Ed", "Extender");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000004", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        Map<String, Object> product = server.store().addProduct("P-5", "Remote services");
        // The single plan has no charges at all, which is what makes the purchase free.
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("type", "Basic");
        plan.put("initialTermType", "EVERGREEN");
        product.put("ratePlans", Collections.singletonList(plan));
        // An ISO end date; the summary must show the same day in day/month/year order.
        product.put("subscriptionEndDate", "2026-07-15");
        server.signInAs(user);
        AppStart.signIn();

        // the free plan, subscribed from the detail that the store's product row starts
        Intent open = new Intent(app, ProductDetailActivity.class).putExtra("PRODUCT_ID", "P-5").putExtra("PRODUCT_EXTEND", "");
        ProductDetailActivity buy = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        assertEquals(buy.getString(R.string.defaultCaption), String.valueOf(buy.getSupportActionBar().getTitle()));
        assertTrue(AppStart.waitWhile(() -> !"Remote services".equals(String.valueOf(((TextView) buy.findViewById(R.id.cu)).getText())), Duration.ofMillis(50)));
        // the detail's toolbar, its content below it
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(buy.findViewById(R.id.toolbar), buy.findViewById(R.id.cu), buy.findViewById(R.id.Wo));
        assertTrue(top(buy.findViewById(R.id.cu)) >= bottom(buy.findViewById(R.id.toolbar)));
        buy.findViewById(R.id.Wo).performClick();
        // Lets the dialog's fragment transaction commit before the fragments are scanned.
        AppStart.settle(Duration.ofMillis(50));
        // If no summary dialog is present the loop does nothing, and the failure shows at the next
        // check instead.
        for (Fragment fragment : buy.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceStoreSummaryDialog) {
                // the summary's end date keeps the product's month
                assertEquals(app.getString(R.string.subscriptionEndDate, "15/07/2026"),
                        String.valueOf(((ServiceStoreSummaryDialog) fragment).getServiceStoreSummaryBinding().codeView.getText()));
                ((ServiceStoreSummaryDialog) fragment).getServiceStoreSummaryBinding().retryButton.performClick();
            }
        }
        // Confirming in the summary starts the confirmation screen rather than staying on the
        // detail.
        assertEquals(ServiceStoreConfirmationActivity.class.getName(), AppStart.nextStarted(Duration.ofMillis(50)).getComponent().getClassName());

        // the extension ordered in advance for that subscription, as the order's last step asks it
        assertEquals(200, server.store().answer("POST", "v1/bsp/custom/subscribeInAdvance", "{\"subscriptionId\":\""
                + product.get("subscriptionId") + "\",\"externalId\":\"x\",\"productRatePlanId\":\"Z-P5-RENEW\"}", "").status);

        // The same intent again makes the detail load the product afresh, now subscribed and with
        // an extension pending.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        View extend = detail.findViewById(R.id.Xo);
        // the detail read, the purchase gives way to the extension's button
        assertTrue(AppStart.waitWhile(() -> detail.findViewById(R.id.Wo).getVisibility() != View.GONE, Duration.ofMillis(50)));
        assertEquals(View.VISIBLE, extend.getVisibility());
        // the subscription's button opens its management: here, the cancel of the pending extension
        assertEquals(app.getString(R.string.guidance_manage), String.valueOf(((TextView) extend).getText()));
        extend.performClick();
        // The management sheet is a dialog fragment too, shown only after queued work runs.
        AppStart.settle(Duration.ofMillis(50));
        ServiceUnsubscribeDialog sheet = null;
        // The last matching fragment wins; if none is found, sheet stays null and assertNotNull
        // stops the test.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceUnsubscribeDialog) {
                sheet = (ServiceUnsubscribeDialog) fragment;
            }
        }
        assertNotNull(sheet);
        // requireView throws if the sheet has no view yet, which the settle above prevents.
        TextView cancelExtension = sheet.requireView().findViewById(R.id.titleText);
        assertEquals(app.getString(R.string.store_cancel_extension), String.valueOf(cancelExtension.getText()));
        Drawn.assertApart(sheet.requireView().findViewById(R.id.firstIcon), cancelExtension);
        // The title text takes the tap itself, and the tap starts the status screen.
        cancelExtension.performClick();

        Intent status = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(ServiceStoreConfirmationActivity.class.getName(), status.getComponent().getClassName());
        ServiceStoreConfirmationActivity confirmation = Robolectric.buildActivity(ServiceStoreConfirmationActivity.class, status).setup().get();
        // The cancel opens the status on the first panel alone; the second panel stays gone.
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.first_panel).getVisibility());
        assertEquals(View.GONE, confirmation.findViewById(R.id.second_panel).getVisibility());
        // The store drops the product's subscribeInAdvance entry once the cancel reaches it, so
        // null here shows the request arrived.
        assertEquals(null, product.get("subscribeInAdvance"));
        Drawn.assertApart(confirmation.findViewById(R.id.toolbar), confirmation.findViewById(R.id.card_icon_image),
                confirmation.findViewById(R.id.card_title_text), confirmation.findViewById(R.id.card_subtitle_text),
                confirmation.findViewById(R.id.first_panel).findViewById(R.id.continueButton));
    }

    private static int top(View view) {
        // Global visible rects are in window coordinates, so views under different parents can be
        // compared by their top and bottom edges.
        android.graphics.Rect box = new android.graphics.Rect();
        view.getGlobalVisibleRect(box);
        return box.top;
    }

    private static int bottom(View view) {
        android.graphics.Rect box = new android.graphics.Rect();
        view.getGlobalVisibleRect(box);
        return box.bottom;
    }
}
