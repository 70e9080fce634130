package app.bus;

/**
 * Delivers one message to one receiver within its publication.
 */
public interface EventDispatcher {
    void dispatch(Object receiver, Object message, x0.a_2 publication);
}
