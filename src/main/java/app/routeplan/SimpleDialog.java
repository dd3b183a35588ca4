/*
 * Dialog that shows the dialog_simple layout and closes itself when its close button is tapped; it
 * returns no result and has no callbacks.
 */
package app.routeplan;

import resources.R;


import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.textview.MaterialTextView;

public final class SimpleDialog extends AppCompatDialog {
    public SimpleDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private static final void onCloseClick(SimpleDialog simpleDialog, View view) {
        Intrinsics.checkNotNullParameter(simpleDialog, "this$0");
        simpleDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        // If the layout has no close_button view, no listener is attached and the dialog offers no
        // close control of its own.
        MaterialTextView closeBtn = findViewById(R.id.close_button);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(view -> onCloseClick(this, view));
        }
    }
}
