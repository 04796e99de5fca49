/*
 * Callback that receives each dispatched Event.
 */
package app.support;

import app.core.Event;

public interface Listener {
    void onEvent(Event event);
}
