package org.valmedex.service.core.view.cardview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valmedex.service.nci.remote.view.lockunlock.status.LockUnlockStatusCardView;

import resources.R;

/**
 * The remote screen's lock status card: an unreadable status turns it to its error layout, and the
 * normal state that its view model sets on the next attach shows the status views again. A card
 * built in code turns to the error layout too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class ErrorStateCardViewTest {

    @Test
    public void theNormalStateBringsTheCardBackFromItsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        View screen = LayoutInflater.from(activity).inflate(R.layout.status_detail, null);
        LockUnlockStatusCardView card = screen.findViewById(R.id.status_detail_status_card);

        card.showError();
        assertNull(card.findViewById(R.id.lockStatusText));
        card.changeCardViewState(ErrorStateCardView.NORMAL_STATE);

        assertNotNull(card.findViewById(R.id.lockStatusText));
        assertNull(card.findViewById(R.id.error_title));

        LockUnlockStatusCardView built = new LockUnlockStatusCardView(activity);
        built.showError();
        assertNotNull(built.findViewById(R.id.error_title));
    }
}
