/*
 * Contract for a vehicle-service view that exposes the last, next and previous service due dates
 * and takes mileage, service type, and a due-date title with an appearance value.
 */
package vehicle.service;

import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate;

public interface VehicleServiceDueDateView {
    VehicleServiceDueDate getLastServiceDate();

    VehicleServiceDueDate getNextServiceDueDate();

    VehicleServiceDueDate getPreviousServiceDueDate();

    void setMileage(String mileage);

    void setServiceDueDate(String serviceDueDateTitle, Integer appearance);

    void setServiceType(String serviceType);
}
