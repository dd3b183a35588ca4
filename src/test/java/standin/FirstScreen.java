/*
 * Launches the app's first activity under Robolectric while a back end runs for the whole class,
 * started before the one test and stopped after it. The test prints the activity's class name and
 * the text of each shown, non-empty TextView, then draws the window's root view into a bitmap and
 * writes it as a PNG. The output path comes from the "screenshot" system property, so a build can
 * redirect it without code changes.
 */
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start command (README): the application and its launcher in Robolectric against the
 * stand-in back end; prints the texts on the first screen and writes a screenshot of it to the
 * file that the system property "screenshot" names (target/first-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreen {

    /**
     * Shared between the static setup and teardown: startServer fills it before the test and
     * stopServer passes the same object back to AppStart afterwards.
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
    public void show() throws Exception {
        Activity activity = AppStart.launch().get();
        // The decor view is the window's root, so the text listing and the screenshot cover
        // everything in the window, not only the activity's content view.
        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        printTexts(screen);

        // A relative path resolves against the JVM's working directory, and the parent folder must
        // already exist, since FileOutputStream does not create it and throws
        // FileNotFoundException.
        File file = new File(System.getProperty("screenshot", "target/first-screen.png"));
        // createBitmap throws IllegalArgumentException when either size is 0, which is the case if
        // the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode; draw paints
        // the whole view tree onto the bitmap's canvas.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not VISIBLE, so one hidden container
        // ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Texts print depth first, a parent before its children and siblings in child-index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
