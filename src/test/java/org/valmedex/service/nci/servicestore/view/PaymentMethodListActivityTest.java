/*
 * Drives the profile's payment-method screens end to end under Robolectric, against a backend
 * server that the class starts once and stops after its last test. The single test opens the list
 * from an intent built the way the settings row builds it and checks the empty state. It then adds
 * a card through the add-card screen's web view redirect, and reopens the list with two cards to
 * switch the default and delete the other one. Each backend effect is checked by asking the store
 * for its payment methods again. With the looper paused, work posted by the screens runs only
 * during AppStart's waits and settles, so every tap is followed by one of them.
 */
package org.valmedex.service.nci.servicestore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.servicestore2.PaymentMethodsViewModel;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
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
import org.valmedex.service.nci.servicestore.model.PaymentMethods;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.StoreBackend;

/**
 * The payment methods of the profile: with no card saved the list shows none, only its add button;
 * a card entered at the hosted page comes back to the app,
 * another card is made the default, and the card that is no longer the default is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentMethodListActivityTest {

    /**
     * Static because the class-level start and stop and the card helper all reach it.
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
    public void addsSetsDefaultAndDeletesACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("payer@example.invalid", "Pat", "Payer");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000004", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The server's current user is set before the app signs in, so the sign-in and every later
        // store call run as this user.
        server.signInAs(user);
        AppStart.signIn();

        // the intent that the account settings' payment row builds from the store's list
        Object first = ((List<?>) server.store().answer("POST", "v1/bsp/custom/getPaymentMethods", "", "").body).get(0);
        // The store's answer is untyped, so its first entry, a plain map, is written back to JSON
        // and read as PaymentMethods, the typed item the intent carries.
        Moshi moshi = new Moshi.Builder().build();
        PaymentMethods item = moshi.adapter(PaymentMethods.class).fromJson(moshi.adapter(Object.class).toJson(first));
        Intent open = Henson.with(app).gotoPaymentMethodsActivity().paymentItem(item).build();
        // setup() takes the activity through create, start and resume, but with the paused looper
        // its loading calls finish only inside the later waits.
        PaymentMethodListActivity list = Robolectric.buildActivity(PaymentMethodListActivity.class, open).setup().get();
        assertEquals(list.getString(R.string.payment), String.valueOf(list.getSupportActionBar().getTitle()));
        View add = list.findViewById(R.id.editButton);
        // The wait's result is asserted, so a list that never enables the add button fails here
        // rather than at a later check.
        assertTrue(AppStart.waitWhile(() -> !add.isEnabled(), Duration.ofMillis(50)));
        // no card yet: once the list came, it shows no card row (the account's payment page, which
        // the store lists alone, is no card), and the toolbar has no store icon here
        RecyclerView empty = list.findViewById(R.id.recyclerView);
        // A provider scoped to the activity returns the activity's own view model, so the test
        // reads the same card LiveData that the screen observes.
        PaymentMethodsViewModel model = new ViewModelProvider(list).get(PaymentMethodsViewModel.class);
        // Null means no answer yet; any non-null value, an empty list included, ends the wait.
        assertTrue(AppStart.waitWhile(() -> model.getCardLiveData().getValue() == null, Duration.ofMillis(50)));
        // A zero-length settle runs what is already queued, so the RecyclerView binds the
        // delivered list before its children are counted.
        AppStart.settle(Duration.ZERO);
        assertEquals(0, empty.getChildCount());
        assertFalse(list.findViewById(R.id.statusIcon).isShown());
        assertEquals(app.getString(R.string.s12_text_add_card), String.valueOf(((TextView) add).getText()));
        Drawn.assertApart(list.findViewById(R.id.toolbar), add);
        add.performClick();
        // The tap starts the add-card screen as a new activity, and the started intent is read
        // back to check its target.
        Intent page = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(AddCardActivity.class.getName(), page.getComponent().getClassName());

        // the billing service takes the card, and its page sends the browser back to the app
        server.store().addPaymentMethod("PM-1", "**** 1111", "01", "2020");
        AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, page).setup().get();
        assertEquals(addCard.getString(R.string.s12_text_add_card), String.valueOf(addCard.getSupportActionBar().getTitle()));
        WebView web = addCard.findViewById(R.id.secured_webview);
        // Instead of loading the hosted page, the test hands the web view's client the redirect
        // URL that cardRedirect builds for PM-1; the client answers by setting the activity result
        // that the next two lines check.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(StoreBackend.cardRedirect("PM-1")));
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).getResultCode());
        assertEquals("PM-1", shadowOf(addCard).getResultIntent().getStringExtra("EXTRA_PAYMENT_ID"));

        // with a second card, the second is made the default
        server.store().addPaymentMethod("PM-2", "**** 2222", "11", "2031");
        // A new list activity built from the same intent reloads the store, which now holds both
        // cards.
        PaymentMethodListActivity again = Robolectric.buildActivity(PaymentMethodListActivity.class, open).setup().get();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        // The null check covers the moment before the adapter is set; the wait ends once at least
        // two items are bound.
        assertTrue(AppStart.waitWhile(() -> rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2, Duration.ofMillis(50)));
        // the default card has expired: the notice says so above the cards, the card is marked the default
        TextView expired = again.findViewById(R.id.opTvInvalidCard);
        // Forces a full measure and layout so the notice and the rows have bounds and bound text
        // before they are read.
        layoutScreen(again);
        assertEquals(app.getString(R.string.s13_default_card_expired), String.valueOf(expired.getText()));
        // Row 0 is PM-1, the store's default, whose expiry lies in the past; that is what brings
        // up the expired notice.
        assertEquals(app.getString(R.string.default_text), String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.radio_option_footer_text)).getText()));
        Drawn.assertApart(again.findViewById(R.id.editButton), expired, rows.getChildAt(0).findViewById(R.id.radio_option_radio), rows.getChildAt(0).findViewById(R.id.radio_option_subtitle_text),
                rows.getChildAt(0).findViewById(R.id.radio_option_detail_text), rows.getChildAt(0).findViewById(R.id.radio_option_footer_text),
                rows.getChildAt(1).findViewById(R.id.radio_option_detail_text));
        assertEquals(app.getString(R.string.cardExpiredDate, "01", "2020"), String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.radio_option_subtitle_text)).getText()));
        // Tapping the second row's radio asks the store to make PM-2 the default; the test then
        // polls the store itself rather than the screen.
        rows.getChildAt(1).findViewById(R.id.radio_option_radio).performClick();
        assertTrue(AppStart.waitWhile(() -> !Boolean.TRUE.equals(card("PM-2").get("isDefaultPaymentMethod")), Duration.ofMillis(50)));
        assertEquals(Boolean.FALSE, card("PM-1").get("isDefaultPaymentMethod"));
        // The notice hides once the default is no longer the expired card.
        assertTrue(AppStart.waitWhile(expired::isShown, Duration.ofMillis(50)));

        // the first card, no longer the default, is deleted
        assertTrue(AppStart.waitWhile(() -> {
            // Each poll lays the list out again by hand so rebound rows appear; polling stops once
            // row 0 exists and its action button is visible, which happens only after the default
            // moved away from it.
            layout(rows);
            return rows.getChildAt(0) == null
                    || rows.getChildAt(0).findViewById(R.id.radio_option_action_button).getVisibility() != View.VISIBLE;
        }, Duration.ofMillis(50)));
        // the card that is not the default, laid out on the screen: its delete button beside its expiry date
        layoutScreen(again);
        Drawn.assertApart(rows.getChildAt(0).findViewById(R.id.radio_option_icon), rows.getChildAt(0).findViewById(R.id.radio_option_subtitle_text),
                rows.getChildAt(0).findViewById(R.id.radio_option_detail_text), rows.getChildAt(0).findViewById(R.id.radio_option_action_button));
        // The non-default row's action button starts a separate confirmation screen instead of
        // deleting in place.
        rows.getChildAt(0).findViewById(R.id.radio_option_action_button).performClick();
        Intent delete = AppStart.nextStarted(Duration.ofMillis(50));
        DeletePaymentMethodActivity confirm = Robolectric.buildActivity(DeletePaymentMethodActivity.class, delete).setup().get();
        assertEquals(confirm.getString(R.string.paymentMethodLabel), String.valueOf(confirm.getSupportActionBar().getTitle()));
        Drawn.assertApart(confirm.findViewById(R.id.buttonLabel2), confirm.findViewById(R.id.buttonLabel1), confirm.findViewById(R.id.buttonActionButton));
        confirm.findViewById(R.id.buttonActionButton).performClick();
        // The confirmation finishes itself once its delete call has run, so finishing marks that
        // the store was asked.
        assertTrue(AppStart.waitWhile(() -> !confirm.isFinishing(), Duration.ofMillis(50)));
        assertTrue(confirm.isFinishing());
        // The store is asked directly: exactly one card must be left, and it must be PM-2.
        List<?> left = (List<?>) server.store().answer("POST", "v1/bsp/custom/getPaymentMethods", "", "").body;
        assertEquals(1, left.size());
        assertEquals("PM-2", ((Map<?, ?>) left.get(0)).get("paymentMethodId"));
    }

    /**
     * Scans the store's current payment methods for the id. IOException becomes unchecked so that
     * callers, the polling lambdas included, need not declare it. An unknown id fails the test
     * with AssertionError instead of returning null.
     */
    private static Map<?, ?> card(String id) {
        try {
            for (Object card : (List<?>) server.store().answer("POST", "v1/bsp/custom/getPaymentMethods", "", "").body) {
                if (id.equals(((Map<?, ?>) card).get("paymentMethodId"))) {
                    return (Map<?, ?>) card;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new AssertionError("no card " + id);
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs give the view a fixed size whatever the window's size, so the
        // RecyclerView can attach and bind rows without a real frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void layoutScreen(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Marking the list dirty first makes the forced measure of the whole window reach it, so
        // it rebinds its rows; the window keeps its current width and height.
        activity.findViewById(R.id.recyclerView).requestLayout();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
    }

    private static WebResourceRequest redirect(String url) {
        // A top-frame GET with no headers, flagged neither as a redirect nor as a gesture: the
        // shape of a plain page navigation when the client is asked whether to override it.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
