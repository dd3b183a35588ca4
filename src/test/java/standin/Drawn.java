package standin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/** Checks on where a screen draws its views once it is laid out. */
public final class Drawn {

    private Drawn() {
    }

    /** Each view is shown with a size on the screen, and no two of them cover each other. */
    public static void assertApart(View... views) {
        Rect[] boxes = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            boxes[i] = new Rect();
            assertTrue(name(views[i]) + " is not drawn", views[i].isShown() && views[i].getGlobalVisibleRect(boxes[i]) && !boxes[i].isEmpty());
            for (int j = 0; j < i; j++) {
                assertFalse(name(views[i]) + " covers " + name(views[j]), Rect.intersects(boxes[i], boxes[j]));
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
