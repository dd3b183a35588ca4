/*
 * Builds a card from the common base with empty overrides, asks it for the PIN dialog in its
 * not-set state, and compares the shown dialog's message with the matching string resource.
 */
package org.valmedex.service.core.view.cardview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import resources.R;

/** The remote command cards' common parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class BaseCardViewTest {

    @Test
    public void thePinDialogShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // The anonymous subclass fills in the two abstract members with a no-op and a null view
        // model class. The test holds only while the dialog path uses neither of them.
        BaseCardView card = new BaseCardView(activity) {
            @Override
            public void refreshOnAppResume() {
            }

            @Override
            public Class getCardViewModelClass() {
                return null;
            }
        };

        // Passing false here goes with the not-set message that is checked below.
        card.showDialogSetPinCode(activity, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.pin_dialog_message_not_set),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
