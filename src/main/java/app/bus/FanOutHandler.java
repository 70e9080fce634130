package app.bus;

import java.util.Collection;

public final class FanOutHandler extends p.e_2 implements CollectionHandler {
    public final EventDispatcher dispatcher;

    public FanOutHandler(f1.f_2 context, EventDispatcher eventDispatcher) {
        super(context);
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void handle(x0.a_2 publication, Object message, Collection receivers) {
        // Set before any dispatch, even when receivers is empty; each receiver then gets its own
        // dispatch call.
        publication.c = true;
        for (Object receiver : receivers) {
            this.dispatcher.dispatch(receiver, message, publication);
        }
    }
}
