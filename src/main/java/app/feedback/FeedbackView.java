/*
 * View contract for showing a LinkFeedbackPost and switching a loading state, plus the methods of
 * Shutdownable.
 */
package app.feedback;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.helpandsupport.model.LinkFeedbackPost;

public interface FeedbackView extends Shutdownable {
    void showLinkFeedback(LinkFeedbackPost linkFeedbackPost);

    void setLoading(boolean loading);
}
