package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;

import resources.R;

/**
 * The program's start as a phone runs it, for the tests and the start command: the stand-in back
 * end on this machine, the launcher, and the sign-in through the login screen's own flow (the
 * sign-in page's browser is the only part done here: it follows the authorize request).
 */
public final class AppStart {

    private static final String[] ENDPOINTS = {"endpoints.loginUrl", "endpoints.customerUrl", "endpoints.baseUrl"};

    private AppStart() {
    }

    /** Starts the stand-in and points the app's endpoints at it; call before the application is created (@BeforeClass). */
    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer();
        String url = server.start(0);
        for (String endpoint : ENDPOINTS) {
            System.setProperty(endpoint, url);
        }
        return server;
    }

    public static void stopServer(BackendServer server) {
        server.stop();
        for (String endpoint : ENDPOINTS) {
            System.clearProperty(endpoint);
        }
    }

    /** The launcher, from the launch intent of the package, after its splash and start checks. */
    public static ActivityController<OneIdLoginActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        ActivityController<OneIdLoginActivity> login = Robolectric.buildActivity(OneIdLoginActivity.class, launch).setup();
        settle(Duration.ofSeconds(3));
        return login;
    }

    /**
     * Signs in the user whom the stand-in's sign-in page takes (BackendServer.signInAs) from the
     * start, and returns the intent of the screen that the start opens then.
     */
    public static Intent signIn() throws Exception {
        ActivityController<OneIdLoginActivity> login = launch();

        // the login button opens the sign-in page
        login.get().findViewById(R.id.spinnerToggleOne).performClick();
        return signInAt(login);
    }

    /**
     * Signs in at the sign-in page that the given login screen opened last, as signIn does, and
     * returns the intent of the screen that the start opens then.
     */
    public static Intent signInAt(ActivityController<OneIdLoginActivity> login) throws Exception {
        return signInAt(login, nextStarted(Duration.ZERO));
    }

    /** Signs in at the given sign-in page, which the given login screen opened, as signInAt does. */
    public static Intent signInAt(ActivityController<OneIdLoginActivity> login, Intent page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(page);
        assertEquals(OneIdWebViewActivity.class.getName(), page.getComponent().getClassName());

        // what the page's browser does: the authorize request answers a redirect with the code
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getStringExtra("EXTRA_URL")).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();

        // the web view's own client hands the redirect to the login screen
        OneIdWebViewActivity web = Robolectric.buildActivity(OneIdWebViewActivity.class, page).setup().get();
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(redirect)));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(OneIdLoginActivity.class.getName(), back.getComponent().getClassName());
        login.newIntent(back);

        // token, user details, user creation, second token, user id, user context
        Intent next = nextStarted(Duration.ofMillis(50));
        assertNotNull("no screen was started after the sign-in", next);
        // a phone destroys the finished login screen: its observers then hear no later start
        if (login.get().isFinishing()) {
            login.pause().stop().destroy();
        }
        return next;
    }

    /** Runs the main looper, lets the clock go on by the given time, and gives the calls off the main thread a moment. */
    public static void settle(Duration duration) {
        ShadowLooper.idleMainLooper();
        if (!duration.isZero()) {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger drawn up the view from y 1500 to toY, as a user scrolls a list towards its end. */
    public static void swipeUp(View view, int toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int y = 1450; y >= toY; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 540, toY, 0));
    }

    /**
     * Settles in steps of the given clock time while the app is still short of what the test waits
     * for, for at most a minute of this machine's own time (a loaded machine answers late), and
     * returns whether the wait ended.
     */
    public static boolean waitWhile(BooleanSupplier waiting, Duration step) {
        long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (waiting.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            settle(step);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /**
     * The next screen that the app starts, waited for as waitWhile does; null if none. The system's
     * permission dialog, which a screen may ask for at any time, is no screen of the app.
     */
    public static Intent nextStarted(Duration step) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitWhile(() -> (next[0] = shadowOf(app).getNextStartedActivity()) == null
                || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), step);
        return next[0];
    }

    /** Taps the given row of the drop-down that the box shows once its suggestions have come. */
    public static void pick(AutoCompleteTextView box, int position) throws ReflectiveOperationException {
        assertTrue(waitWhile(() -> box.getAdapter() == null || box.getAdapter().getCount() <= position, Duration.ofMillis(50)));
        box.showDropDown();
        settle(Duration.ZERO);
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        assertTrue(((ListPopupWindow) popup.get(box)).performItemClick(position));
    }

    /** The first view of the given type in the view's tree, the view itself included; null if none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
