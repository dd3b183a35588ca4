/*
 * Operations the charging card's model exposes: apply a schedule, start or complete charging, read
 * the charging status, and disablePreconditioning.
 */
package app.charging2;

import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

public interface ChargingView  {

   void applySchedule(ScheduleAttributes scheduleAttributes);

   void onChargeStart(String stun, int refreshBatteryRequest, boolean isCharging);


   Float getChargingStatus();

   void onChargeComplete(String stun, int refreshBatteryRequest, boolean isCharging);

   void disablePreconditioning();
}
