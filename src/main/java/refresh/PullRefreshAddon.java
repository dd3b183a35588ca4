package refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on a content view: the view itself when it is a SwipeRefreshLayout, otherwise a
 * SwipeRefreshLayout put in its place around it.
 */
public class PullRefreshAddon extends RefreshAddon {
    private final SwipeRefreshLayout layout;

    public PullRefreshAddon(Context context, View content) {
        if (content instanceof SwipeRefreshLayout) {
            layout = (SwipeRefreshLayout) content;
        } else {
            layout = new SwipeRefreshLayout(context);
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(layout, index, params);
            }
            layout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.setOnRefreshListener(this::startRefresh);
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
