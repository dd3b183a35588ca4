package org.valmedex.service.nci.climate.view

/**
 * The climate tab for vehicles without pre-settings: the climate screen and its schedules,
 * which ClimateXfkActivity holds.
 */
class ClimateActivity : ClimateXfkActivity()
