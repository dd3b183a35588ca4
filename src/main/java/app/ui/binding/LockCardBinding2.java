/*
 * Binds a lock card layout whose root is itself a LockCardView containing one included sub-layout.
 * bind finds the include by id and wraps it with its own binding class. It then casts the root and
 * returns a binding that exposes the root both through getRoot and through relayLockUnlockItem. If
 * the include is missing, bind throws NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.LockCardView;

import resources.R;

public final class LockCardBinding2 implements ViewBinding {
  @NonNull
  private final LockCardView rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final LockCardView relayLockUnlockItem;

  /**
   * Wraps the view with id R.id.relay_toggle.
   */
  @NonNull
  public final ProgressCardBinding relayToggle;

  /**
   * The nested binding comes before the aliased root here, unlike the field declaration order.
   */
  private LockCardBinding2(@NonNull LockCardView rootView, @NonNull ProgressCardBinding relayToggle,
      @NonNull LockCardView relayLockUnlockItem) {
    this.rootView = rootView;
    this.relayToggle = relayToggle;
    this.relayLockUnlockItem = relayLockUnlockItem;
  }

  @Override
  @NonNull
  public LockCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LockCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockCardBinding2 bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.relay_toggle;
      View relayToggle = ViewBindings.findChildViewById(rootView, id);
      if (relayToggle == null) {
        break missingId;
      }
      ProgressCardBinding binding_relayToggle = ProgressCardBinding.bind(relayToggle);

      // The cast follows the relay_toggle lookup. A missing include is reported before a root that
      // is not a LockCardView would raise ClassCastException.
      LockCardView relayLockUnlockItem = (LockCardView) rootView;

      return new LockCardBinding2((LockCardView) rootView, binding_relayToggle,
          relayLockUnlockItem);
    }
    // relay_toggle is the only lookup, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
