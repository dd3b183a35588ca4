package refresh;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.base.BaseViewCallbacks;

import org.valmedex.service.core.view.AddonActivity;

/**
 * Hands a refresh to each registered listener and shows the refresh indicator until every one of
 * them has called finishRefresh.
 */
public abstract class RefreshAddon extends BaseViewCallbacks {
    private final Set<RefreshListener> listeners = new LinkedHashSet<>();
    private final Set<RefreshListener> refreshing = new LinkedHashSet<>();

    public void addRefreshListener(RefreshListener listener) {
        if (listeners.add(listener)) {
            listener.attachedToAddon(this);
        }
    }

    public void removeRefreshListener(RefreshListener listener) {
        listeners.remove(listener);
        finishRefresh(listener);
    }

    /** Ends the listener's part of the refresh; the indicator hides when no listener is left. */
    public void finishRefresh(RefreshListener listener) {
        refreshing.remove(listener);
        if (refreshing.isEmpty()) {
            showRefreshing(false);
        }
    }

    /** Asks every listener to refresh. */
    public void startRefresh() {
        List<RefreshListener> targets = new ArrayList<>(listeners);
        refreshing.addAll(targets);
        showRefreshing(!refreshing.isEmpty());
        for (RefreshListener listener : targets) {
            listener.startRefresh();
        }
    }

    public boolean isRefreshing() {
        return !refreshing.isEmpty();
    }

    public abstract void setRefreshEnabled(boolean enabled);

    protected abstract void showRefreshing(boolean refreshing);

    @Override
    public void onDestroy(@NonNull AddonActivity activity) {
        List<RefreshListener> targets = new ArrayList<>(listeners);
        listeners.clear();
        refreshing.clear();
        for (RefreshListener listener : targets) {
            listener.onAddonClear();
        }
    }
}
