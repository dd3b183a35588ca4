/*
 * Holds the guidance list as observable UI state for a guide screen. The constructor first creates
 * the state with an empty GuideState, then loadGuides reads the list from the GuidanceHolder and
 * replaces that value. Because this happens before getUiState can be called, callers already find
 * the loaded list.
 */
package guide;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.guidance.GuidanceHolder;
import app.state.MutableUiState;
import app.state.UiState;
import app.state.UiStateFactory;
import app.ui.GuideState;

public final class GuideViewModel extends ViewModel {

    private final GuidanceHolder guideListUseCase;

    private final MutableUiState state;

    private final UiState uiState;

    public GuideViewModel(GuidanceHolder guideListUseCase) {
        this.guideListUseCase = guideListUseCase;
        this.state = UiStateFactory.create(new GuideState());
        // Same object as state, exposed only through the read-only UiState type.
        this.uiState = this.state;
        // Runs synchronously in the constructor, so the fields above must be assigned first.
        loadGuides();
    }

    private final void loadGuides() {
        List guidanceList = this.guideListUseCase.getGuidanceList();
        this.state.setValue(new GuideState(guidanceList));
    }

    public final UiState getUiState() {
        return this.uiState;
    }
}
