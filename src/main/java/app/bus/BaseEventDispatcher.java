package app.bus;

/**
 * Base for dispatchers built without a context; null goes to the superclass.
 */
public abstract class BaseEventDispatcher extends p.e_2 implements EventDispatcher {
    protected BaseEventDispatcher() {
        super(null);
    }
}
