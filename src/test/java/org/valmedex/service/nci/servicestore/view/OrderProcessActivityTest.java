package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.squareup.moshi.Moshi;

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
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.servicestore.model.ProductDetail;

import app.subscription.RatePlanUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The order of a paid product, from the intent that the product screen's purchase builds: it opens
 * on the plan step with the product's price, and without a billing address it cannot go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderProcessActivityTest {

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
    public void orderOpensOnThePlanStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("buyer@example.invalid", "Bo", "Buyer");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000002", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        Map<String, Object> product = server.store().addProduct("P-3", "Remote services");
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("currency", "EUR");
        charge.put("billingPeriod", "Month");
        charge.put("price", 4.5);
        charge.put("recurringPrice", 4.5);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("type", "Premium");
        plan.put("initialTermType", "EVERGREEN");
        plan.put("ratePlansCharges", Collections.singletonList(charge));
        product.put("ratePlans", Collections.singletonList(plan));
        server.signInAs(user);
        AppStart.signIn();

        ProductDetail detail = new Moshi.Builder().build().adapter(ProductDetail.class).fromJson(
                new Moshi.Builder().build().adapter(Object.class).toJson(product));
        // the intent that the product screen's purchase starts
        Intent order = Henson.with(app).gotoOrderProcessActivity().product(detail).productExtend("")
                .productSubscriptionModel(RatePlanUtils.createSubscriptionAnalytics("BUY", detail)).build();
        OrderProcessActivity activity = Robolectric.buildActivity(OrderProcessActivity.class, order).setup().get();
        for (int i = 0; i < 40; i++) {
            AppStart.settle(Duration.ofMillis(50));
        }
        // the plan step shows the product and its monthly price; with no billing address on the
        // profile it asks for one and does not go on
        assertEquals("Remote services", text(activity, R.id.opTvProductTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.consMonth).getVisibility());
        assertTrue(text(activity, R.id.opTvMonthSubscription).startsWith("4.5"));
        assertEquals(app.getString(R.string.addBillingAddressTitle), text(activity, R.id.opTvBilladdress));
        assertFalse(activity.findViewById(R.id.opBtnContinue).isEnabled());
    }

    private static String text(OrderProcessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
