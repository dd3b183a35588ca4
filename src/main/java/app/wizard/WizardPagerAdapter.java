/*
 * Supplies the seven pages of the add-vehicle ViewPager. instantiateItem inflates a new layout
 * chosen by position and adds its root to the container. It tells the AddVehicleActivity listener
 * about the root when the root is visible and is a ParentViewModelHolder. The root itself serves
 * as the page key: isViewFromObject matches it by identity, and destroyItem removes it.
 */
package app.wizard;

import app.addvehicle.AddVehicleListener;
import app.ui.binding.Step1VinManualBinding;
import app.ui.binding.Step1VinScanCompleteBinding;
import app.ui.binding.Step2PairBinding;
import app.ui.binding.Step3FormPairBinding;
import app.ui.binding.Step4TermsBinding;
import app.ui.binding.Step5ActivateServiceBinding;
import app.ui.binding.VinScanStepBinding;
import app.parent.ParentViewModelHolder;
import resources.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.valmedex.service.nci.addvehicle.view.AddVehicleActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

public class WizardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final AddVehicleListener listener;

    public WizardPagerAdapter(AddVehicleActivity addVehicleActivity, Context context) {
        // The activity passed in serves as the AddVehicleListener for step callbacks.
        this.listener = addVehicleActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(addVehicleActivity);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets the same title.
        String stringResource = NCIApplication.getStringResource(R.string.add_vehicle_title);
        return stringResource;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup root = null;

        if (position == 1) {
            // Inflated with no parent; the cast requires the layout's root to be a ViewGroup, or a
            // ClassCastException is thrown.
            root = (ViewGroup) Step1VinScanCompleteBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else if (position == 2) {
            root = (ViewGroup) Step1VinManualBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else if (position == 3) {
            root = (ViewGroup) Step2PairBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else if (position == 4) {
            root = (ViewGroup) Step3FormPairBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else if (position == 5) {
            root = (ViewGroup) Step4TermsBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else if (position != 6) {
            root = (ViewGroup) VinScanStepBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        } else {
            root = (ViewGroup) Step5ActivateServiceBinding.inflate(LayoutInflater.from(this.context)).getRoot();
        }

        // The page is added here because PagerAdapter expects instantiateItem to attach the view
        // it returns.
        container.addView(root);
        // The listener is told only when the root is VISIBLE and implements
        // ParentViewModelHolder.
        if (root.getVisibility() == View.VISIBLE && (root instanceof ParentViewModelHolder)) {
            this.listener.onStepViewAdded(position, (ParentViewModelHolder) root);
        }
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        // any is the root that instantiateItem returned for this position.
        container.removeView((View) any);
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        return view == any;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 6.
        return 7;
    }
}
