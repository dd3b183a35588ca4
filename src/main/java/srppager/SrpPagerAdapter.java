package srppager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import resources.R;
import srp.view.SrpNavigationView;

/**
 * The seven pages of the new-code flow: intro, code input, confirmation, save, countdown, success
 * and error. Each page is handed to the listener once it is laid out, so the screen can look up
 * its views.
 */
public class SrpPagerAdapter extends PagerAdapter {
    private static final int[] PAGES = {
            R.layout.srp_page_intro,
            R.layout.srp_page_input,
            R.layout.srp_page_confirm,
            R.layout.srp_page_save,
            R.layout.srp_page_timer,
            R.layout.srp_page_success,
            R.layout.srp_page_error
    };

    private final LayoutInflater inflater;
    private SrpNavigationView listener;

    public SrpPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(SrpNavigationView listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) inflater.inflate(PAGES[position], container, false);
        container.addView(page);
        if (listener != null) {
            listener.showPageInto(position, page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }
}
