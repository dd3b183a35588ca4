package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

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

import addvehicle.AddVehicleViewModel2;
import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A car whose ownership must be proven first: its proof of presence is refused (403009), the wizard
 * ends its loading and opens the proof-of-ownership screen with the support contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProofOwnershipActivityTest {

    /**
     * Static so that it can be shared by the static class-level start and stop.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test in the class runs.
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void carToProveOpensTheOwnershipScreen() throws Exception {
        BackendServer.User user = server.addUser("owner@example.invalid", "Dana", "Driver");
        user.created = true;
        server.addVehicle().addCar("SJNFAAJ10U2222222", "Crossover", "AVN", "IVI_LOGIN").ownershipToProve = true;
        // The sibling test's helper signs the user in and submits this VIN, returning the wizard
        // it opened.
        AddVehicleActivity wizard = AddVehicleActivityTest.enterVin(server, user, "SJNFAAJ10U2222222");
        // Robolectric only records started activities, so the launch is read from its queue.
        Intent started = AddVehicleActivityTest.nextScreen();
        assertEquals(ProofOwnershipActivity.class.getName(), started.getComponent().getClassName());
        // the refusal's handler, called back on the main thread, also ends the pairing's loading
        assertEquals(Boolean.FALSE, new ViewModelProvider(wizard).get(AddVehicleViewModel2.class).observeResend().getValue());
        // The recorded intent is built into a real activity so that its screen can be inspected.
        ProofOwnershipActivity screen = Robolectric.buildActivity(ProofOwnershipActivity.class, started).setup().get();
        assertEquals(screen.getString(R.string.proofTitle), String.valueOf(screen.getSupportActionBar().getTitle()));
        // Polls until the support contacts have loaded and the detail row is shown.
        AddVehicleActivityTest.waitFor(() -> screen.findViewById(R.id.detailRow).getVisibility() == View.VISIBLE);

        // the support contacts of the back end are shown
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detailRow).getVisibility());
        // While the detail row is shown, the action row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.actionRow).getVisibility());
        // the mail to the support address, on a phone with a mail app
        android.content.pm.ResolveInfo mailApp = new android.content.pm.ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering this fake app makes a query for a SENDTO mailto intent resolve, so the
        // screen finds a mail handler.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mailApp);
        View detail = screen.findViewById(R.id.detailRow);
        Drawn.assertApart(screen.findViewById(R.id.statusFooter), detail.findViewById(R.id.titleView), detail.findViewById(R.id.subtitleView),
                detail.findViewById(R.id.fieldLabel), detail.findViewById(R.id.footerText), detail.findViewById(R.id.formActionButton),
                detail.findViewById(R.id.submitButton), screen.findViewById(R.id.nav_view));
        detail.findViewById(R.id.formActionButton).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, in the way a chooser wraps
        // its target.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The first recipient is the support address returned by the back end.
        assertEquals("support@example.invalid", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // the support phone, called once the user allows calls
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.footerText).performClick();
        // The call intent's data is a tel: URI built from the support number.
        assertEquals("tel:+44 20 0000 0000", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
