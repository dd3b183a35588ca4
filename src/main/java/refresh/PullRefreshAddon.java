package refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.valmedex.service.core.view.AddonActivity;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on a content view: the view itself when it is a SwipeRefreshLayout, otherwise a
 * SwipeRefreshLayout put in its place around it. A screen's root, which has no parent yet, is
 * wrapped once the activity has set it as its content.
 */
public class PullRefreshAddon extends RefreshAddon {
    private final SwipeRefreshLayout layout;
    private final View content;

    public PullRefreshAddon(Context context, View content) {
        this.content = content;
        if (content instanceof SwipeRefreshLayout) {
            layout = (SwipeRefreshLayout) content;
        } else {
            layout = new SwipeRefreshLayout(context);
            if (content.getParent() != null) {
                wrap();
            }
        }
        layout.setOnRefreshListener(this::startRefresh);
    }

    private void wrap() {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(layout, index, params);
        layout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(@NonNull View view, @NonNull AddonActivity activity) {
        if (layout != content && layout.getParent() == null && content.getParent() != null) {
            wrap();
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        layout.setEnabled(enabled);
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        layout.setRefreshing(refreshing);
    }
}
