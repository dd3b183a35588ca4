/*
 * Callback reporting a failed link-feedback post, receiving that post.
 */
package feedback;

import org.valmedex.service.nci.helpandsupport.model.LinkFeedbackPost;

public interface LinkFeedbackListener {
    void onLinkFeedbackError(LinkFeedbackPost linkFeedbackPost);
}
