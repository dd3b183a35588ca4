package viewbinding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The view binding types the generated bindings use, on top of the androidx view binding library.
 */
public final class BindingSupport {

    private BindingSupport() {
    }

    /**
     * A generated binding: its root view is the inflated layout.
     */
    public interface ViewBinding extends androidx.viewbinding.ViewBinding {
    }

    public static final class ViewBindings {

        private ViewBindings() {
        }

        /**
         * Finds the view with the given id among the descendants of rootView, or null.
         */
        @Nullable
        public static <T extends View> T findChildView(@NonNull View rootView, @IdRes int id) {
            return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        }
    }
}
