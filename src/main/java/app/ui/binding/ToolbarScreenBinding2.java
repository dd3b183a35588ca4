/*
 * Binds the toolbarScreen2 layout, whose root is a ConstraintLayout, into fields for an app bar, a
 * toolbar, a title, three images, a banner FrameLayout, and two included sub-layouts. The
 * sub-layouts are wrapped in ToolbarBinding2 and FooterBinding5. Both inflate overloads end in
 * bind, which resolves the ids in a fixed order and passes each included sub-layout to its own
 * binding's bind method. bind throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * View binding for layout '{@link R.layout#toolbarScreen2}'.
 */
public final class ToolbarScreenBinding2 implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Wraps the included view found at R.id.toolbarScreenHeader. Its children are bound by
     * ToolbarBinding2.bind, not by this class.
     */
    @NonNull
    public final ToolbarBinding2 headerBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final FrameLayout banner;

    @NonNull
    public final AppCompatImageView menuIcon;

    /**
     * Wraps the included view at R.id.toolbarScreenFooter, whose children are bound by
     * FooterBinding5.bind.
     */
    @NonNull
    public final FooterBinding5 footerBinding;

    /**
     * Looked up directly in this layout by R.id.toolbarScreenToolbar, separately from any views
     * held by headerBinding.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Only bind calls this. Its final call must keep this parameter order, since several
     * parameters share the AppCompatImageView type and a swap would still compile.
     */
    private ToolbarScreenBinding2(
            @NonNull ConstraintLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull ToolbarBinding2 headerBinding,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView logoImage,
            @NonNull AppCompatImageView avatarImage,
            @NonNull FrameLayout banner,
            @NonNull AppCompatImageView menuIcon,
            @NonNull FooterBinding5 footerBinding,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView titleText) {
        this.root = root;
        this.appBar = appBar;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.banner = banner;
        this.menuIcon = menuIcon;
        this.footerBinding = footerBinding;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Returns the root passed to bind, narrowed from ViewBinding's View return type to
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the views of layout '{@link R.layout#toolbarScreen2}'.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static ToolbarScreenBinding2 bind(@NonNull View view) {
        // Holds the id of the current lookup so the exception message names the view that was not
        // found.
        int id;
        id = R.id.toolbarScreenAppBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenHeader;
        // Found as a plain View because it is only handed on to ToolbarBinding2.bind, which
        // handles the types of its own children.
        View headerBindingSource = ViewBindings.findChildViewById(view, id);
        if (headerBindingSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs in the middle of the sequence. For example, if the header binds but
        // toolbarScreenContent is absent, the next lookup throws and names toolbarScreenContent.
        ToolbarBinding2 headerBinding = ToolbarBinding2.bind(headerBindingSource);
        id = R.id.toolbarScreenContent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenLogo;
        AppCompatImageView logoImage = ViewBindings.findChildViewById(view, id);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenAvatar;
        AppCompatImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenBanner;
        FrameLayout banner = ViewBindings.findChildViewById(view, id);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenMenuIcon;
        AppCompatImageView menuIcon = ViewBindings.findChildViewById(view, id);
        if (menuIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenFooter;
        // Same pattern as the header: the included root is found as a plain View, and its contents
        // are bound by FooterBinding5.bind.
        View footerBindingSource = ViewBindings.findChildViewById(view, id);
        if (footerBindingSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        FooterBinding5 footerBinding = FooterBinding5.bind(footerBindingSource);
        id = R.id.toolbarScreenToolbar;
        // Cast to MaterialToolbar at this assignment, so a view of another class at this id raises
        // ClassCastException rather than the missing-view exception.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.toolbarScreenTitle;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reached only after every lookup and both nested binds succeed. The root cast throws
        // ClassCastException for a view that is not a ConstraintLayout.
        return new ToolbarScreenBinding2((ConstraintLayout) view, appBar, headerBinding, contentLayout, logoImage, avatarImage, banner, menuIcon, footerBinding, toolbar, titleText);
    }

    /**
     * Inflates layout '{@link R.layout#toolbarScreen2}' and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to use for inflation
     * @return the bound object
     */
    @NonNull
    public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null container and false. The layout comes back detached, and its root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout '{@link R.layout#toolbarScreen2}' and binds its views.
     *
     * @param inflater  the {@link LayoutInflater} to use for inflation
     * @param container the view group to add the inflated layout to
     * @return the bound object
     */
    @NonNull
    public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Inflating with false lets a non-null container supply layout params only, so bind
        // receives the inflated root rather than the container.
        View view = inflater.inflate(R.layout.toolbarScreen2, container, false);
        // When attachToContainer is true, container must be non-null, because addView is called on
        // it directly.
        if (attachToContainer) {
            container.addView(view);
        }
        // bind runs after addView, so a missing child throws with the view already added to the
        // container.
        return bind(view);
    }
}
