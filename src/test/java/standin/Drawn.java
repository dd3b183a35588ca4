package standin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

    /**
     * Each control (a clickable view) and each text that the screen shows has a size, lies on the
     * screen (or in a part that scrolls), and a control takes the touch at its middle: no other
     * control lies over it there.
     */
    public static void assertUsable(View screen) {
        List<View> shown = new ArrayList<>();
        collect(screen, shown);
        int[] at = new int[2];
        for (View view : shown) {
            boolean control = view.isClickable();
            if (!control && !(view instanceof TextView && ((TextView) view).getText().length() > 0)) {
                continue;
            }
            view.getLocationInWindow(at);
            assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name(view) + " lies off the screen", scrolls(view)
                    || (at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight()));
            if (control && !scrolls(view)) {
                View touched = touched(screen, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                assertTrue(name(view) + " is not reached by a touch: " + (touched == null ? "nothing" : name(touched)) + " takes it", within(touched, view));
            }
        }
    }

    private static void collect(View view, List<View> shown) {
        if (view.getVisibility() != View.VISIBLE || hiddenSheet(view)) {
            return;
        }
        shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The control that a touch at the given point of the window goes to, as a view group hands it on: the children on top first. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(Comparator.comparing(View::getZ).reversed());
            for (View child : children) {
                View touched = touched(child, x, y);
                if (touched != null) {
                    return touched;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** A bottom sheet that its behaviour keeps hidden below the screen till the code shows it. */
    private static boolean hiddenSheet(View view) {
        return view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior
                && ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior()).getState() == BottomSheetBehavior.STATE_HIDDEN;
    }

    private static boolean within(View view, View ancestor) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        for (Object at = view.getParent(); at instanceof View; at = ((View) at).getParent()) {
            if (((View) at).canScrollVertically(1) || ((View) at).canScrollVertically(-1)
                    || ((View) at).canScrollHorizontally(1) || ((View) at).canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
