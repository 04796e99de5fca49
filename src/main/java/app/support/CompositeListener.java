/*
 * Delivers each Event to a list of Listeners, in list order. The list starts with one
 * LoggingListener built from the given Context and LoggingOptions.
 */
package app.support;

import android.content.Context;

import app.core.Event;

import java.util.ArrayList;

public final class CompositeListener implements Listener {
    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, LoggingOptions loggingOptions) {
        listeners.add(new LoggingListener(context, loggingOptions));
    }

    @Override
    public final void onEvent(Event event) {
        ArrayList list = this.listeners;
        // Size is read once, so a listener appended during dispatch is not reached in this pass.
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object listener = list.get(index);
            index++;
            ((Listener) listener).onEvent(event);
        }
    }
}
