/*
 * RecyclerView adapter that shows notification setting items, picking each row's layout from the
 * item's type. It keeps its own copy of the caller's list, pruned by IVI type: type two hides the
 * navigation and privacymode categories, and type one hides navigation. updateItems replaces the
 * contents with the same pruning and redraws every row. updateEnableSetting changes one item's
 * flag in place and redraws just that row. Non-header rows receive the item listener.
 */
package notificationsettings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.NciLog;
import app.notificationsettings.NotificationSettingItemListener;
import app.notifications.NotificationSettingViewHolder;
import resources.R;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem;

public class NotificationSettingsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter-owned pruned copy; every position, view type and bind reads from it.
     */
    private final ArrayList items;
    private final NotificationSettingItemListener listener;

    public NotificationSettingsAdapter(ArrayList items, NotificationSettingItemListener listener) {
        this.items = new ArrayList<NotificationSettingItem>(items.size());
        this.items.addAll(items);

        if (NCIApplication.getInstance2().isIviTypeTwo() || NCIApplication.getInstance2().isIviTypeOne()) {
            // Iterates the caller's list while removing from the copy, so the removals do not
            // disturb this loop. Example: on IVI type two with the categories navigation,
            // privacymode and alerts, only alerts stays; on type one, privacymode and alerts stay.
            for (NotificationSettingItem item : (ArrayList<NotificationSettingItem>) items) {
                // The type-two check runs first, and continue skips the type-one check for any
                // item it has already removed.
                if (NCIApplication.getInstance2().isIviTypeTwo() &&
                        (TextUtils.equals(item.getCategory(), "navigation") || TextUtils.equals(item.getCategory(), "privacymode"))
                ) {
                    this.items.remove(item);
                    continue;
                }

                // handle navigation cases
                if (NCIApplication.getInstance2().isIviTypeOne() && TextUtils.equals(item.getCategory(), "navigation")) {
                    this.items.remove(item);
                }
            }
        }
        this.listener = listener;
    }

    /**
     * Maps view types 0, 1 and 3 to their own layouts; any other value, including 2, falls to the
     * default layout.
     */
    private int getLayoutResource(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.notificationHeaderLayout;
            case 1:
                return R.layout.notificationSwitchLayout;
            case 3:
                return R.layout.notificationItemLayout;
            default:
                return R.layout.notificationDefaultLayout;
        }
    }

    private View inflateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(viewType), parent, false);
    }

    public void bindItem(NotificationSettingViewHolder holder, int position) {
        holder.bind((NotificationSettingItem) this.items.get(position));
    }

    @Override
    public NotificationSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows (view type 0) get no listener
        boolean isHeaderViewType = viewType == 0;
        return new NotificationSettingViewHolder(inflateView(parent, viewType), isHeaderViewType ? null : listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NotificationSettingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value is the view type, which chooses the layout and decides whether
        // onCreateViewHolder attaches the listener.
        return ((NotificationSettingItem) this.items.get(position)).getTypeItem();
    }

    public void updateItems(List newItems) {
        // Dereferences newItems, so a null list throws here before the current items are touched.
        NciLog.warnSecondary("NotificationSettingItem", "update the following list size " + newItems.size());
        for (Object o : newItems) {
            NotificationSettingItem settingItem = (NotificationSettingItem) o;
            NciLog.warnSecondary("NotificationSettingItem", "Adding the following items " + settingItem);
        }
        // Replace first, then prune, as the constructor does; filtered items never reach the view
        // because notifyDataSetChanged runs after pruning.
        items.clear();
        items.addAll(newItems);
        if (NCIApplication.getInstance2().isIviTypeTwo() || NCIApplication.getInstance2().isIviTypeOne()) {
            for (Object obj : newItems) {
                NotificationSettingItem item = (NotificationSettingItem) obj;
                // Same rule as the constructor, written as else-if: when both IVI flags are set,
                // the type-two branch wins.
                if (NCIApplication.getInstance2().isIviTypeTwo() && (TextUtils.equals(item.getCategory(), "navigation") || TextUtils.equals(item.getCategory(), "privacymode"))) {
                    this.items.remove(item);
                } else if (NCIApplication.getInstance2().isIviTypeOne() && TextUtils.equals(item.getCategory(), "navigation")) {
                    this.items.remove(item);
                }
            }
        }
        // Full refresh, since any position may have shifted.
        notifyDataSetChanged();
    }

    /**
     * Updates only the first item matching both category and vin, then returns; with no match,
     * nothing changes and nothing is redrawn.
     */
    public void updateEnableSetting(String vin, String category, boolean enabled) {
        for (NotificationSettingItem item : (ArrayList<NotificationSettingItem>) this.items) {
            if (TextUtils.equals(item.getCategory(), category) && TextUtils.equals(vin, item.getVin())) {
                item.setEnableSetting(enabled);
                NciLog.warnSecondary("NotificationSettingItem", "Found the notification settings to be updated " + item);
                NciLog.warnSecondary("NotificationSettingItem", "Check the state of the settings " + item.getEnableSetting());
                NciLog.warnSecondary("NotificationSettingItem", "Found the index to be updated " + this.items.indexOf(item));
                // Looks up the changed item's position so that only its row is rebound.
                notifyItemChanged(this.items.indexOf(item));
                return;
            }
        }
    }

}
