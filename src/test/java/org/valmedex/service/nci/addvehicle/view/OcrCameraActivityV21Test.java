package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The wizard's scan button opens the VIN scanner once the camera may be used; a capture of the
 * camera's frame is saved and handed to the scanner's recognition (whose native engine does not
 * run on this host, so the test hands the wizard the VIN that the scanner answers): the page for a
 * scanned VIN shows it, Continue on, and its scan button opens the scanner again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrCameraActivityV21Test {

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
    public void scanButtonOpensTheScanner() throws Exception {
        BackendServer.User user = server.addUser("scan@example.invalid", "Dana", "Driver");
        user.created = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AddVehicleActivity wizard = AddVehicleActivityTest.openWizard(server, user);
        ViewPager pager = wizard.findViewById(R.id.addVehiclePager);
        View first = AddVehicleActivityTest.page(pager, org.valmedex.service.nci.addvehicle.view.page.Step1VinScanInitialViewGroup.class);
        assertEquals(wizard.getString(R.string.s13_scan_vin), ((TextView) first.findViewById(R.id.btn_scan)).getText().toString());
        Drawn.assertApart(first.findViewById(R.id.btn_scan), first.findViewById(R.id.btn_enter_manual));
        first.findViewById(R.id.btn_scan).performClick();
        Intent started = AddVehicleActivityTest.nextScreen();
        assertEquals(OcrCameraActivityV21.class.getName(), started.getComponent().getClassName());
        OcrCameraActivityV21 scanner = Robolectric.buildActivity(OcrCameraActivityV21.class, started).setup().get();
        assertEquals(scanner.getString(R.string.add_vehicle_get_vin_title), String.valueOf(scanner.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(2));
        View capture = scanner.findViewById(R.id.z2);
        // the capture button carries its words (in its own title case), above the link to type the VIN
        assertEquals(scanner.getString(R.string.s13_scan_vin).toLowerCase(), ((TextView) capture).getText().toString().toLowerCase());
        Drawn.assertApart(scanner.findViewById(R.id.C3), capture, scanner.findViewById(R.id.DF));
        capture.performClick();
        AppStart.settle(Duration.ofSeconds(1));

        // the camera's frame is saved and handed to the recognition; the capture button waits for it
        assertEquals(false, capture.isEnabled());
        assertEquals(false, scanner.isFinishing());

        // the recognition reads a VIN: the scanner answers it, and the wizard's page for a scanned VIN shows it, Continue on
        shadowOf(wizard).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_VIN_TEXT", "SJNFAAJ10U7654321"));
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        pager.computeScroll(); // a frame drawn: the pager's scroll to the page ends
        View scanned = AddVehicleActivityTest.page(pager, org.valmedex.service.nci.addvehicle.view.page.Step1VinScanCompleteViewGroup.class);
        TextView scannedVin = scanned.findViewById(R.id.input_add_vehicle_vin_manual_vin);
        TextView next = scanned.findViewById(R.id.button_add_vehicle_vin_scan_complete_submit);
        assertEquals("SJNFAAJ10U7654321", scannedVin.getText().toString());
        assertEquals(wizard.getString(R.string.continue_button).toLowerCase(), next.getText().toString().toLowerCase());
        assertEquals(true, next.isEnabled());
        Drawn.assertApart(scannedVin, scanned.findViewById(R.id.button_add_vehicle_vin_scan_complete_scan), next);

        // scanned again, the user types the VIN instead: the wizard shows its page for a VIN typed by hand
        TextView scanAgain = scanned.findViewById(R.id.button_add_vehicle_vin_scan_complete_scan);
        assertEquals(wizard.getString(R.string.s13_scan_vin).toLowerCase(), scanAgain.getText().toString().toLowerCase());
        scanAgain.performClick();
        started = AddVehicleActivityTest.nextScreen();
        // this time the camera is refused: a tap on capture takes no picture and leaves the button usable
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        scanner = Robolectric.buildActivity(OcrCameraActivityV21.class, started).setup().get();
        scanner.findViewById(R.id.z2).performClick();
        assertEquals(true, scanner.findViewById(R.id.z2).isEnabled());
        scanner.findViewById(R.id.DF).performClick();
        assertEquals(true, scanner.isFinishing());
        shadowOf(wizard).receiveResult(started, android.app.Activity.RESULT_OK, null);
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        TextView vin = AddVehicleActivityTest.page(pager, org.valmedex.service.nci.addvehicle.view.page.Step1VinManualViewGroup.class)
                .findViewById(R.id.input_add_vehicle_vin_manual_vin);
        assertEquals(true, vin.isEnabled());
    }
}
