package wizardview;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.parent.ParentViewModelAware;

import org.valmedex.service.core.view.ScreenContract;

/**
 * The paged add-vehicle screen as its pages and view model drive it. The model's step calls are
 * the screen's paging: the next step is the next page and a step state goes to that page; the
 * fallback step shows the loading while the user's cars reload, and going on (once they are
 * reloaded, or when the flow is left) ends the flow.
 */
public interface AddVehicleView extends ScreenContract, LifecycleOwner {

    void showLoading();

    void finishPage();

    boolean goToNextPage();

    void goToPage(int pageIndex, boolean smoothScroll);

    void onViewInflated(int position, ParentViewModelAware viewGroup);

    boolean isSecondPage();

    default void navigateNext() {
        finishPage();
    }

    default void showNextStep() {
        goToNextPage();
    }

    default void showFallbackStep() {
        showLoading();
    }

    default void updateStepState(int step, boolean smoothScroll) {
        goToPage(step, smoothScroll);
    }

    default boolean isViewActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
