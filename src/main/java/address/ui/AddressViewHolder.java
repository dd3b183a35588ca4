package address.ui;

import resources.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.location3.LocationItem;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.UserAddress;

/**
 * Row showing an address icon, an optional title and the address itself.
 */
public class AddressViewHolder extends RecyclerView.ViewHolder {

	private final int fallbackIconRes;
	private final boolean titleVisible;

	private AppCompatImageView iconView;
	private TextView titleView;
	private TextView subtitleView;


	public AddressViewHolder(@NonNull View itemView,
							 int fallbackIconRes,
							 boolean titleVisible) {
		super(itemView);
		this.fallbackIconRes = fallbackIconRes;
		this.titleVisible = titleVisible;
		initializeView(itemView);
	}

	private void initializeView(@NonNull View view) {
		iconView = view.findViewById(R.id.address_icon);
		titleView = view.findViewById(R.id.address_title);
		subtitleView = view.findViewById(R.id.address_subtitle);

		// Title visibility is fixed when the holder is built and is not changed by bind.
		titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
	}

	public void bind(@NonNull LocationItem item,
					 @NonNull AddressSelectionListener listener) {


		String displayName = item.getDisplayName();
		String title = displayName;
		int iconRes;
		// Type 2 items whose display name equals HOME or WORK get their own icon. Their localized
		// label is shown as the title.
		if (item.getType() == 2) {
			// Home and work addresses get their own icon and a localized label
			if (TextUtils.equals(displayName, UserAddress.AddressType.HOME.name())) {
				iconRes = R.drawable.ic_address_home;
				title = NCIApplication.getStringResource(R.string.home_label);
			} else if (TextUtils.equals(displayName, UserAddress.AddressType.WORK.name())) {
				iconRes = R.drawable.ic_address_work;
				title = NCIApplication.getStringResource(R.string.work_label);
			} else {
				iconRes = fallbackIconRes;
			}
		} else {
			// Type 1 items have their own icon. Every other type uses the fallback icon.
			iconRes = item.getType() == 1 ? R.drawable.ic_location_type_one : fallbackIconRes;
		}

		iconView.setImageResource(iconRes);

		// Uses the title chosen above, so HOME and WORK rows show the label.
		titleView.setText(title);
		subtitleView.setText(item.getAddress());

		// Replaced on each bind, so a recycled row reports the item it shows now.
		itemView.setOnClickListener(view -> listener.onAddressSelected(item));
	}

}
