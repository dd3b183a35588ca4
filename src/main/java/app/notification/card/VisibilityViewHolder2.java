/*
 * Row holder that can show or hide its whole item view.
 */
package app.notification.card;

import android.view.View;

public class VisibilityViewHolder2 extends NotificationHolderBase {

  public VisibilityViewHolder2(View itemView) {
    super(itemView);
  }

  public void setVisible(boolean isVisible) {
    // GONE rather than INVISIBLE, so a hidden row takes no space.
    itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

}
