/*
 * RecyclerView adapter showing a private copy of the notifications followed by one footer row
 * whose visibility follows a loading flag. Data rows use view type 1 and bind a
 * NotificationViewHolder2 with the handler callback and an AdapterCallbackProvider wrapping this
 * adapter; the last row uses type 2. The list grows through addItems, which skips duplicates, is
 * swapped by replaceItems using a DiffUtil diff, and is emptied by setPendingClear(false).
 */
package app.notification.list;

import app.notification.card.NotificationHolderBase;
import app.notification.card.NotificationViewHolder2;
import app.notification.card.VisibilityViewHolder2;
import app.notification.ui.NotificationHandler;
import app.notification2.ItemObserver;
import resources.R;
import app.ui.NotificationDiffCallback;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.nci.notification.model.Notification;

public class NotificationListAdapter extends RecyclerView.Adapter {
    private final NotificationHandler callback;
    private boolean loading;
    private final List<Notification> items;
    private boolean pendingClear;
    private final ItemObserver actionHandler;
    /**
     * Starts at -1 and is handed to each item holder as it binds.
     */
    private int highlightedPosition = -1;

    public NotificationListAdapter(List<Notification> list, NotificationHandler callBack) {
        // Copied so later adds and clears never touch the caller's list.
        this.items = new ArrayList<>(list);
        this.callback = callBack;
        this.actionHandler = new AdapterCallbackProvider(this);
    }

    private void refreshFooterAndData() {
        // The last adapter position is always the footer row.
        notifyItemChanged(getItemCount() - 1);
        notifyDataSetChanged();
    }

    public void addItems(List<Notification> list) {
        if (list.isEmpty()) {
            return;
        }
        if (this.pendingClear) {
            // A pending clear empties the current items before the new ones are appended, so they
            // replace the old page.
            setPendingClear(false);
        }
        setLoading(false);
        // The size before appending marks where the insert starts: with 3 items and a list of 2 of
        // which one is already held (by equals), the list grows to 4 and
        // notifyItemRangeInserted(3, 1) is sent.
        int dataCount = getDataCount();
        for (Notification notification : list) {
            if (!this.items.contains(notification)) {
                this.items.add(notification);
            }
        }
        notifyItemRangeInserted(dataCount, getDataCount() - dataCount);
    }

    public void setPendingClear(boolean pendingClear) {
        this.pendingClear = pendingClear;
        // True only records the flag; false empties the items at once and notifies their removal.
        if (pendingClear) {
            return;
        }
        int dataCount = getDataCount();
        if (dataCount > 0) {
            this.items.clear();
            notifyItemRangeRemoved(0, dataCount);
        }
    }

    public List<Notification> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list reports 1.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4 and position 3 is the footer (type 2); positions 0 to 2 are
        // type 1.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    public int getDataCount() {
        return this.items.size();
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void bindItem(NotificationHolderBase notificationHolderBase, int position) {
        if (getItemViewType(position) == 2) {
            ((VisibilityViewHolder2) notificationHolderBase).setVisible(this.loading);
        } else {
            ((NotificationViewHolder2) notificationHolderBase).bind(this.items.get(position), this.highlightedPosition, this.callback, this.actionHandler);
        }
    }

    @Override
    public NotificationHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return new VisibilityViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_footer, viewGroup, false));
        }
        return new NotificationViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_item, viewGroup, false));
    }

    public void setLoading(boolean loading) {
        boolean changed = this.loading != loading;
        this.loading = loading;
        if (changed) {
            // Notification only happens when the flag actually changes, and is posted to a Handler
            // on the calling thread's Looper, so it runs after the current call returns.
            new Handler().post(() -> refreshFooterAndData());
        }
    }

    public void replaceItems(List<Notification> list) {
        // An empty replacement clears all items instead of diffing.
        if (list.isEmpty()) {
            setPendingClear(false);
            return;
        }
        // The diff is computed against the old items before they are replaced; its positions cover
        // only data rows, so the footer stays last.
        DiffUtil.calculateDiff(new NotificationDiffCallback(this.items, list)).dispatchUpdatesTo(this);
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NotificationHolderBase) holder, position);
    }
}
