/*
 * Drives the delete-account flow from the settings through its warning dialog, the web page, and
 * the result that comes back to the settings. Robolectric's WebView loads nothing, so the test
 * acts as the browser. It fetches the page with the header the activity used, takes the form's
 * token field and posts it back, then passes the postMessage argument from the answer to the web
 * view's JavaScript interface. The web screen's result is delivered back to the settings by hand.
 * The final dialog's confirm must leave no stored login.
 */
package org.valmedex.service.nci.accountsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import login2.OneIdLoginFactory;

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
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.core.view.OneIdWebViewActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * Deleting the account from the account settings: the warning's delete button opens the sign-in
 * service's delete page with the user's token; its confirm deletes the account at the back end and
 * reports the deletion to the app, which signs the user out, and its last dialog ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeleteAccountTest {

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
    public void theDeletePageEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        // After AppStart.signIn the settings are built directly, without an intent.
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        // The row is chosen by its key, with no list layout needed.
        settings.onClickItem("delete_account");
        AppStart.settle(Duration.ZERO);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull("no warning", warning);
        // the warning's title, text and buttons stand apart, the buttons with their words
        assertEquals(app.getString(R.string.deleteAccountPositive), ((TextView) warning.findViewById(R.id.secondaryButton)).getText().toString());
        Drawn.assertApart(warning.findViewById(R.id.secondText), warning.findViewById(R.id.firstText),
                warning.findViewById(R.id.primaryButton), warning.findViewById(R.id.secondaryButton));
        warning.findViewById(R.id.secondaryButton).performClick();
        Intent page = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no page was opened", page);
        assertEquals(OneIdWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The message argument prints the actual address when the path check fails.
        assertTrue(page.getStringExtra("EXTRA_URL"), page.getStringExtra("EXTRA_URL").contains("/oneid/account/delete-account.shtml"));
        Activity web = Robolectric.buildActivity(OneIdWebViewActivity.class, page).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        // The shadow records the last loadUrl call; it must carry an access-token header, whose
        // value the test reuses for its own requests.
        assertEquals(page.getStringExtra("EXTRA_URL"), shadowOf(view).getLastLoadedUrl());
        assertNotNull(shadowOf(view).getLastAdditionalHttpHeaders().get("access-token"));

        // what the page's browser does: it loads the page with the app's header; the page's confirm
        // posts its form, and the answer's script posts the deletion to the app's bridge
        HttpURLConnection get = (HttpURLConnection) new URL(page.getStringExtra("EXTRA_URL")).openConnection();
        // Sending the same header value makes the server treat the request as this user's.
        get.setRequestProperty("access-token", shadowOf(view).getLastAdditionalHttpHeaders().get("access-token"));
        String form = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        HttpURLConnection confirm = (HttpURLConnection) new URL(page.getStringExtra("EXTRA_URL")).openConnection();
        // setDoOutput switches the connection from GET to POST, carrying the body written below.
        confirm.setDoOutput(true);
        // With (?s), .* spans lines, so only the value of the input named token survives; for
        // value="abc" the body is "token=abc". If there is no such field, replaceAll returns the
        // whole page and that page is posted instead.
        confirm.getOutputStream().write(("token=" + form.replaceAll("(?s).*name=\"token\" value=\"([^\"]*)\".*", "$1"))
                .getBytes(StandardCharsets.UTF_8));
        String answer = new String(confirm.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // getInputStream above is what sent the POST, so the back end has handled the deletion by
        // this point.
        assertTrue(server.account().deleted(user));
        // The activity registered its JavaScript interface under this name; the method is called
        // by reflection because the handler's type is not referenced here.
        Object handler = shadowOf(view).getJavascriptInterface("paceWebViewHandler");
        Method post = handler.getClass().getMethod("postMessage", String.class);
        // Takes the single-quoted argument of postMessage('…') from the answer, as the page's
        // script would pass it; with no match, the whole answer is passed.
        post.invoke(handler, answer.replaceAll("(?s).*postMessage\\('([^']*)'\\).*", "$1"));
        AppStart.settle(Duration.ofMillis(100));
        // Handling the message finishes the web screen. Its result code and data are then handed
        // to the settings by hand, because built activities exchange no results on their own.
        assertTrue(web.isFinishing());
        shadowOf(settings).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        AppStart.settle(Duration.ZERO);
        // getLatestDialog returns the most recently shown dialog, here the one the settings show
        // after the result arrives.
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        // it tells that the account is gone
        assertEquals("Your account has been deleted.", ((TextView) last.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // No stored login is left once the last dialog is confirmed.
        assertNull(OneIdLoginFactory.createKmrLogin());
    }

    /**
     * Depth-first: returns the first WebView met in child order, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
