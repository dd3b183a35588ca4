/*
 * Supplies a four-page ViewPager for account creation. Each position is inflated from its own
 * layout and added to the pager's container. When the inflated root is visible and implements
 * AccountCreationView, it is also handed to the hosting activity through onItemClicked. The pager
 * destroys a page by removing it from the container, and the inflated view doubles as the page's
 * key.
 */
package app.accountcreation.ui;

import app.accountcreation.AccountCreationView;
import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import legal.ItemView;

import org.valmedex.service.nci.accountcreation.view.AccountCreationActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

public class AccountCreationPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final ItemView host;

    public AccountCreationPagerAdapter(AccountCreationActivity activity)
    {
        this.inflater = LayoutInflater.from(activity);
        // This assignment compiles only because AccountCreationActivity is an ItemView, so the
        // activity itself receives the page callbacks.
        this.host = activity;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // This count must match the four cases in instantiateItem, so adding a page means adding
        // both a case and a layout.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets the same title string.
        int stringResource = R.string.account_creation_title;
        return NCIApplication.getStringResource(stringResource);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        int resId = 0;
        switch (position) {
            case 0 : {
                resId = R.layout.account_creation_page_1;
                break;
            }
            case 1 : {
                resId = R.layout.account_creation_page_2;
                break;
            }
            case 2 : {
                resId = R.layout.account_creation_page_3;
                break;
            }
            case 3 : {
                resId = R.layout.account_creation_page_4;
                break;
            }
        }

        // With attachToRoot false, the view is added explicitly on the next line. Because of the
        // cast, each page layout's root must be a ViewGroup.
        ViewGroup layout = (ViewGroup) this.inflater.inflate(resId, collection, false);
        collection.addView(layout);

        // A ViewPager also instantiates neighbouring pages, so the host can be notified before the
        // user actually sees a page.
        if(layout.getVisibility() == View.VISIBLE) {
            if(layout instanceof AccountCreationView) {
                this.host.onItemClicked(position, (AccountCreationView) layout);
            }
        }
        return layout;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return (arg0 == arg1);
    }
}
