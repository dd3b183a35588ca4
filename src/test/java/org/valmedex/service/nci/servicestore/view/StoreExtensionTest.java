/*
 * Checks the advance extension for a user whose phone is already verified, so the store's Extend
 * starts the product detail instead of asking for a phone number. The product is marked
 * subscribed, with a monthly plan, a daily renewal plan and a saved card on file. The detail,
 * built from the Extend intent, starts the order screen by itself. The order's three pager pages
 * are stepped through by waiting on each button's enabled state and on the pager index. The test
 * ends by reading back the advance order the server received and the status written into the
 * product map.
 */
package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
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
import org.valmedex.service.henson.Henson;

import org.valmedex.service.nci.garritix.NCIApplication;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A subscription extended in advance from the store: the subscribed product's Extend, for a user
 * whose phone is verified, opens the order of its renewal plan, and the order's Pay asks the store
 * for the extension of that subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreExtensionTest {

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
    public void extendsTheSubscriptionInAdvance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("renewer@example.invalid", "Rae", "Renewer");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000006", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The verified phone on the account is what lets Extend go past the phone-number prompt.
        server.account().setVerifiedPhone(user, "+44 7700900456");
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("type", "HOME");
        home.put("addressLine1", "2 Mill Lane");
        home.put("city", "Leeds");
        home.put("postalCode", "LS1 1AA");
        server.account().setAddresses(user, List.of(home));
        Map<String, Object> product = server.store().addProduct("P-6", "Remote services");
        product.put("familyOrder", "1");
        product.put("familyCommercialName", "connected services");
        product.put("productDescription", "Lock and unlock from the phone");
        // The two plans differ in period and price: 4.5 a month for the subscription and 2.5 a day
        // for its renewal. The order later shows 2.5€/day, which tells that it used the renewal
        // plan.
        product.put("ratePlans", Collections.singletonList(plan("Z-P6-PLAN", "Z-P6-M", "Month", 4.5)));
        product.put("renewalRatePlans", Collections.singletonList(plan("Z-P6-RENEW", "Z-P6-D", "Day", 2.5)));
        // the subscription that the user holds
        product.put("isAlreadySubscribed", "true");
        // SUB-60 is the id the server's advance order must carry; the subscription number is not
        // checked.
        product.put("subscriptionNumber", "S-60");
        product.put("subscriptionId", "SUB-60");
        // The saved card that the order's second step confirms.
        server.store().addPaymentMethod("PM-6", "**** 6666", "09", "2031");
        server.signInAs(user);
        AppStart.signIn();

        // the store from the dashboard's store intent: the subscribed product's row offers its extension
        Intent storeIntent = Henson.with(app).navigateToStoreEuropeView().build();
        ServiceStoreActivity store = Robolectric.buildActivity(ServiceStoreActivity.class, storeIntent).setup().get();
        RecyclerView list = store.findViewById(R.id.serviceStoreRvProductCatalog);
        // Waits for two child views: the family header and the product's row, whose Extend is read
        // next.
        assertTrue(AppStart.waitWhile(() -> list.getAdapter() == null || list.getChildCount() < 2, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        TextView extend = list.getChildAt(1).findViewById(R.id.extendButton);
        assertEquals(app.getString(R.string.extendLabelRes), String.valueOf(extend.getText()));
        // the profile that the sign-in loads in the background, which the phone check reads
        AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(50));
        extend.performClick();

        // the phone is verified: the product's detail opens for the extension and hands on to the order
        Intent detailIntent = AppStart.nextStarted(Duration.ofMillis(50));
        // The PRODUCT_EXTEND extra of "EXTEND" is checked on the next line, before the detail is
        // built from this intent.
        assertEquals(ProductDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("EXTEND", detailIntent.getStringExtra("PRODUCT_EXTEND"));
        // The detail is only built, not kept: its setup is expected to start the order screen on
        // its own, which is read as the next started intent.
        Robolectric.buildActivity(ProductDetailActivity.class, detailIntent).setup();
        Intent orderIntent = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OrderProcessActivity.class.getName(), orderIntent.getComponent().getClassName());
        OrderProcessActivity order = Robolectric.buildActivity(OrderProcessActivity.class, orderIntent).setup().get();

        // step 1: the renewal plan; step 2: the saved card; step 3: Pay
        View next = order.findViewById(R.id.opBtnContinue);
        // Waits for Continue to be enabled before pressing it.
        assertTrue(AppStart.waitWhile(() -> !next.isEnabled(), Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        next.performClick();
        // Pager index 1 is the second step, the saved card; index 2 further down is the third
        // step, with Pay.
        assertTrue(AppStart.waitWhile(() -> pager(order) != 1, Duration.ofMillis(50)));
        assertTrue(AppStart.waitWhile(() -> !order.findViewById(R.id.confirmButton).isEnabled(), Duration.ofMillis(50)));
        order.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppStart.waitWhile(() -> pager(order) != 2, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        // the daily renewal, at its price a day
        assertEquals("Daily booster subscription", text(order.findViewById(R.id.monthly_subscription)));
        // The renewal's price with its currency symbol, shown per day because its charge's billing
        // period is Day.
        assertEquals("2.5€/day", text(order.findViewById(R.id.price_per_month)));
        order.findViewById(R.id.charging_button).performClick();
        // Waits until the server has received an advance order; the map is read only after a
        // further settle.
        assertTrue(AppStart.waitWhile(() -> server.store().advanceOrders().isEmpty(), Duration.ofMillis(50)));
        AppStart.settle(Duration.ofMillis(50));
        Map<?, ?> ordered = server.store().advanceOrders().get(0);
        assertEquals("SUB-60", ordered.get("subscriptionId"));
        assertEquals("Z-P6-RENEW", ordered.get("productRatePlanId"));
        // The server writes Pending into the subscribeInAdvance key of the same product map this
        // test holds.
        assertEquals("Pending", product.get("subscribeInAdvance"));
    }

    /**
     * Builds one Premium TERMED plan with a single EUR charge whose price and recurring price are
     * equal. planId becomes the plan's id, which the advance order's productRatePlanId is compared
     * with, and chargeId goes on the charge. For example, plan("Z-P6-RENEW", "Z-P6-D", "Day", 2.5)
     * gives the daily renewal at 2.5.
     */
    private static Map<String, Object> plan(String planId, String chargeId, String period, double price) {
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("currency", "EUR");
        charge.put("billingPeriod", period);
        charge.put("price", price);
        charge.put("recurringPrice", price);
        charge.put("zuoraId", chargeId);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("type", "Premium");
        plan.put("initialTermType", "TERMED");
        plan.put("zuoraId", planId);
        plan.put("ratePlansCharges", Collections.singletonList(charge));
        return plan;
    }

    /**
     * Casts without a check, so a view that is not a TextView throws ClassCastException.
     */
    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    /**
     * Zero-based index of the order's current page.
     */
    private static int pager(OrderProcessActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager_view)).getCurrentItem();
    }
}
