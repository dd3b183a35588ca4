package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.annotation.LooperMode;

import app.payment.ui.ServiceUnsubscribeDialog;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A subscribed product whose extension is pending: the detail's second button offers to cancel the
 * extension, which the store takes, and the purchase status opens on the cancel's own panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductDetailActivityTest {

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
        product.put("isAlreadySubscribed", "true");
        product.put("subscriptionNumber", "S-5");
        product.put("subscriptionId", "SUB-5");
        product.put("subscribeInAdvance", "Pending");
        server.signInAs(user);
        AppStart.signIn();

        // the intent that the store's product row starts
        Intent open = new Intent(app, ProductDetailActivity.class).putExtra("PRODUCT_ID", "P-5").putExtra("PRODUCT_EXTEND", "");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        View extend = detail.findViewById(R.id.Xo);
        // the detail read, the purchase gives way to the extension's button
        assertTrue(AppStart.waitWhile(() -> detail.findViewById(R.id.Wo).getVisibility() != View.GONE, Duration.ofMillis(50)));
        assertEquals(View.VISIBLE, extend.getVisibility());
        extend.performClick();
        AppStart.settle(Duration.ofMillis(50));
        ServiceUnsubscribeDialog sheet = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceUnsubscribeDialog) {
                sheet = (ServiceUnsubscribeDialog) fragment;
            }
        }
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.titleText).performClick();

        Intent status = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(ServiceStoreConfirmationActivity.class.getName(), status.getComponent().getClassName());
        ServiceStoreConfirmationActivity confirmation = Robolectric.buildActivity(ServiceStoreConfirmationActivity.class, status).setup().get();
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.first_panel).getVisibility());
        assertEquals(View.GONE, confirmation.findViewById(R.id.second_panel).getVisibility());
    }
}
