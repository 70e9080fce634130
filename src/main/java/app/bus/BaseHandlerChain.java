package app.bus;

/**
 * Base for handlers that pass work on to another handler, built on the delegate's a value.
 */
public abstract class BaseHandlerChain extends p.e_2 implements CollectionHandler {
    public final CollectionHandler delegate;

    public BaseHandlerChain(CollectionHandler delegate) {
        super((f1.f_2) ((p.e_2) delegate).a);
        this.delegate = delegate;
    }
}
