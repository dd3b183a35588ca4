/*
 * Tells DiffUtil how two notification lists differ. Items match by notification ID and count as
 * unchanged when equals holds, so a RecyclerView adapter can animate only the rows that changed.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import org.valmedex.service.nci.notification.model.Notification;

public class NotificationDiffCallback extends DiffUtil.Callback {
    private final List<Notification> newItems;
    private final List<Notification> oldItems;

    public NotificationDiffCallback(List<Notification> oldList, List<Notification> newList) {
        this.oldItems = oldList;
        this.newItems = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame has already matched, and the
        // result relies on Notification's equals.
        return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition).getNotificationId() == this.newItems.get(newItemPosition).getNotificationId();
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Delegates to the base class, which returns null, so changed rows are rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
