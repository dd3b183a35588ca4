package events;

/**
 * Posted on the event bus when the user switches between the tabs of a screen.
 */
public class TabSwitchEvent {
}
