package app.notification.card;

import android.view.View;

import java.util.Objects;

/**
 * Card holder that shows or removes its view, using GONE rather than INVISIBLE so a hidden card
 * takes no layout space.
 */
public final class VisibilityViewHolder extends NotificationCardHolder {
    public VisibilityViewHolder(View itemView) {
        super(Objects.requireNonNull(itemView));
    }

    public final void setVisible(boolean visible) {
        this.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
