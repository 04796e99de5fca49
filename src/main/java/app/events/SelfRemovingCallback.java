package app.events;

/**
 * Fires its delegate at most once. EventBus.removeListener also finds this wrapper when given the
 * delegate.
 */
public final class SelfRemovingCallback implements Callback2 {
    public final EventBus bus;
    public final String eventName;
    public final Callback2 delegate;

    public SelfRemovingCallback(EventBus bus, String eventName, Callback2 delegate) {
        this.bus = bus;
        this.eventName = eventName;
        this.delegate = delegate;
    }

    // Unregisters itself before handing the call on, so the delegate runs only once.
    @Override
    public final void call(Object... args) {
        bus.removeListener(eventName, this);
        delegate.call(args);
    }
}
