/*
 * Opens a subscribed product's detail straight from an intent, then goes through the manage sheet,
 * the unsubscribe screen and the purchase status in turn. Each started intent is passed to the
 * next buildActivity call. Once the unsubscribe is confirmed, the product map the test holds is
 * expected to show isAlreadySubscribed turned to "false". The status screen is expected to show
 * its third panel with the second one gone.
 */
package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import app.payment.ui.ServiceUnsubscribeDialog;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The unsubscribe screen that a subscribed product's detail opens through its manage sheet: once
 * the product's detail is read, its confirm cancels the subscription at the store, and the
 * purchase status opens on the unsubscription's panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnsubscriptionDetailsActivityTest {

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
    public void cancelsTheSubscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("leaver@example.invalid", "Lee", "Leaver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000003", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        Map<String, Object> product = server.store().addProduct("P-4", "Remote services");
        // Subscribed, with subscription number S-9; the cancel is expected to change the
        // subscribed flag.
        product.put("isAlreadySubscribed", "true");
        product.put("subscriptionNumber", "S-9");
        server.signInAs(user);
        AppStart.signIn();

        // the product's detail offers to unsubscribe, with no cancel request pending
        Intent open = new Intent(app, ProductDetailActivity.class).putExtra("PRODUCT_ID", "P-4")
                .putExtra("PRODUCT_EXTEND", "").putExtra("PRODUCT_BUTTON_TYPE", "BUY");
        // Built from an intent rather than from the store. PRODUCT_EXTEND is empty here, where the
        // extension test gets "EXTEND", and the button type is BUY.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        // Waits until the Xo view is visible before the detail's layout is checked.
        assertTrue(AppStart.waitWhile(() -> detail.findViewById(R.id.Xo).getVisibility() != View.VISIBLE, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        // isShown is also false when an ancestor is hidden, so this checks only that Yo is not on
        // screen.
        assertFalse(detail.findViewById(R.id.Yo).isShown());
        Drawn.assertApart(detail.findViewById(R.id.cu), detail.findViewById(R.id.Xo));

        // the detail's manage button opens the sheet, whose unsubscribe opens the unsubscribe screen
        assertEquals(app.getString(R.string.guidance_manage), String.valueOf(((TextView) detail.findViewById(R.id.Xo)).getText()));
        detail.findViewById(R.id.Xo).performClick();
        AppStart.settle(Duration.ofMillis(50));
        View sheet = null;
        // Keeps the view of the last ServiceUnsubscribeDialog. With none, sheet stays null and the
        // findViewById below throws NullPointerException instead of failing an assertion.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceUnsubscribeDialog) {
                // requireView throws IllegalStateException if the dialog has no view yet; the
                // settle above lets the dialog create it.
                sheet = fragment.requireView();
            }
        }
        TextView unsubscribe = sheet.findViewById(R.id.subtitleText);
        assertEquals(app.getString(R.string.s12_text_unsubscribe), String.valueOf(unsubscribe.getText()));
        Drawn.assertApart(sheet.findViewById(R.id.secondIcon), unsubscribe);
        // The click goes to secondIcon, not to the unsubscribe text checked above.
        sheet.findViewById(R.id.secondIcon).performClick();
        Intent intent = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(UnsubscriptionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        UnsubscriptionDetailsActivity screen = Robolectric.buildActivity(UnsubscriptionDetailsActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.unsubscribeTitle), String.valueOf(screen.getSupportActionBar().getTitle()));
        // Waits for the first button, the confirm, to be enabled before the layout is checked and
        // the button is pressed.
        AppStart.waitWhile(() -> !screen.findViewById(R.id.buttonPanelButtonOne).isEnabled(), Duration.ofMillis(50));
        // its toolbar, the question and its two answers below it
        Drawn.assertApart(screen.findViewById(R.id.toolbar), screen.findViewById(R.id.buttonPanelTextOne), screen.findViewById(R.id.buttonPanelTextTwo),
                screen.findViewById(R.id.buttonPanelButtonOne), screen.findViewById(R.id.buttonPanelButtonTwo));
        screen.findViewById(R.id.buttonPanelButtonOne).performClick();

        Intent status = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(ServiceStoreConfirmationActivity.class.getName(), status.getComponent().getClassName());
        // Read from the map the test holds: the server's cancel writes "false" into it.
        assertEquals("false", product.get("isAlreadySubscribed"));
        // The unsubscribe screen finishes itself once it has started the status.
        assertTrue(screen.isFinishing());
        // the status shows the unsubscription's own panel, not the purchase's
        ServiceStoreConfirmationActivity confirmation = Robolectric.buildActivity(ServiceStoreConfirmationActivity.class, status).setup().get();
        // Visibility is checked rather than isShown, so each panel is judged by its own flag.
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.third_panel).getVisibility());
        assertEquals(View.GONE, confirmation.findViewById(R.id.second_panel).getVisibility());
        Drawn.assertApart(confirmation.findViewById(R.id.unsubscribedTitle), confirmation.findViewById(R.id.unsubscribedMessage),
                confirmation.findViewById(R.id.third_panel).findViewById(R.id.continueButton));
    }
}
