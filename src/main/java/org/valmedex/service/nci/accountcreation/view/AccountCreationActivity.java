/*
 * Multi-page account creation screen on a view pager. onCreate finds the pager, installs a back
 * handler and sets the adapter. Each selected page is logged to analytics and sets the title. Back
 * presses step to the previous page until the first page, where the activity is left. Pages get
 * their content through onItemClicked, using data from the presenter view model supplied by the
 * add-on, and every page change goes through setItemChecked.
 */
package org.valmedex.service.nci.accountcreation.view;

import app.accountparent.AccountCreationParentViewModel;
import app.accountcreation2.AccountCreationPresenter;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import app.ui.binding.PagerBinding3;
import legal.ItemView;
import app.accountcreation.AccountCreationView;
import app.accountcreation.ui.AccountCreationPagerAdapter;
import resources.R;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import org.valmedex.service.core.view.BaseActivity2;

public class AccountCreationActivity extends BaseActivity2 implements ItemView {
    private ViewModelAddon modelAddOn;
    private AccountCreationPagerAdapter pagerAdapter;
    private PagerBinding3 binding;
    private ViewPager viewPager;

    /**
     * Static bridge that lets the back callback reach the private exitPage.
     */
    static void exitPageCallback(AccountCreationActivity accountCreationActivity) {
        accountCreationActivity.exitPage();
    }

    static void onPageChangedIndex(AccountCreationActivity accountCreationActivity, int position) {
        accountCreationActivity.updateTrackingForPage(position);
    }

    private AccountCreationParentViewModel getActivityModel() {
        return (AccountCreationParentViewModel) modelAddOn.getModel(AccountCreationPresenter.class);
    }

    private void updateTrackingForPage(int position) {
        // Pages 0 to 3 map to the input, terms, email verification and no-email screens; any other
        // position logs nothing.
        if (position == 0) {
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.CREATE_ACCOUNT_INPUT, false);
        } else if (position == 1) {
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.CREATE_ACCOUNT_TERMS, false);
        } else if (position == 2) {
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.EMAIL_VERIFICATION, false);
        } else if (position == 3) {
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.RECEIVE_NO_EMAIL, false);
        }
    }

    private void exitPage() {
        // Only the back callback calls this, after it has disabled itself, so this dispatch
        // reaches the dispatcher's default handling instead of looping.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initializeAdapter() {
        AccountCreationPagerAdapter accountCreationPagerAdapter = new AccountCreationPagerAdapter(this);
        this.pagerAdapter = accountCreationPagerAdapter;
        this.viewPager.setAdapter(accountCreationPagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on every scroll step with the leftmost visible page, so screens are
                // logged from onPageSelected instead
            }

            @Override
            public void onPageSelected(int position) {
                AccountCreationActivity.onPageChangedIndex(AccountCreationActivity.this, position);
                // Only the fourth page, the no-email help, gets its own title.
                if (position == 3) {
                    AccountCreationActivity.this.setTitle(R.string.account_creation_no_email_title);
                } else {
                    AccountCreationActivity.this.setTitle(R.string.account_creation_title);
                }
            }
        });
        // Page selection is not reported for the page shown at start, so that page is logged here
        // once.
        updateTrackingForPage(this.viewPager.getCurrentItem());
    }

    private void initializeViews() {
        this.viewPager = findViewById(R.id.account_creation_pager);
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // On the first page goToPreviousPage returns false. The callback disables itself
                // before re-dispatching, so the dispatcher falls through to its default handling
                // rather than calling back here.
                if (!AccountCreationActivity.this.goToPreviousPage()) {
                    setEnabled(false);
                    AccountCreationActivity.exitPageCallback(AccountCreationActivity.this);
                }
            }
        };
        // Registered with the activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // From here on, content draws behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public void onItemClicked(int position, AccountCreationView accountCreationView) {
        // Only pages 0 and 1 receive account data, the input details and the terms respectively;
        // every page gets the parent view model.
        if (position == 0) {
            accountCreationView.showAccountCreation(getActivityModel().getAccountInformation());
        } else if (position == 1) {
            accountCreationView.showAccountCreation(getActivityModel().getAccountTerms());
        }
        accountCreationView.setParentViewModel(getActivityModel());
    }

    @Override
    public boolean isValid() {
        int currentItem = this.viewPager.getCurrentItem();
        // On the last page this moves back one page and returns false; elsewhere it advances one
        // page and returns true. With four pages, index 3 goes to 2 and index 1 goes to 2.
        if (currentItem == this.pagerAdapter.getCount() - 1) {
            setItemChecked(currentItem - 1, true);
            return false;
        }
        setItemChecked(currentItem + 1, true);
        return true;
    }

    public boolean goToPreviousPage() {
        int currentItem = this.viewPager.getCurrentItem();
        // On the first page this returns false without moving, which the back callback uses as its
        // signal to leave.
        if (currentItem == 0) {
            return false;
        }
        setItemChecked(currentItem - 1, true);
        return true;
    }

    @Override
    public View getContentLayout() {
        // The binding is only kept in a field; the pager itself is looked up by id in
        // initializeViews.
        PagerBinding3 contentBinding = PagerBinding3.inflate(getLayoutInflater());
        this.binding = contentBinding;
        return contentBinding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // Returns NO_LOG for the activity as a whole, while updateTrackingForPage logs each page.
        return AnalyticsScreen.NO_LOG;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // getActivityModel casts the model held by this add-on for the presenter class, so the
        // add-on must be in place first. getFactory returns null for every class.
        this.modelAddOn = new ViewModelAddon(AccountCreationPresenter.class) {

            @Override
            public ViewModelProvider.Factory getFactory(Class cls) {
                return null;
            }
        };
        addAddOn(this.modelAddOn);
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views must be found before the adapter is set, because initializeAdapter uses viewPager.
        initializeViews();
        initializeAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up navigation goes through the back dispatcher, so it steps back a page just like the
        // back key.
        getOnBackPressedDispatcher().onBackPressed();
        return false;
    }

    @Override
    public void setItemChecked(int position, boolean smoothScroll) {
        // Both isValid and goToPreviousPage change pages only through this method.
        this.viewPager.setCurrentItem(position, smoothScroll);
    }
}
