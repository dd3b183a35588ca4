package toolbar;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import org.valmedex.service.core.view.AddonActivity;

import app.ui.base.BaseViewCallbacks;

/**
 * Finds the toolbar in the content view, makes it the action bar, colours it with the given colour
 * resources and shows the up button when asked to; titles set on the activity go to the toolbar.
 */
public class ToolbarAddonImpl extends BaseViewCallbacks implements ToolbarAddon {

    private final boolean homeAsUpVisible;
    private final int backgroundColorRes;
    private final int titleColorRes;
    private final int iconColorRes;

    private Toolbar toolbar;

    public ToolbarAddonImpl(boolean homeAsUpVisible, int backgroundColorRes, int titleColorRes, int iconColorRes) {
        this.homeAsUpVisible = homeAsUpVisible;
        this.backgroundColorRes = backgroundColorRes;
        this.titleColorRes = titleColorRes;
        this.iconColorRes = iconColorRes;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setContentView(@NonNull View view, @NonNull AddonActivity activity) {
        toolbar = findToolbar(view);
        if (toolbar == null) {
            return;
        }
        // a layout shared with a sheet holds the screen's toolbar hidden until a screen takes it
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, titleColorRes));
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpVisible);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(activity, iconColorRes), PorterDuff.Mode.SRC_ATOP);
        }
        toolbar.setTitle(activity.getTitle());
    }

    @Override
    public void setTitle(@Nullable CharSequence title, @NonNull AddonActivity activity) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        // The activity's title too: its action bar takes that title again once the activity is
        // created (onPostCreate). The activity hands the title back here, equal then.
        if (!TextUtils.equals(activity.getTitle(), title)) {
            activity.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId, @NonNull AddonActivity activity) {
        setTitle(activity.getText(titleId), activity);
    }

    @Override
    public void onDestroy(@NonNull AddonActivity activity) {
        toolbar = null;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
