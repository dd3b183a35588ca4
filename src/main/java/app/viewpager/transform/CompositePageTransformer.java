/*
 * Moves child views of a ViewPager page sideways in proportion to the swipe position, using a list
 * of PageMetrics entries added through addTransformer. transformPage runs each entry for pages
 * between -1 and 1. An entry finds its child by id and picks the width or the height divisor from
 * the swipe direction. A global settings switch turns all of this off.
 */
package app.viewpager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;

import app.metrics.PageMetrics;

import app.util.TransformSettings;

public class CompositePageTransformer implements ViewPager.PageTransformer {
    private final ArrayList pageTransformers = new ArrayList();

    private void transformChild(View view, float position, int width, PageMetrics pageTransformer, boolean rightSwipe) {
        // The child's view id comes from getCount(). A missing child or an invalid entry leaves
        // the page unchanged for that entry.
        Object child = view.findViewById(pageTransformer.getCount());
        if (pageTransformer.isValid() && child != null) {
            // A positive position uses the width divisor, and a zero or negative one uses the
            // height divisor. For example, position 0.5, page width 1000 and a divisor of 2 give a
            // translation of -250.
            if (rightSwipe && !pageTransformer.isWidthUnset()) {
                ((View) child).setTranslationX(-position * (width / pageTransformer.getWidth()));
            } else if (!rightSwipe && !pageTransformer.isHeightUnset()) {
                ((View) child).setTranslationX(-position * (width / pageTransformer.getHeight()));
            }
        }
    }

    @Override
    public void transformPage(View view, float position) {
        if (TransformSettings.isDisabled()) {
            return;
        }
        int width = view.getWidth();
        // Pages left of -1 only get their alpha reset to 1. Pages beyond 1 are left untouched.
        if (position < -1.0F) {
            view.setAlpha(1.0F);
        } else if (position <= 1.0F) {
            Iterator iterator = pageTransformers.iterator();
            while (iterator.hasNext()) {
                PageMetrics pageTransformer = (PageMetrics) iterator.next();
                transformChild(view, position, width, pageTransformer, position > 0.0F);
            }
        }
    }

    public CompositePageTransformer addTransformer(PageMetrics transformer) {
        pageTransformers.add(transformer);
        return this;
    }
}
