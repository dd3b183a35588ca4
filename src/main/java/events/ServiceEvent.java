package events;

/**
 * The event of a service's answer that the activity bases subscribe to with onDoNothing, so that
 * an activity registered on the bus always has a subscriber method.
 */
public class ServiceEvent {
}
