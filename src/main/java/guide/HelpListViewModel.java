/*
 * Builds the list of introductory help entries for a help screen. Each entry pairs a title from
 * string resources with an onboarding step key used as its route. Which entries appear depends on
 * a region check and a build check.
 */
package guide;

import resources.R;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.onboarding.OnboardingStep;
import app.guidance.GuidanceItem;
import app.util.BrandRegion;

import org.valmedex.service.nci.garritix.NCIApplication;

public final class HelpListViewModel extends ViewModel {

    private final NCIApplication nciApplication;

    public HelpListViewModel(NCIApplication nciApplication) {
        this.nciApplication = nciApplication;
    }

    /**
     * The order is fixed: the basic intro entry, when present, comes first. If neither check
     * passes, the list is empty.
     */
    public final List<GuidanceItem> getIntroItems() {
        ArrayList<GuidanceItem> items = new ArrayList<>();
        if (BrandRegion.INSTANCE.isSpecialRegion()) {
            String title = nciApplication.getString(R.string.basic_intro_title);
            String route = OnboardingStep.BASIC_INTRO.getKey();
            items.add(new GuidanceItem(title, route));
        }
        Boolean isRciBuild = NCIApplication.isRCIBuild();
        // isRCIBuild returns a boxed Boolean, so a null value would throw NullPointerException
        // when unboxed here.
        if (isRciBuild.booleanValue()) {
            String title = nciApplication.getString(R.string.store_subscriptions_title);
            String route = OnboardingStep.STORE_SUBSCRIPTIONS.getKey();
            items.add(new GuidanceItem(title, route));
        }
        return items;
    }
}
