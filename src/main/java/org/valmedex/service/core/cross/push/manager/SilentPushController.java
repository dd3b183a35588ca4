/*
 * Contract for tracking remote requests until a silent push or a timeout resolves them: register
 * and remove requests, feed in pushes, look up pending controls, and resume or clear stored
 * commands.
 */
package org.valmedex.service.core.cross.push.manager;

import org.valmedex.service.core.cross.push.model.SilentPushData;
import org.valmedex.service.core.service.model.BaseResponseData;

public interface SilentPushController {

    void clearCachedResponses(Boolean fromLogout);
    void analyzePushData(SilentPushData pushData);
    boolean removeRequestResponse(String actionId, boolean isTimeout);
    void checkPendingRemoteCommands();
    BaseResponseData getControls(String actionType);
    boolean addRequestResponse(BaseResponseData baseResponseData, Boolean addRetry);
}
