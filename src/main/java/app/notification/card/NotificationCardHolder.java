/*
 * Abstract RecyclerView holder base shared by NotificationViewHolder and VisibilityViewHolder.
 */
package app.notification.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationCardHolder extends RecyclerView.ViewHolder {
    public NotificationCardHolder(View itemView) {
        super(itemView);
    }
}
