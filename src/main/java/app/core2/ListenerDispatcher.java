/*
 * Sends each dispatch call on to a list of Listener objects in insertion order. The constructor
 * seeds the list with a single LoggingListener built from the context and options. Any further
 * listeners would have to be added to the public list directly.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;

import views.ImageSlot;

public final class ListenerDispatcher implements Listener {
    public final ArrayList listeners = new ArrayList();

    public ListenerDispatcher(Context mContext, LoggingOptions opts) {
        listeners.add(new LoggingListener(mContext, opts));
    }

    @Override
    public final void dispatch(ImageSlot variant) {
        ArrayList listeners = this.listeners;
        // Size is read once before the loop, so a listener appended during dispatch is not called
        // in that pass.
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((Listener) listener).dispatch(variant);
        }
    }
}
