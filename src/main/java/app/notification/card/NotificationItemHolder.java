/*
 * Abstract RecyclerView holder base shared by NotificationMessageViewHolder and
 * VisibilityItemViewHolder.
 */
package app.notification.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationItemHolder extends RecyclerView.ViewHolder {
    public NotificationItemHolder(View itemView) {
        super(itemView);
    }
}
