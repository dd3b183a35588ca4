/*
 * Inflates or binds a ConstraintLayout-rooted layout whose single required child is a
 * BatteryEntryCardView, exposed as entryCard.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.battery.view.entrypoint.BatteryEntryCardView;

import resources.R;

public final class BatteryEntryBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final BatteryEntryCardView entryCard;

    private BatteryEntryBinding(ConstraintLayout root, BatteryEntryCardView entryCard) {
        this.root = root;
        this.entryCard = entryCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so the call returns the new layout rather than parent, then
     * adds it by hand when asked; parent still supplies LayoutParams. attachToParent true with a
     * null parent throws NullPointerException at addView.
     */
    public static BatteryEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.batteryEntry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BatteryEntryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.batteryEntryCard;
            BatteryEntryCardView entryCard = ViewBindings.findChildViewById(rootView, id);
            // A missing card breaks out early, with id still naming the card for the exception
            // below.
            if (entryCard == null) {
                break missingId;
            }

            // The cast follows the lookup, so a root of another type fails with ClassCastException
            // only when the card exists.
            return new BatteryEntryBinding((ConstraintLayout) rootView, entryCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
