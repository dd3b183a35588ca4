package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.entrypoint.lanvevik.LanveVikCardView;

import resources.R;

/**
 * The layout's root is itself the card, so both fields always refer to the same LanveVikCardView
 * and no child lookup is needed.
 */
public final class LanveVikCardBinding2 implements ViewBinding {
    private final LanveVikCardView rootCard;

    public final LanveVikCardView lanveVikCard;

    private LanveVikCardBinding2(LanveVikCardView rootCard, LanveVikCardView lanveVikCard) {
        this.rootCard = rootCard;
        this.lanveVikCard = lanveVikCard;
    }

    public static LanveVikCardBinding2 bind(@NonNull View rootView) {
        // Without this check a null would pass the cast and yield a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // Throws ClassCastException if the inflated root is not a LanveVikCardView.
            LanveVikCardView card = (LanveVikCardView)rootView;
            return new LanveVikCardBinding2(card, card);
        }
    }

    @NonNull
    public static LanveVikCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.horn_lights_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LanveVikCardView getRoot() {
        return this.rootCard;
    }
}
