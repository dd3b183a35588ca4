/*
 * Inflates TwoLabelBinding under the app theme, then checks that the root is the container field
 * and that each field holds the view with its expected id.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.R;

/** The account list's row: its layout inflates through the binding with every view it reads. */
@RunWith(RobolectricTestRunner.class)
public class TwoLabelBindingTest {

    @Test
    public void inflatesTheAccountRow() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With no parent and attachToParent false, the inflated root is returned unattached and
        // takes no layout params from a parent.
        TwoLabelBinding binding = TwoLabelBinding.inflate(LayoutInflater.from(context), null, false);

        assertSame(binding.container, binding.getRoot());
        // The field names differ from the ids: titleLabel is primaryLabel and valueLabel is
        // secondaryLabel, so renaming either side breaks this mapping.
        assertEquals(R.id.primaryLabel, binding.titleLabel.getId());
        assertEquals(R.id.secondaryLabel, binding.valueLabel.getId());
        assertEquals(R.id.unverifiedIndicator, binding.unverifiedIndicator.getId());
    }
}
