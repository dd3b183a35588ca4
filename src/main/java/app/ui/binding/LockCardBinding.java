/*
 * Wraps a layout whose root view is itself a LockCardView, so bind does no ID lookups and only
 * casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.LockCardView;
import resources.R;

public final class LockCardBinding implements ViewBinding {
    private final LockCardView rootCard;

    /**
     * The same object as the root, so getRoot and lockCard return one LockCardView.
     */
    public final LockCardView lockCard;

    private LockCardBinding(LockCardView rootCard, LockCardView lockCard) {
        this.rootCard = rootCard;
        this.lockCard = lockCard;
    }

    /**
     * Only the three-argument inflate exists here. Passing attachToParent as true needs a non-null
     * parent.
     */
    public static LockCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.a4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockCardBinding bind(View rootView) {
        // A null root gets its own NullPointerException. A non-null root of another type fails the
        // cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new LockCardBinding((LockCardView) rootView, (LockCardView) rootView);
        }
    }

    @Override
    public LockCardView getRoot() {
        return rootCard;
    }
}
