/*
 * Builds a GuideViewModel by hand. Each call wires a new GuidanceRepository into a new
 * GuidanceHolder.
 */
package guide;

import app.data.GuidanceRepository;
import app.guidance.GuidanceHolder;

public final class GuideViewModelFactory {
    public final GuideViewModel createViewModel() {
        GuidanceRepository guidanceRepository = new GuidanceRepository();
        GuidanceHolder guidanceHolder = new GuidanceHolder(guidanceRepository);
        return new GuideViewModel(guidanceHolder);
    }
}
