package org.valmedex.service.nci.climate.view

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent

/**
 * The climate tab for vehicles without pre-settings: the climate screen and its schedules,
 * which ClimateXfkActivity holds.
 */
class ClimateActivity : ClimateXfkActivity() {

    /** Declared here as well, because the event index looks the handler up on this class. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScheduleChangeEvent(event: ScheduleChangeEvent) = super.onScheduleChangeEvent(event)
}
