/*
 * Binds a form layout rooted at a FrameLayout and exposes sixteen required children plus eight
 * address views. inflate delegates to inflateAndAttach with no parent, and inflateAndAttach builds
 * R.layout.formScreen and passes its root to bind. bind checks each required child in turn and
 * throws on the first absent one. The constructor then stores them and separately looks up the
 * eight address views from the root without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class FormScreenBinding2 implements ViewBinding {
	private final FrameLayout rootView;

	public final LinearLayout linearContainer;

	public final AppMaterialButton submitButton;

	public final TextInputEditText firstInput;

	public final TextInputEditText secondInput;

	public final TextInputEditText thirdInput;

	public final TextInputEditText fourthInput;

	public final TextInputEditText fifthInput;

	/**
	 * Same object as rootView. bind passes the root FrameLayout for both, so no child with its own
	 * ID backs this field.
	 */
	public final FrameLayout frameContainer;

	public final NestedScrollView scrollView;

	public final Spinner spinner;

	public final TextInputLayout firstInputLayout;

	public final TextInputLayout secondInputLayout;

	public final TextInputLayout thirdInputLayout;

	public final MaterialTextView titleText;

	public final TextInputLayout fourthInputLayout;

	public final TextInputLayout fifthInputLayout;

	public final MaterialTextView footerText;
	/**
	 * bind does not check the eight fields from here on. The constructor fills each one with
	 * findViewById on the root, so a field is null when the inflated layout has no view with that
	 * ID, and callers must test it before use.
	 */
	public final TextInputEditText addressInfoLabelET;
	public final TextInputEditText additionalAddressLabelET;
	public final TextInputEditText cityET;
	public final TextInputEditText stateProviceET;
	public final TextInputEditText zipCodeArrondissementET;
	public final Spinner countrySpinner;
	public final AppMaterialButton rciUpdateAddress;
	public final TextInputLayout tiRciStateProvSpinner;

	private FormScreenBinding2(
			FrameLayout fl,

			LinearLayout ll,

			AppMaterialButton amb,

			TextInputEditText tiet,

			TextInputEditText tiet1,

			TextInputEditText tiet2,

			TextInputEditText tiet3,

			TextInputEditText tiet4,

			FrameLayout fl1,

			NestedScrollView nsv,

			Spinner s1,

			TextInputLayout til,

			TextInputLayout til1,

			TextInputLayout til2,

			MaterialTextView mtv,

			TextInputLayout til3,

			TextInputLayout til4,

			MaterialTextView mtv1
	) {
		this.rootView = fl;
		this.linearContainer = ll;
		this.submitButton = amb;
		this.firstInput = tiet;
		this.secondInput = tiet1;
		this.thirdInput = tiet2;
		this.fourthInput = tiet3;
		this.fifthInput = tiet4;
		this.frameContainer = fl1;
		this.scrollView = nsv;
		this.spinner = s1;
		this.firstInputLayout = til;
		this.secondInputLayout = til1;
		this.thirdInputLayout = til2;
		this.titleText = mtv;
		this.fourthInputLayout = til3;
		this.fifthInputLayout = til4;
		this.footerText = mtv1;
		// findViewById searches the root and all of its descendants. A match whose class differs
		// from the field's type throws ClassCastException here, inside the constructor.
		this.addressInfoLabelET = fl.findViewById(R.id.addressInfoLabelET);
		this.additionalAddressLabelET = fl.findViewById(R.id.additionalAddressLabelET);
		this.cityET = fl.findViewById(R.id.cityET);
		this.stateProviceET = fl.findViewById(R.id.stateProviceET);
		this.zipCodeArrondissementET = fl.findViewById(R.id.zipCodeArrondissementET);
		this.countrySpinner = fl.findViewById(R.id.countrySpinner);
		this.rciUpdateAddress = fl.findViewById(R.id.rciUpdateAddress);
		this.tiRciStateProvSpinner = fl.findViewById(R.id.tiRciStateProvSpinner);
	}

	/**
	 * v must be the FrameLayout root of R.layout.formScreen. Children are resolved in the order
	 * below, and the first absent one aborts with NullPointerException, so a partly built instance
	 * is never returned.
	 */
	public static FormScreenBinding2 bind(View v) {
		int id = R.id.formLinearContainer;
		LinearLayout ll = ViewBindings.findChildViewById(v, id);
		if (ll == null) {
			// getResourceName needs v's Resources to turn the numeric ID into its full name
			// (package:type/entry), which is why the message is built from v.
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formSubmitButton;
		AppMaterialButton amb = ViewBindings.findChildViewById(v, id);
		if (amb == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFirstInput;
		TextInputEditText tiet = ViewBindings.findChildViewById(v, id);
		if (tiet == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formSecondInput;
		TextInputEditText tiet1 = ViewBindings.findChildViewById(v, id);
		if (tiet1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formThirdInput;
		TextInputEditText tiet2 = ViewBindings.findChildViewById(v, id);
		if (tiet2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFourthInput;
		TextInputEditText tiet3 = ViewBindings.findChildViewById(v, id);
		if (tiet3 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFifthInput;
		TextInputEditText tiet4 = ViewBindings.findChildViewById(v, id);
		if (tiet4 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// The cast sits between lookups. A ViewGroup root that is not a FrameLayout but holds the
		// five inputs fails here with ClassCastException; a root that is missing one of them is
		// reported by an earlier check.
		FrameLayout fl = (FrameLayout) v;
		id = R.id.formScrollView;
		NestedScrollView nsv = ViewBindings.findChildViewById(v, id);
		if (nsv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formSpinner;
		Spinner s1 = ViewBindings.findChildViewById(v, id);
		if (s1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFirstInputLayout;
		TextInputLayout til = ViewBindings.findChildViewById(v, id);
		if (til == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formSecondInputLayout;
		TextInputLayout til1 = ViewBindings.findChildViewById(v, id);
		if (til1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formThirdInputLayout;
		TextInputLayout til2 = ViewBindings.findChildViewById(v, id);
		if (til2 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formTitleText;
		MaterialTextView mtv = ViewBindings.findChildViewById(v, id);
		if (mtv == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFourthInputLayout;
		TextInputLayout til3 = ViewBindings.findChildViewById(v, id);
		if (til3 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFifthInputLayout;
		TextInputLayout til4 = ViewBindings.findChildViewById(v, id);
		if (til4 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		id = R.id.formFooterText;
		MaterialTextView mtv1 = ViewBindings.findChildViewById(v, id);
		if (mtv1 == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(
							v.getResources().getResourceName(id)
					)
			);

		}
		// fl appears twice because the constructor takes the root both as rootView and as
		// frameContainer. The argument order must match the parameter list exactly: several
		// neighbours share a type, so a swap would still compile and bind the wrong view.
		return new FormScreenBinding2(fl,ll,amb,tiet,tiet1,tiet2,tiet3,tiet4,fl,nsv,s1,til,til1,til2,mtv,til3,til4,mtv1);
	}

	/**
	 * With a null parent, the root's layout parameters are not built from any parent and the view
	 * is not attached; the caller must add it to a hierarchy.
	 */
	public static FormScreenBinding2 inflate(LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	public static FormScreenBinding2 inflateAndAttach(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent
	) {
		// attachToRoot is false so that the inflater returns the root itself; attaching is done by
		// hand below.
		final View root =
				inflater.inflate(R.layout.formScreen, parent, false);

		// If attachToParent is true and parent is null, addView throws NullPointerException.
		// inflate never reaches this because it passes false.
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}
}
