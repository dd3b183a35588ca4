package app.ui.binding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class IncludeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBinding bind(@NonNull View rootView) {
        return new IncludeBinding(rootView).withScreenViews();
    }

    // Views of the notification history banner.
    public LinearLayout bannerLayout;
    public MaterialButton bannerButton;

    private IncludeBinding withScreenViews() {
        View rootView = getRoot();
        bannerLayout = ViewBindings.findChildViewById(rootView, R.id.bannerLayout);
        bannerButton = ViewBindings.findChildViewById(rootView, R.id.bannerButton);
        return this;
    }
}
