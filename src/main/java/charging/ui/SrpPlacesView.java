package charging.ui;

import org.jetbrains.annotations.Nullable;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes;

import org.valmedex.service.core.view.ScreenContract;

/**
 * View interface for a screen showing place details and saved places.
 */
public interface SrpPlacesView extends ScreenContract {
    void clearPlaces();
    void showMyPlace(MyPlaceAttributes placeAttributes);
    void showPlaceDetails(PlaceDetailsModel placeDetailsModel);

    /**
     * Entry point for calls to launchSetCategoryActivity where the argument may be left out.
     */
    abstract class DefaultArgs {
        public static  void  launchSetCategoryActivity (
                SrpPlacesView $this,  @Nullable String addition, int $mask, Object $handler) {
            // A non-null handler is always rejected.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchSetCategoryActivity");
            }
            // Bit 0x1 marks addition as left out, and addition then becomes null before the real
            // method runs.
            if (($mask & 0x1) != 0) { // check if the default flag is set
                addition = null; // apply default value
            }
            $this.launchSetCategoryActivity(addition); // call the actual method
        }
    }

    void launchSetCategoryActivity(@Nullable String addition);
}
