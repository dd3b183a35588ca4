package app.notification.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationHolderBase extends RecyclerView.ViewHolder {
    /**
     * Creates a standard RecyclerView ViewHolder with the supplied layout.
     * @param layout item view of the ViewHolder
     */
    NotificationHolderBase(View layout) {
        super(layout);
    }

}
