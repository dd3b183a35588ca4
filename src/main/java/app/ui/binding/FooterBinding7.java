/*
 * Resolves the footer's refresh button and privacy text once, keeping the root as a plain View so
 * any layout type can serve as the footer.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of the footer section that its enclosing binding looks up by id: the refresh button and
 * the privacy text.
 */
public final class FooterBinding7 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton refreshButton;

    @NonNull
    public final MaterialTextView privacyText;

    private FooterBinding7(@NonNull View rootView, @NonNull MaterialButton refreshButton,
            @NonNull MaterialTextView privacyText) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.privacyText = privacyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding7 bind(@NonNull View rootView) {
        // Both lookups share id, which is advanced only after the button is found. If the button
        // is present but the privacy text is not, the exception names footerPrivacyText; if the
        // button is missing, the second lookup is skipped.
        int id = R.id.footerRefreshButton;
        MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
        if (refreshButton != null) {
            id = R.id.footerPrivacyText;
            MaterialTextView privacyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyText != null) {
                return new FooterBinding7(rootView, refreshButton, privacyText);
            }
        }
        // getResourceName gives the id in its package:type/entry form, which is appended to the
        // fixed prefix.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
