package org.valmedex.service.nci.garritix.view.edittext;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field of the e-mail forms; the screens read and watch its text like any EditText.
 */
public class EmailEditText extends TextInputEditText
{
	public EmailEditText(Context context) {
		super(context);
	}

	public EmailEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmailEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
