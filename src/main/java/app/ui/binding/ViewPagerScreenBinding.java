/*
 * Binds the view pager screen layout, rooted in a FrameLayout, to typed references for its button
 * bar, loading row, progress bar, lockable pager, title texts, spacers and coordinator layout.
 * inflate and inflateWithParent inflate the layout and hand it to bind. bind looks up each child
 * by id in a fixed order inside a labelled block and throws a NullPointerException naming the
 * first id not found. The included loading row is wrapped in its own SettingsRowBinding. The root
 * FrameLayout is stored twice, as the getRoot value and as frameContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.core.view.generic.pager.LockableViewPager;

public final class ViewPagerScreenBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    public final LinearLayout buttonBar;

    public final View divider;

    public final ConstraintLayout contentLayout;

    /**
     * A nested binding rather than a view, created by SettingsRowBinding.bind on the child found
     * under view_pager_loading.
     */
    public final SettingsRowBinding loadingIncluded;

    public final ProgressBar progressBar;

    public final LockableViewPager pager;

    /**
     * Not looked up by id: bind assigns rootView itself, so this is the same object getRoot
     * returns.
     */
    public final FrameLayout frameContainer;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final View topSpacer;

    public final View bottomSpacer;

    public final CoordinatorLayout coordinatorLayout;

    public final LinearLayout titleLayout;

    public final MaterialTextView titleOneTime;

    public final MaterialTextView titleRepeat;

    private ViewPagerScreenBinding(
            FrameLayout rootLayout,
            LinearLayout buttonBar,
            View divider,
            ConstraintLayout contentLayout,
            SettingsRowBinding loadingIncluded,
            ProgressBar progressBar,
            LockableViewPager pager,
            FrameLayout frameContainer,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            View topSpacer,
            View bottomSpacer,
            CoordinatorLayout coordinatorLayout,
            LinearLayout titleLayout,
            MaterialTextView titleOneTime,
            MaterialTextView titleRepeat) {
        this.rootLayout = rootLayout;
        this.buttonBar = buttonBar;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.loadingIncluded = loadingIncluded;
        this.progressBar = progressBar;
        this.pager = pager;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.coordinatorLayout = coordinatorLayout;
        this.titleLayout = titleLayout;
        this.titleOneTime = titleOneTime;
        this.titleRepeat = titleRepeat;
    }

    /**
     * Returns a binding only if every required child exists. Otherwise control leaves the labelled
     * block with id naming the failed lookup, and a NullPointerException is thrown.
     */
    public static ViewPagerScreenBinding bind(@NonNull View rootView) {
        LinearLayout buttonBar = null;
        View divider = null;
        ConstraintLayout contentLayout = null;
        ProgressBar progressBar = null;
        // id is set before each lookup so that after a break it identifies the missing view. For
        // example, if the pager is absent, id still holds view_pager_pager when the throw runs.
        int id;
        missing_id: {
            id = R.id.view_pager_button_bar;
            buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) break missing_id;
            id = R.id.view_pager_divider;
            divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missing_id;
            id = R.id.view_pager_content_layout;
            contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missing_id;
            id = R.id.view_pager_loading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missing_id;
            // Any exception from the nested SettingsRowBinding.bind propagates directly and is not
            // routed through the missing-id exit.
            SettingsRowBinding loadingIncluded = SettingsRowBinding.bind(loadingView);
            id = R.id.view_pager_progress_bar;
            progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing_id;
            id = R.id.view_pager_pager;
            LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) break missing_id;
            // The cast sits between lookups, so it runs only once the pager and the earlier views
            // are found. A root of the wrong type then raises ClassCastException instead of the
            // missing-id error.
            FrameLayout frameContainer = (FrameLayout) rootView;
            id = R.id.view_pager_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missing_id;
            id = R.id.view_pager_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missing_id;
            id = R.id.view_pager_top_spacer;
            View topSpacer = ViewBindings.findChildViewById(rootView, id);
            if (topSpacer == null) break missing_id;
            id = R.id.view_pager_bottom_spacer;
            View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) break missing_id;
            id = R.id.view_pager_coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) break missing_id;
            // The title layout and its two texts are the last required views. A binding is built
            // only after title_repeat has also been found.
            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) break missing_id;
            id = R.id.title_one_time;
            MaterialTextView titleOneTime = ViewBindings.findChildViewById(rootView, id);
            if (titleOneTime == null) break missing_id;
            id = R.id.title_repeat;
            MaterialTextView titleRepeat = ViewBindings.findChildViewById(rootView, id);
            if (titleRepeat == null) break missing_id;
            return new ViewPagerScreenBinding(
                    (FrameLayout) rootView,
                    buttonBar,
                    divider,
                    contentLayout,
                    loadingIncluded,
                    progressBar,
                    pager,
                    (FrameLayout) rootView,
                    titleText,
                    subtitleText,
                    topSpacer,
                    bottomSpacer,
                    coordinatorLayout,
                    titleLayout,
                    titleOneTime,
                    titleRepeat
            );
        }
        // Reached only through a break. The int id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Inflate and bind with {@code inflater}, without attaching to a parent view.
   */
  @NonNull
  public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, so its layout_
    // attributes are not applied.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflate and bind with {@code inflater}, attaching to {@code parent} when {@code isAttached} is set.
   */
  @NonNull
  public static ViewPagerScreenBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean isAttached) {
    // attachToRoot stays false so that the returned view is the screen root. Attaching through
    // addView afterwards keeps bind working on that root rather than on parent. parent must be
    // non-null when isAttached is true.
    View view = inflater.inflate(R.layout.view_pager_screen, parent, false);
    if (isAttached) {
      parent.addView(view);
    }

    // bind runs after attachment, so if it throws, the screen has already been added to parent.
    return bind(view);
  }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout captured in bind, the same instance held in frameContainer.
        return rootLayout;
    }
}
