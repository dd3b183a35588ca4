/*
 * Starts the number verification screen with the extras the profile would give it, then types a
 * number after the dialling code taken from the user's country. Submitting must store a code on
 * the back end and open the code screen, which records a resend start time in the
 * otpGenerationStore preferences under the current value. A wrong code shows the refusal and
 * leaves the stored code in place, and a pause and resume keeps the same resend time. The right
 * code reopens the profile flagged as verified, removes the stored code and marks the app's phone
 * verification as verified.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * Phone verification: the number's code is sent by SMS (the stand-in keeps it); the code screen
 * opens with no refusal and a code field across it; a wrong code is refused and the right one
 * verifies the number. The profile opens this screen only on RCI builds
 * (ProfileActivity.launchVerifySimCardActivity), so the check starts it with the extras it gives.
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
    public void aWrongCodeIsRefusedAndTheRightOneVerifiesTheNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.addVehicle(user, "VIN00000000000001", "Hatchback");
        // GB gives the dialling field its expected text, GB +44.
        server.account().addCountry("GB", "United Kingdom", "+44");
        server.signInAs(user);
        AppStart.signIn();
        // the screen asks for the dialing code of the profile's country, which the sign-in loads
        assertTrue("no profile", AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext() == null
                || NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(50)));

        // currentValue is empty, itemId names the phone row and label names the user's country.
        Intent start = new Intent(app, PhoneNumberVerificationActivity.class)
                .putExtra("currentValue", "").putExtra("itemId", "phoneNumber").putExtra("label", "United Kingdom");
        PhoneNumberVerificationActivity verify = Robolectric.buildActivity(PhoneNumberVerificationActivity.class, start).setup().get();
        assertEquals(verify.getString(R.string.toolbar_title), String.valueOf(verify.getSupportActionBar().getTitle()));
        EditText dialing = verify.findViewById(R.id.usernameInput);
        // The dialling field may be filled after the screen opens, so the test waits for text; the
        // assertEquals that follows fails if the field is still empty.
        AppStart.waitWhile(() -> dialing.getText().length() == 0, Duration.ofMillis(50));
        assertEquals("GB +44", dialing.getText().toString());
        Drawn.assertApart(dialing, verify.findViewById(R.id.passwordInput), verify.findViewById(R.id.submitButton));
        ((EditText) verify.findViewById(R.id.passwordInput)).setText("7700900123");
        verify.findViewById(R.id.submitButton).performClick();
        Intent otp = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the code screen did not open", otp);
        // The code the back end holds for the user; null means no code was sent.
        String code = server.account().otp(user);
        assertNotNull("no code was sent", code);

        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<ValidateOtpActivity> screen = Robolectric.buildActivity(ValidateOtpActivity.class, otp).setup().visible();
        ValidateOtpActivity validate = screen.get();
        SharedPreferences resendTimes = app.getSharedPreferences("otpGenerationStore", Context.MODE_PRIVATE);
        // The resend time is stored under the value of the started intent's currentValue extra; -1
        // means no entry was found.
        long resendWaitStarted = resendTimes.getLong(otp.getStringExtra("currentValue"), -1L);
        assertTrue("the resend wait did not start", resendWaitStarted > 0);
        EditText pin = validate.findViewById(R.id.pin_entry_edit_text);
        View wrong = validate.findViewById(R.id.pin_entry_title);
        // before any code is typed nothing calls it wrong, and the code field spans the screen
        AppStart.settle(Duration.ZERO);
        // Before any code is typed, the refusal view is not shown.
        assertFalse(wrong.isShown());
        Drawn.assertApart(validate.findViewById(R.id.pin_entry_message), pin, validate.findViewById(R.id.pin_entry_first_button));
        // The code field must be wider than half the window, for example more than 540 px on a
        // 1080 px wide decor view.
        assertTrue(pin.getWidth() > validate.getWindow().getDecorView().getWidth() / 2);
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        validate.findViewById(R.id.pin_entry_first_button).performClick();
        AppStart.waitWhile(() -> wrong.getVisibility() != View.VISIBLE, Duration.ofMillis(50));
        assertEquals("a wrong code was not refused", View.VISIBLE, wrong.getVisibility());
        assertTrue(((TextView) wrong).getText().length() > 0);
        Drawn.assertApart(wrong, validate.findViewById(R.id.pin_entry_message), pin, validate.findViewById(R.id.pin_entry_first_button));
        // A wrong try leaves the stored code as it was, so the right code still works below.
        assertEquals(code, server.account().otp(user));
        // the wait for a resend goes on from where it was after the screen is left and resumed
        AppStart.settle(Duration.ofMillis(10));
        screen.pause().resume();
        assertEquals(resendWaitStarted, resendTimes.getLong(otp.getStringExtra("currentValue"), -1L));

        pin.setText(code);
        validate.findViewById(R.id.pin_entry_first_button).performClick();
        Intent profile = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the profile did not reopen", profile);
        assertTrue(profile.getBooleanExtra(ValidateOtpActivity.PHONE_VERIFIED_SUCCESSFULLY, false));
        // Verifying removes the code from the back end, so it cannot be used again.
        assertNull("the code was not used", server.account().otp(user));
        // The app-wide phone verification state must read VERIFIED after the right code.
        assertEquals(PhoneNumberVerification.VERIFIED, NCIApplication.getInstance().phoneVerification);
    }
}
