/*
 * Runs one pass through the whole account creation pager against the local back end. A country and
 * a help contact are registered on the server first, and the screen is then started through the
 * Henson builder. Each page turn is awaited by watching the pager's current item, and the flow
 * moves from item 0 to item 3 in order, so a page that does not advance stops the run. The created
 * account is read back from the server by e-mail. The contact screen built from the started intent
 * must show the contact registered for GB.
 */
package org.valmedex.service.nci.accountcreation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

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
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The account creation pages, opened directly: the form with the back end's countries, the terms,
 * the account created at the back end, the e-mail check, and the contact support screen that the
 * no-e-mail page opens with the support contacts of the country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCreationActivityTest {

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
    public void anAccountIsCreatedFromTheFormAndTheTerms() {
        Application app = RuntimeEnvironment.getApplication();
        // The country and the help contact share the GB code, which ties the contact screen's
        // values below to this country.
        server.account().addCountry("GB", "United Kingdom", "+44");
        server.settings().addHelpContact("GB", "United Kingdom", "0800 000 0044", "help-gb@example.invalid");
        AccountCreationActivity screen = Robolectric.buildActivity(AccountCreationActivity.class,
                Henson.with(app).gotoAccountCreationActivity().build()).setup().get();
        ViewPager pager = screen.findViewById(R.id.account_creation_pager);
        TextView submit = screen.findViewById(R.id.submitButton);
        // The form is filled in only once the wait sees the submit button enabled.
        AppStart.waitWhile(() -> !submit.isEnabled(), Duration.ofMillis(50));

        // under the bar, which names the flow from its first page, the confirmations are named apart from the fields they confirm
        AppStart.settle(Duration.ZERO);
        Toolbar bar = screen.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.account_creation_title), String.valueOf(bar.getTitle()));
        Drawn.assertApart(bar, screen.findViewById(R.id.firstNameLayout));
        assertEquals(app.getString(R.string.s13_confirm_email), String.valueOf(((TextInputLayout) screen.findViewById(R.id.confirmEmailLayout)).getHint()));
        assertEquals(app.getString(R.string.s13_confirm_password), String.valueOf(((TextInputLayout) screen.findViewById(R.id.confirmPasswordLayout)).getHint()));
        set(screen, R.id.firstNameInput, "Dana");
        set(screen, R.id.lastNameInput, "Driver");
        set(screen, R.id.emailInput, "new@example.invalid");
        set(screen, R.id.confirmEmailInput, "new@example.invalid");
        set(screen, R.id.passwordInput, "Secret1!xy");
        set(screen, R.id.confirmPasswordInput, "Secret1!xy");
        // The entries include matching confirmations of the e-mail and the password. The
        // assertions below expect this click to move the pager to item 1.
        submit.performClick();
        // The wait ends as soon as the pager leaves item 0. The next line then checks that it
        // landed on item 1 and not further.
        AppStart.waitWhile(() -> pager.getCurrentItem() == 0, Duration.ofMillis(50));
        assertEquals(1, pager.getCurrentItem());

        // outside Japan the terms page has one Continue
        assertFalse(screen.findViewById(R.id.secondary_button).isShown());
        ((CheckBox) screen.findViewById(R.id.terms_checkbox)).setChecked(true);
        // With the box ticked, Continue moves the pager to item 2, and the server lookup below
        // finds the account by e-mail with its last name.
        screen.findViewById(R.id.continue_button).performClick();
        AppStart.waitWhile(() -> pager.getCurrentItem() == 1, Duration.ofMillis(50));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Driver", server.account().account("new@example.invalid").get("lastName"));

        // no e-mail came: the text that says so is tapped, it opens the next page, which opens the contact support
        TextView check = screen.findViewById(R.id.description_text);
        View window = screen.getWindow().getDecorView();
        // The whole window is drawn into a bitmap of its own size on each pass of the wait below,
        // before the views' visibility is read.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        AppStart.waitWhile(() -> {
            window.draw(frame);
            // The wait ends only when the description text has a visible rectangle and the pager
            // has scrolled exactly two page widths, so the third page is fully in view. For
            // example, with a 1080 px wide pager the scroll must be 2 × 1080 = 2160 px.
            return !check.getGlobalVisibleRect(new Rect()) || pager.getScrollX() != 2 * pager.getWidth();
        }, Duration.ofMillis(50));
        // endsWith leaves room for other text before the prompt in the same view.
        assertTrue(check.getText().toString().endsWith("Didn't receive the email? Tap here."));
        Drawn.assertApart(bar, check, screen.findViewById(R.id.primary_button));
        check.performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // Tapping the text moves the pager on to item 3, the page whose contact link is tapped
        // below.
        assertEquals(3, pager.getCurrentItem());
        // its button sends the e-mail again
        assertTrue(app.getString(R.string.send_again).equalsIgnoreCase(((TextView) screen.findViewById(R.id.back_button)).getText().toString()));
        screen.findViewById(R.id.contact_link).performClick();
        // The intent that the contact link started is used to build the contact support screen.
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(ContactSupportActivity.class.getName(), next.getComponent().getClassName());
        ContactSupportActivity contact = Robolectric.buildActivity(ContactSupportActivity.class, next).setup().get();
        // the contacts of the country, asked before any sign-in
        TextView phone = contact.findViewById(R.id.local_phone_text);
        // The wait's result is asserted, so the message is reported if the local phone field never
        // shows the number registered for GB.
        assertTrue("no contacts of the country", AppStart.waitWhile(
                () -> !"0800 000 0044".contentEquals(phone.getText()), Duration.ofMillis(50)));
        assertEquals("United Kingdom", ((TextView) contact.findViewById(R.id.country_text)).getText().toString());
        // and the e-mail row, each on its own line under the bar, each number named
        TextView international = contact.findViewById(R.id.international_phone_text);
        // Each number's label is taken as the first child of that number's parent, so each row
        // must keep its label first.
        TextView local = (TextView) ((ViewGroup) phone.getParent()).getChildAt(0);
        TextView abroad = (TextView) ((ViewGroup) international.getParent()).getChildAt(0);
        assertEquals(app.getString(R.string.s13_help_local_phone), local.getText().toString());
        assertEquals(app.getString(R.string.s13_help_international_phone), abroad.getText().toString());
        // The bar, the country, both labels, both numbers and the e-mail row are passed together
        // to Drawn.assertApart.
        Drawn.assertApart(contact.findViewById(R.id.toolbar), contact.findViewById(R.id.country_text), local, phone, abroad, international,
                contact.findViewById(R.id.email_text));
    }

    /**
     * This sets the text directly on the view found by id, without sending key events.
     */
    private static void set(AccountCreationActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
