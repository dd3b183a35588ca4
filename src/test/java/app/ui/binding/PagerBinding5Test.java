/*
 * Inflates PagerBinding5 under the app theme, then checks that its root is the container field and
 * that its linearLayout and pager fields are the views with ids content and pagerViewPager.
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

/** The FrameLayout pager: its layout inflates through the binding with both views it reads. */
@RunWith(RobolectricTestRunner.class)
public class PagerBinding5Test {

    @Test
    public void inflatesTheFramePager() {
        // The theme wrapper lets the layout's theme attributes resolve when it is inflated.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        PagerBinding5 binding = PagerBinding5.inflate(LayoutInflater.from(context));

        assertSame(binding.container, binding.getRoot());
        // The field name and the view id differ: linearLayout is the view with id content.
        assertEquals(R.id.content, binding.linearLayout.getId());
        assertEquals(R.id.pagerViewPager, binding.pager.getId());
    }
}
