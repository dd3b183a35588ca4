/*
 * Turns a list of LocationItem entries into suggestion rows for a list view. Each inflated row
 * keeps a ViewHolder in its tag so it can be reused. getView picks the text order and the icon
 * from the item's type. It also attaches a touch handler that fires the row's click and hides the
 * soft keyboard in the app's current activity. getItem and getCount read the same list reference
 * that was handed to the ArrayAdapter superclass, so the adapter shows whatever that list holds at
 * call time.
 */
package addresses;

import app.location3.LocationItem;

import resources.R;

import app.util.KeyboardUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.UserAddress;
import org.valmedex.service.nci.searchlocation.model.GooglePlaceLocationItem;

public class AddressArrayAdapter extends ArrayAdapter<LocationItem> {
    /**
     * This is the same list reference passed to super. getItem, getCount and getView index into it
     * directly, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    private final List<LocationItem> items;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups. One holder is
     * built per inflated row and stored as that row's tag.
     */
    static class ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private AppCompatImageView iconView;
        private ConstraintLayout rootLayout;

    }


    public AddressArrayAdapter(Context context, List<LocationItem> items) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // superclass's default row view.
        super(context, 0, items);
        this.items = items;
    }

    @Override
    public LocationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder built. Otherwise the holder saved in the tag at first inflation is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_location_suggestion, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.location_name);
            holder.addressView = convertView.findViewById(R.id.location_address);
            holder.iconView =  convertView.findViewById(R.id.location_icon);
            holder.rootLayout = convertView.findViewById(R.id.location_container);
            // The background color is set only when a row is first inflated. Recycled rows keep
            // it, so it is not reapplied on each bind.
            holder.rootLayout.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.suggestion_background)
            );

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocationItem item = items.get(position);


        // A contact address shows the address first. A user address and the default case show the
        // display name first.
        switch (item.getType()) {
            case LocationItem.TYPE_CONTACT_ADDRESS:
                holder.nameView.setText(item.getAddress());
                holder.addressView.setText(item.getDisplayName());
                holder.iconView.setImageResource(
                        R.drawable.ic_location_entry
                );
                break;
            case LocationItem.TYPE_USER_ADDRESS:
                holder.nameView.setText(item.getDisplayName());
                holder.addressView.setText(item.getAddress());

                // A user address needs a non-null display name. A name matching HOME in any letter case
                // gets the home icon.
                if (item.getDisplayName().equalsIgnoreCase(UserAddress.AddressType.HOME.name())) {
                    holder.iconView.setImageResource(
                            R.drawable.ic_home_address
                    ); // Home icon
                } else {
                    holder.iconView.setImageResource(
                        R.drawable.ic_saved_address
                    ); // Generic icon for other addresses
                }
                break;
            case LocationItem.TYPE_GOOGLE_PLACE_SUGGESTION:
                // Google place suggestions must be GooglePlaceLocationItem instances, or this cast throws
                // ClassCastException.
                GooglePlaceLocationItem googlePlaceLocationItem = (GooglePlaceLocationItem) item;
                holder.nameView.setText(googlePlaceLocationItem.getAddress());
                holder.addressView.setText(googlePlaceLocationItem.getPlaceSecondaryName());
                holder.iconView.setImageResource(
                        R.drawable.ic_place
                ); // Google Place icon
                break;
            default:
                holder.nameView.setText(item.getDisplayName());
                holder.addressView.setText(item.getAddress());
                holder.iconView.setImageResource(
                        R.drawable.ic_place
                ); // Default icon for unknown types
                break;
        }



        // The listener is replaced on every bind, so a recycled row carries exactly one handler.
        convertView.setOnTouchListener((view, event) -> handleTouch(view, event));

        return convertView;
    }

    /**
     * Only ACTION_DOWN does anything. It triggers the row's click at the start of the touch, then
     * hides the keyboard if the application reports a current activity that is not finishing.
     * Returning false leaves the event unconsumed, so the row's normal touch handling and the
     * list's item click still proceed.
     */
    private static boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();
            Activity activity = NCIApplication.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
        return false;
    }
}
