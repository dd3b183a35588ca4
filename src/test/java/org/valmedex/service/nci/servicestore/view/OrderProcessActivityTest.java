package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A paid plan, from its product's purchase button: the verified phone lets the order open, the
 * home address is the billing address, the saved card pays, and the store keeps the subscription.
 * The summary step offers Pay and Cancel alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void paidPlanIsSubscribedWithTheSavedCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("buyer@example.invalid", "Bo", "Buyer");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000002", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.account().setVerifiedPhone(user, "+44 7700900123");
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("type", "HOME");
        home.put("addressLine1", "1 High Street");
        home.put("city", "London");
        home.put("postalCode", "N1 1AA");
        server.account().setAddresses(user, List.of(home));
        Map<String, Object> product = server.store().addProduct("P-3", "Remote services");
        product.put("zuoraId", "Z-P3");
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("currency", "EUR");
        charge.put("billingPeriod", "Month");
        charge.put("price", 4.5);
        charge.put("recurringPrice", 4.5);
        charge.put("zuoraId", "Z-P3-M");
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("type", "Premium");
        plan.put("initialTermType", "EVERGREEN");
        plan.put("zuoraId", "Z-P3-PLAN");
        plan.put("ratePlansCharges", Collections.singletonList(charge));
        product.put("ratePlans", Collections.singletonList(plan));
        // a test's own call: the card that the user saved at the billing service
        server.store().addPaymentMethod("PM-1", "**** 1111", "07", "2030");
        server.signInAs(user);
        AppStart.signIn();

        // the intent that the store's product row starts; its purchase asks the phone's status
        Intent open = new Intent(app, ProductDetailActivity.class).putExtra("PRODUCT_ID", "P-3")
                .putExtra("PRODUCT_EXTEND", "").putExtra("PRODUCT_BUTTON_TYPE", "BUY");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        View buy = detail.findViewById(R.id.Wo);
        assertTrue(AppStart.waitWhile(() -> !texts(detail.getWindow().getDecorView()).contains("Remote services"), Duration.ofMillis(50)));
        buy.performClick();
        Intent order = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OrderProcessActivity.class.getName(), order.getComponent().getClassName());

        // step 1: the price and the home address as billing address; continue asks the preview
        OrderProcessActivity activity = Robolectric.buildActivity(OrderProcessActivity.class, order).setup().get();
        assertEquals(activity.getString(R.string.s13_title_order), String.valueOf(activity.getSupportActionBar().getTitle()));
        View next = activity.findViewById(R.id.opBtnContinue);
        assertTrue(AppStart.waitWhile(() -> !next.isEnabled(), Duration.ofMillis(50)));
        assertTrue(text(activity.findViewById(R.id.opTvMonthSubscription)).startsWith("4.5"));
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(activity.findViewById(R.id.pager_footer), activity.findViewById(R.id.opTvProductTitle),
                activity.findViewById(R.id.opMonthRadio), activity.findViewById(R.id.opTvMonthSubscription));
        // a plan of monthly charges alone: no other period's row
        assertFalse(activity.findViewById(R.id.opDayRadio).isShown() || activity.findViewById(R.id.opRadioYear).isShown());
        // the promo code field says what it takes; Continue is a button of the step's Cancel's size
        assertEquals(app.getString(R.string.store_promo_code_hint), String.valueOf(((TextInputLayout) activity.findViewById(R.id.opTilPromocode)).getHint()));
        assertEquals(activity.findViewById(R.id.opBtnCancel).getHeight(), next.getHeight());
        Drawn.assertApart(activity.findViewById(R.id.opTilPromocode), next);
        next.performClick();
        // step 2: the default card pays the plan's price that the preview gives
        assertTrue(AppStart.waitWhile(() -> pager(activity) != 1, Duration.ofMillis(50)));
        assertTrue(AppStart.waitWhile(() -> !text(activity.findViewById(R.id.priceText)).startsWith("4.5"), Duration.ofMillis(50)));
        assertEquals(app.getString(R.string.cardValidFormat, "07", "2030"), text(activity.findViewById(R.id.cardExpiredText)));
        activity.findViewById(R.id.confirmButton).performClick();
        // step 3: the order, at the plan's price, is placed, and step 4 shows it done
        assertTrue(AppStart.waitWhile(() -> pager(activity) != 2, Duration.ofMillis(50)));
        assertEquals("4.5€/month", text(activity.findViewById(R.id.price_per_month)));
        // Pay and Cancel, each with its words, a button of the same size, apart on the screen; no Next
        // beside them, whose tap closed the order unpaid
        View pay = activity.findViewById(R.id.charging_button);
        View cancel = activity.findViewById(R.id.cancel_button);
        AppStart.settle(Duration.ofMillis(500));
        activity.findViewById(R.id.pager_view).computeScroll(); // a frame drawn: the pager's scroll to the page ends
        assertEquals("Pay", text(pay));
        assertEquals("Cancel", text(cancel));
        assertFalse(activity.findViewById(R.id.next_btn).isShown());
        assertEquals(cancel.getHeight(), pay.getHeight());
        Drawn.assertApart(pay, cancel);
        activity.findViewById(R.id.charging_button).performClick();
        assertTrue(AppStart.waitWhile(() -> pager(activity) != 3, Duration.ofMillis(50)));
        assertEquals(3, pager(activity));
        assertEquals(1, server.store().subscriptions().size());
        assertEquals("true", product.get("isAlreadySubscribed"));
    }

    private static int pager(OrderProcessActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager_view)).getCurrentItem();
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    private static String text(View view) {
        return view == null ? "" : String.valueOf(((TextView) view).getText());
    }
}
