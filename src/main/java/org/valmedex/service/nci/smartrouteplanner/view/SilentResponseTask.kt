/*
 * A TimerTask whose run registers its SilentResponse with the push manager, the same call
 * showRoutePlan makes directly for send-navigation; the response is fixed in the constructor.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import java.util.TimerTask
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import app.base.BaseApplication

class SilentResponseTask : TimerTask {
    constructor(data: SilentResponse) {
        response = data
    }

    override fun run() {
        BaseApplication.getPushManagerInstance().addRequestResponse(response, false)
    }

    val response: SilentResponse
}
