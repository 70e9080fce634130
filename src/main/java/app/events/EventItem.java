package app.events;

/**
 * Item held in the middle slot of errors.RefHolder; it has no members.
 */
public final class EventItem {
}
