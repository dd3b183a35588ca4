package org.valmedex.service.nci.remote.model.polling

import org.valmedex.service.core.service.model.BaseResponseData

/**
 * A simple event wrapper
 */
class RemoteEvent(var responseData: BaseResponseData, var actionId: String, var timeStamp: Long, var vin: String)
