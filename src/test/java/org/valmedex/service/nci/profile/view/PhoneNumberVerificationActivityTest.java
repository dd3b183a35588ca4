package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * Phone verification, as the profile's phone row starts it on builds that verify the number
 * (PhoneNumberVerificationActivity with the profile's number, the row's id and the country's name):
 * the dialing code of the user's country comes from the back end, the number gets a code by SMS,
 * a wrong code is refused and the right one verifies the number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneNumberVerificationActivityTest {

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
    public void aWrongCodeIsRefusedAndTheRightOneVerifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.account().addCountry("GB", "United Kingdom", "+44");
        server.signInAs(user);
        AppStart.signIn();
        Intent start = new Intent(app, PhoneNumberVerificationActivity.class)
                .putExtra("currentValue", "").putExtra("itemId", "phoneNumber").putExtra("label", "United Kingdom");
        PhoneNumberVerificationActivity verify = Robolectric.buildActivity(PhoneNumberVerificationActivity.class, start).setup().get();
        TextView dialing = verify.findViewById(R.id.usernameInput);
        assertTrue("no dialing code", AppStart.waitWhile(() -> !dialing.getText().toString().contains("+44"), Duration.ofMillis(50)));

        ((EditText) verify.findViewById(R.id.passwordInput)).setText("7700900123");
        assertTrue(verify.findViewById(R.id.submitButton).isEnabled());
        verify.findViewById(R.id.submitButton).performClick();
        Intent enter = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no code entry was started", enter);
        assertEquals(ValidateOtpActivity.class.getName(), enter.getComponent().getClassName());
        ValidateOtpActivity otp = Robolectric.buildActivity(ValidateOtpActivity.class, enter).setup().get();
        String code = server.account().otp(user);
        assertNotNull("no code was sent", code);

        EditText pin = otp.findViewById(R.id.pin_entry_edit_text);
        View incorrect = otp.findViewById(R.id.pin_entry_title);
        pin.setText(code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.pin_entry_first_button).performClick();
        assertTrue("a wrong code was not refused",
                AppStart.waitWhile(() -> incorrect.getVisibility() != View.VISIBLE, Duration.ofMillis(50)));

        pin.setText(code);
        otp.findViewById(R.id.pin_entry_first_button).performClick();
        Intent profile = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the verified number did not lead back to the profile", profile);
        assertTrue(profile.getBooleanExtra("PHONE_VERIFIED_SUCCESSFULLY", false));
    }
}
