/*
 * Binds a layout whose ConstraintLayout root holds one required ChargingHistoryCardView. inflate
 * builds R.layout.chargingHistoryCardLayout, and bind resolves the child, throwing
 * NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.battery.view.entrypoint.ChargingHistoryCardView;

import resources.R;

public final class ChargingHistoryCardBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ChargingHistoryCardView chargingHistoryCard;

	private ChargingHistoryCardBinding(
			ConstraintLayout cl,

			ChargingHistoryCardView chcv
	) {
		this.rootView = cl;
		this.chargingHistoryCard = chcv;
	}

	public static ChargingHistoryCardBinding bind(View v) {
		int id = R.id.chargingHistoryCard;
		ChargingHistoryCardView chcv = ViewBindings.findChildViewById(v, id);
		if (chcv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// The root is cast after the child lookup, so a wrong root that lacks the child fails with
		// the missing-ID message first.
		ConstraintLayout cl = (ConstraintLayout) v;
		return new ChargingHistoryCardBinding(cl,chcv);
	}

	public static ChargingHistoryCardBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		final View root =
				inflater.inflate(R.layout.chargingHistoryCardLayout, parent, false);

		// parent must be non-null when attachToParent is true; otherwise addView throws.
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
