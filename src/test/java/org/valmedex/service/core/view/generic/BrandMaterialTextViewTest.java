package org.valmedex.service.core.view.generic;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.R;

/** The branded text view takes a null text as any text view does: it shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class BrandMaterialTextViewTest {

    @Test
    public void aNullTextClearsTheView() {
        BrandMaterialTextView view = new BrandMaterialTextView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.setText("Open the app");
        view.setText(null);
        assertEquals("", view.getText().toString());
    }
}
