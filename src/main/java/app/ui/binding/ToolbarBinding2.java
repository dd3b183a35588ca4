/*
 * Binds a section of category, home and work cards, address texts and action icons through plain
 * findViewById calls in the constructor; bind only wraps the given root. Unlike the other bindings
 * beside it, nothing is checked: no lookup throws. Each public field is simply whatever
 * findViewById returned, so bind also succeeds on a root that lacks some of these views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import resources.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class ToolbarBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;
    public final ConstraintLayout clEditCategory;
    public final ConstraintLayout clDefaultCategory;
    /**
     * pinModeGroup is a ConstraintLayout Group, which refers to other views by id rather than
     * containing them.
     */
    public final Group pinModeGroup;
    public final ConstraintLayout homeCard;
    public final ConstraintLayout workCard;
    public final MaterialTextView homeAddressText;
    public final MaterialTextView workAddressText;
    public final MaterialTextView categoryTitleText;
    public final MaterialTextView selectedNameText;
    public final MaterialTextView selectedAddressText;
    public final AppCompatImageView editHomeButton;
    public final AppCompatImageView editWorkButton;
    public final AppCompatImageView searchButton;
    public final AppCompatImageView addFavoriteButton;
    public final AppCompatImageView saveFavoriteIcon;
    public final MaterialButton confirmButton;

    private ToolbarBinding2(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById also matches the root itself, not only its descendants. It returns the
        // first match of a depth-first search, so with a duplicated id only one view is bound.
        this.clEditCategory = rootView.findViewById(R.id.clEditCategory);
        this.clDefaultCategory = rootView.findViewById(R.id.clDefaultCategory);
        this.pinModeGroup = rootView.findViewById(R.id.pinModeGroup);
        this.homeCard = rootView.findViewById(R.id.homeCard);
        this.workCard = rootView.findViewById(R.id.workCard);
        this.homeAddressText = rootView.findViewById(R.id.homeAddressText);
        this.workAddressText = rootView.findViewById(R.id.workAddressText);
        this.categoryTitleText = rootView.findViewById(R.id.categoryTitleText);
        this.selectedNameText = rootView.findViewById(R.id.selectedNameText);
        this.selectedAddressText = rootView.findViewById(R.id.selectedAddressText);
        this.editHomeButton = rootView.findViewById(R.id.editHomeButton);
        this.editWorkButton = rootView.findViewById(R.id.editWorkButton);
        this.searchButton = rootView.findViewById(R.id.searchButton);
        this.addFavoriteButton = rootView.findViewById(R.id.addFavoriteButton);
        this.saveFavoriteIcon = rootView.findViewById(R.id.saveFavoriteIcon);
        this.confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        return new ToolbarBinding2(rootView);
    }
}
