/*
 * Binds a toggle screen layout rooted at a RelativeLayout to eleven required children, including
 * an AnimatedCompoundsButton, a SwitchCompat and five text views. inflate delegates to
 * inflateAndAttach with no parent. inflateAndAttach builds R.layout.toggleScreen and hands the
 * root to bind, which resolves each child by ID, throws on the first absent one, and then
 * constructs the binding, so every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ToggleScreenBinding implements ViewBinding {
	/**
	 * Holds the root returned by getRoot.
	 */
	private final RelativeLayout rl;

	public final AnimatedCompoundsButton toggleButton;

	public final TextView firstText;

	public final TextView secondText;

	public final View divider;

	public final AppCompatImageView iconImage;

	public final LinearLayout linearContainer;

	/**
	 * Not a separate child. bind passes the root RelativeLayout here as well, so this field and
	 * getRoot return the same object.
	 */
	public final RelativeLayout relativeContainer;

	public final SwitchCompat switchControl;

	public final ScrollView scrollView;

	public final TextView thirdText;

	public final TextView fourthText;

	public final TextView fifthText;

	private ToggleScreenBinding(
			RelativeLayout rl,

			AnimatedCompoundsButton acb,

			TextView tv,

			TextView tv1,

			View v,

			AppCompatImageView aciv,

			LinearLayout ll,

			RelativeLayout rl1,

			SwitchCompat s,

			ScrollView s1,

			TextView tv2,

			TextView tv3,

			TextView tv4
	) {
		this.rl = rl;
		this.toggleButton = acb;
		this.firstText = tv;
		this.secondText = tv1;
		this.divider = v;
		this.iconImage = aciv;
		this.linearContainer = ll;
		this.relativeContainer = rl1;
		this.switchControl = s;
		this.scrollView = s1;
		this.thirdText = tv2;
		this.fourthText = tv3;
		this.fifthText = tv4;
	}

	/**
	 * Each lookup searches only the descendants of v. If the view found under an ID has a class
	 * that differs from the local's declared type, the assignment raises ClassCastException rather
	 * than the missing-ID NullPointerException.
	 */
	public static ToggleScreenBinding bind(View v) {
		int id = R.id.toggleButton;
		AnimatedCompoundsButton acb = ViewBindings.findChildViewById(v, id);
		if (acb == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleFirstText;
		TextView tv = ViewBindings.findChildViewById(v, id);
		if (tv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleSecondText;
		TextView tv1 = ViewBindings.findChildViewById(v, id);
		if (tv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleDivider;
		View v1 = ViewBindings.findChildViewById(v, id);
		if (v1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleIconImage;
		AppCompatImageView aciv = ViewBindings.findChildViewById(v, id);
		if (aciv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleLinearContainer;
		LinearLayout ll = ViewBindings.findChildViewById(v, id);
		if (ll == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// The cast comes after six lookups. A root that is a ViewGroup but not a RelativeLayout,
		// and that holds those six children, fails here with ClassCastException.
		RelativeLayout rl = (RelativeLayout) v;
		id = R.id.toggleSwitchControl;
		SwitchCompat s = ViewBindings.findChildViewById(v, id);
		if (s == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleScrollView;
		ScrollView s1 = ViewBindings.findChildViewById(v, id);
		if (s1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleThirdText;
		TextView tv2 = ViewBindings.findChildViewById(v, id);
		if (tv2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleFourthText;
		TextView tv3 = ViewBindings.findChildViewById(v, id);
		if (tv3 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.toggleFifthText;
		TextView tv4 = ViewBindings.findChildViewById(v, id);
		if (tv4 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// rl appears first and eighth because the constructor takes the root both as its root
		// field and as relativeContainer. Several neighbouring parameters are TextViews, so the
		// order must follow the constructor exactly.
		return new ToggleScreenBinding(rl,acb,tv,tv1,v1,aciv,ll,rl,s,s1,tv2,tv3,tv4);
	}

	/**
	 * With a null parent, the root's layout parameters are not resolved against any parent and
	 * nothing is attached; the caller adds the view to a hierarchy.
	 */
	public static ToggleScreenBinding inflate(LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	public static ToggleScreenBinding inflateAndAttach(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		final View root =
				inflater.inflate(R.layout.toggleScreen, parent, false);

		// Attaching happens before bind validates the children, so if bind throws, the inflated
		// view stays in parent. If attachToParent is true and parent is null, addView throws.
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	public RelativeLayout getRoot() {
		return rl;
	}
}
