package standin;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import resources.R;

/**
 * The SRP check program's start command (README): its own screen on a plain application, with
 * the user, password and server value B of the system properties srp.user, srp.password and srp.b
 * typed in; presses its button and prints the result text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SrpCheck {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(programActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.edUser)).setText(System.getProperty("srp.user", "driver"));
        ((EditText) screen.findViewById(R.id.edPswd)).setText(System.getProperty("srp.password", "1234"));
        ((EditText) screen.findViewById(R.id.edKey)).setText(System.getProperty("srp.b", "5b8f3c"));
        screen.findViewById(R.id.btnBuild).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println(((TextView) screen.findViewById(R.id.sample_result)).getText());
    }

    /** The program's one activity, srploaderapp.MainActivity, as the build compiled it. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> programActivity() throws IOException, ClassNotFoundException {
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            Path file = files.filter(p -> p.endsWith(Paths.get("srploaderapp", "MainActivity.class"))).findFirst().orElseThrow();
            String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
            return (Class<? extends Activity>) Class.forName(name);
        }
    }
}
