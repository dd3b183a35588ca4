package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the progress panel layout, which needs two image buttons, a progress bar and ten text
 * views. None of them may be missing.
 */
public final class ProgressPanelBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton menuButton;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Same object as root, not a separate child view.
     */
    public final ConstraintLayout contentLayout;
    public final MaterialTextView textView1;
    public final MaterialTextView textView2;
    public final MaterialTextView textView3;
    public final MaterialTextView textView4;
    public final MaterialTextView textView5;
    public final MaterialTextView textView6;
    public final MaterialTextView textView7;
    public final MaterialTextView textView8;
    public final MaterialTextView textView9;
    public final MaterialTextView textView10;

    private ProgressPanelBinding(ConstraintLayout root,
            AppCompatImageButton backButton,
            AppCompatImageButton menuButton,
            ContentLoadingProgressBar progressBar,
            ConstraintLayout contentLayout,
            MaterialTextView textView1,
            MaterialTextView textView2,
            MaterialTextView textView3,
            MaterialTextView textView4,
            MaterialTextView textView5,
            MaterialTextView textView6,
            MaterialTextView textView7,
            MaterialTextView textView8,
            MaterialTextView textView9,
            MaterialTextView textView10) {
        this.root = root;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
    }

    /**
     * Children are checked in the order below, and the first missing one throws. A layout that
     * matches only in part yields no binding.
     */
    public static ProgressPanelBinding bind(View root) {
        AppCompatImageButton backButton = ViewBindings.findChildViewById(root, R.id.progressPanelBackButton);
        if (backButton == null) {
            return failBind(root, R.id.progressPanelBackButton);
        }

        AppCompatImageButton menuButton = ViewBindings.findChildViewById(root, R.id.progressPanelMenuButton);
        if (menuButton == null) {
            return failBind(root, R.id.progressPanelMenuButton);
        }

        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progressPanelProgressBar);
        if (progressBar == null) {
            return failBind(root, R.id.progressPanelProgressBar);
        }

        // The root itself serves as contentLayout. This cast runs after the buttons and the
        // progress bar are found. A missing one of those is therefore reported before a wrong root
        // type raises ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) root;
        MaterialTextView textView1 = ViewBindings.findChildViewById(root, R.id.progressPanelText1);
        if (textView1 == null) {
            return failBind(root, R.id.progressPanelText1);
        }

        MaterialTextView textView2 = ViewBindings.findChildViewById(root, R.id.progressPanelText2);
        if (textView2 == null) {
            return failBind(root, R.id.progressPanelText2);
        }

        MaterialTextView textView3 = ViewBindings.findChildViewById(root, R.id.progressPanelText3);
        if (textView3 == null) {
            return failBind(root, R.id.progressPanelText3);
        }

        MaterialTextView textView4 = ViewBindings.findChildViewById(root, R.id.progressPanelText4);
        if (textView4 == null) {
            return failBind(root, R.id.progressPanelText4);
        }

        MaterialTextView textView5 = ViewBindings.findChildViewById(root, R.id.progressPanelText5);
        if (textView5 == null) {
            return failBind(root, R.id.progressPanelText5);
        }

        MaterialTextView textView6 = ViewBindings.findChildViewById(root, R.id.progressPanelText6);
        if (textView6 == null) {
            return failBind(root, R.id.progressPanelText6);
        }

        MaterialTextView textView7 = ViewBindings.findChildViewById(root, R.id.progressPanelText7);
        if (textView7 == null) {
            return failBind(root, R.id.progressPanelText7);
        }

        MaterialTextView textView8 = ViewBindings.findChildViewById(root, R.id.progressPanelText8);
        if (textView8 == null) {
            return failBind(root, R.id.progressPanelText8);
        }

        MaterialTextView textView9 = ViewBindings.findChildViewById(root, R.id.progressPanelText9);
        if (textView9 == null) {
            return failBind(root, R.id.progressPanelText9);
        }

        MaterialTextView textView10 = ViewBindings.findChildViewById(root, R.id.progressPanelText10);
        if (textView10 == null) {
            return failBind(root, R.id.progressPanelText10);
        }

        // contentLayout is passed for both the root and the contentLayout arguments.
        return new ProgressPanelBinding(contentLayout,
                backButton,
                menuButton,
                progressBar,
                contentLayout,
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
                textView6,
                textView7,
                textView8,
                textView9,
                textView10);
    }

    // Reports a required child view that is missing from the layout.
    private static ProgressPanelBinding failBind(View root, int id) {
        // Always throws. The return type only lets bind write "return failBind(...)".
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
