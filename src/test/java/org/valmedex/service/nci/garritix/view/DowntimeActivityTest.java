package org.valmedex.service.nci.garritix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The app's notice settings announce maintenance works now: the start opens the maintenance
 * screen; once the works are over, its refresh button leads back to the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DowntimeActivityTest {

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
    public void maintenanceOpensTheNoticeAndItsRefreshGoesOnWhenItEnds() throws Exception {
        notice(true);
        AppStart.launch();
        Intent downtime = next();
        assertEquals(DowntimeActivity.class.getName(), downtime.getComponent().getClassName());
        DowntimeActivity screen = Robolectric.buildActivity(DowntimeActivity.class, downtime).setup().get();
        // under the bar that names the screen, the notice's title and text, and the refresh with its word; no button that the notice does not wire
        AppStart.settle(Duration.ZERO);
        Toolbar bar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.s16_title_service_notice), String.valueOf(bar.getTitle()));
        Drawn.assertApart(bar, screen.findViewById(R.id.charging_text_first), screen.findViewById(R.id.charging_text_second),
                screen.findViewById(R.id.btnRefresh), screen.findViewById(R.id.tvRefreshStatus));
        assertFalse(screen.findViewById(R.id.charging_primary_button).isShown());
        assertFalse(screen.findViewById(R.id.charging_secondary_button).isShown());

        notice(false);
        screen.findViewById(R.id.btnRefresh).performClick();
        assertEquals(OneIdLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The app's notice settings, as its remote configuration holds them: works from an hour ago to the next. */
    private static void notice(boolean enabled) {
        Instant now = Instant.now();
        String setting = "{\"maintenanceMode\":{\"enable\":" + enabled + ",\"startTime\":\"" + now.minusSeconds(3600)
                + "\",\"endTime\":\"" + now.plusSeconds(3600) + "\",\"title\":\"Works\",\"desc\":\"Back soon\"}}";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("AppNoticeSetting", setting));
    }

    private static Intent next() {
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("nothing was started", next);
        return next;
    }
}
