/*
 * Follows one user from the dashboard's profile tab through the account settings to the privacy
 * terms, and checks that their PDF content reaches the PDF viewer. The back end starts once for
 * the class and is seeded with a user, one activated car and a document before the sign-in.
 * Robolectric only records the intent a screen starts, so the test builds each next screen by hand
 * from that intent. hasText searches a row's whole view tree, so the terms row is found by its
 * visible title rather than by its position.
 */
package org.valmedex.service.nci.accountcreation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.viewpdf.view.DisplayPdfActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** The privacy terms of the account settings, whose content is a PDF document, open in the PDF viewer once downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LegalContentsActivityTest {

    /**
     * Shared by the class's test: set in startServer before it runs and stopped in stopServer
     * after it.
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
    public void privacyTermsInAPdfOpenInThePdfViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // Registers the bytes the server hands out under this name; the address on the next line
        // must name the same file so the download finds them.
        server.pages().putDocument("privacy.pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // The base address comes from the endpoints.baseUrl system property; if that is unset, the
        // concatenation yields "nulldocuments/privacy.pdf" and no document can be reached.
        server.addVehicle().privacyContent = System.getProperty("endpoints.baseUrl") + "documents/privacy.pdf";
        server.signInAs(user);
        // notifications allowed before: the dashboard asks no permission
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // AppStart.signIn() returns the intent the sign-in ends with, and the dashboard is built
        // from it; settling for a second lets the work it queued on the paused looper run before
        // the tab is pressed.
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, AppStart.signIn()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        // Selecting the tab only records a started intent, so the settings screen has to be built
        // from it on the next lines.
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(AccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        // the privacy terms row of the about section
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // Robolectric lays nothing out by itself; a 100000-pixel-tall frame makes the RecyclerView
        // bind every row at once, so the terms row is among its children however far down the list
        // it sits.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        String title = app.getString(R.string.termsAndConditions);
        View row = null;
        // The row == null condition ends the loop at the first child whose tree holds a TextView
        // with exactly the terms title.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = hasText(list.getChildAt(i), title) ? list.getChildAt(i) : null;
        }
        // Null means no bound row of the settings list shows that title.
        assertNotNull(row);
        row.performClick();
        next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(LegalContentsActivity.class.getName(), next.getComponent().getClassName());

        // the content is the document's address: it is downloaded and handed to the viewer
        Robolectric.buildActivity(LegalContentsActivity.class, next).setup();
        // The viewer's intent is started only after LegalContentsActivity has fetched the
        // document, so the test looks for it after that screen is set up.
        next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(DisplayPdfActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("PDF_URI"), next.getStringExtra("PDF_URI").startsWith("content://org.valmedex.service.nci.provider/"));
    }

    /**
     * Depth-first: a TextView matches only when its whole text equals the string (contentEquals
     * also accepts styled CharSequence text), a ViewGroup matches if any descendant does, and any
     * other view never matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
