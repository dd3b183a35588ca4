package app.events;

/**
 * Posted when maintenance starts while no screen can show the maintenance notice.
 */
public class MaintenanceNoticeEvent {
}
