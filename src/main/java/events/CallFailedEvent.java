package events;

/**
 * Posted on the event bus when a status call that asked to be told of failure gets a reply other
 * than 200, or no reply.
 */
public class CallFailedEvent {
}
