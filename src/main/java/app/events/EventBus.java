/*
 * A base class whose one data field changes type with its use. For emit, addListener,
 * removeListener and subscribe it holds a ConcurrentHashMap from event names to queues of
 * Callback2. For getOrCreate it is a HashMap cache, for updateParams a v8.b_2, for l, m and
 * toString a List, and in the codec constructor the codec capabilities. Each method casts data to
 * the type it expects, so callers must use only the methods that match the data the instance was
 * built with. Subclasses supply createValue, applyParams and the proto hooks.
 */
package app.events;

import ac.c0_2;

import android.media.MediaCodecInfo;

import com.google.crypto.tink.shaded.protobuf.g0_2;
import com.google.crypto.tink.shaded.protobuf.h_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core2.TextUtils2;

import p8.e_2;

import z0.t_2;

public abstract class EventBus implements e_2 {
    /**
     * Chooses the container in the int constructor; toString checks for 1, and the codec
     * constructor sets 6.
     */
    public final int kind;
    public Object data;

    public abstract void configure(c0_2 statsMap);

    public abstract Object createValue(Object key);

    public abstract Object fromProto(com.google.crypto.tink.shaded.protobuf.a_2 proto);

    public abstract String typeName();

    public abstract Object applyParams(v8.b_2 params);

    public abstract com.google.crypto.tink.shaded.protobuf.a_2 parse(h_2 serialized) throws g0_2;

    public abstract void validate(com.google.crypto.tink.shaded.protobuf.a_2 proto) throws GeneralSecurityException;

    @Override
    public List l() {
        return (List) this.data;
    }

    /**
     * True when the list is empty, or when it holds exactly one v8.a_2 whose c() returns true.
     */
    @Override
    public boolean m() {
        List arrayList = (List) this.data;
        return arrayList.isEmpty() || (arrayList.size() == 1 && ((v8.a_2) arrayList.get(0)).c());
    }

    /**
     * Calls every listener registered under eventName, in queue order, with the same args; a name
     * with no queue does nothing. The ConcurrentLinkedQueue iterator is weakly consistent, so a
     * SelfRemovingCallback that removes itself mid-loop does not break iteration. Returns this so
     * calls can be chained.
     */
    public EventBus emit(String eventName, Object... args) {
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) ((ConcurrentHashMap) this.data).get(eventName);
        if (queue != null) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                ((Callback2) it.next()).call(args);
            }
        }
        return this;
    }

    /**
     * Locking on the map means createValue runs at most once per key, even across threads.
     * containsKey decides, not get, so a null value stored for a key is returned later rather than
     * created again.
     */
    public Object getOrCreate(Object key) {
        Object obj;
        synchronized ((HashMap) this.data) {
            if (!((HashMap) this.data).containsKey(key)) {
                Object value = createValue(key);
                ((HashMap) this.data).put(key, value);
                obj = value;
            } else {
                obj = ((HashMap) this.data).get(key);
            }
        }
        return obj;
    }

    @Override
    public String toString() {
        // Only kind 1 gets the list form. For example, a list of 2 and 3 prints values=[2, 3], and
        // an empty list prints an empty string.
        if (this.kind != 1) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        List list = (List) this.data;
        if (!list.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(list.toArray()));
        }
        String sb2 = sb.toString();
        return sb2;
    }

    /**
     * Writes all seven arguments into the one shared v8.b_2, fields a to g in order, then hands
     * that same object to applyParams. Earlier values are overwritten in place.
     */
    public Object updateParams(float mainAxisSide, float minSide, Object maxRendererIcon, Object strokeWidth, float minDensity, float maxDensity, float opacity) {
        v8.b_2 params = (v8.b_2) this.data;
        params.a = mainAxisSide;
        params.b = minSide;
        params.c = maxRendererIcon;
        params.d = strokeWidth;
        params.e = minDensity;
        params.f = maxDensity;
        params.g = opacity;
        return applyParams(params);
    }

    /**
     * Stops after the first match, so a callback registered twice needs two calls to remove both.
     */
    public void removeListener(String eventName, Callback2 fn) {
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) ((ConcurrentHashMap) this.data).get(eventName);
        if (queue != null) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                Callback2 next = (Callback2) it.next();
                // Matches the listener itself or a once-wrapper around it.
                if (fn.equals(next) || ((next instanceof SelfRemovingCallback) && fn.equals(((SelfRemovingCallback) next).delegate))) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * putIfAbsent settles a race in which two threads create a queue for the same name at once.
     * The thread that loses uses the winner's queue, so no listener is dropped. The same callback
     * may be added more than once and is then called once for each registration.
     */
    public void addListener(String eventName, Callback2 fn) {
        ConcurrentHashMap listeners = (ConcurrentHashMap) this.data;
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) listeners.get(eventName);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue();
            ConcurrentLinkedQueue concurrentlinkedqueue1 = (ConcurrentLinkedQueue) listeners.putIfAbsent(eventName, queue);
            if (concurrentlinkedqueue1 != null) {
                queue = concurrentlinkedqueue1;
            }
        }
        queue.add(fn);
    }

    /**
     * Wraps fn so that it unregisters itself on its first call. Because removeListener also
     * matches the wrapper's delegate, removeListener(eventName, fn) cancels it before it fires.
     */
    public void subscribe(String eventName, Callback2 fn) {
        addListener(eventName, new SelfRemovingCallback(this, eventName, fn));
    }

    /**
     * Accepts any data object; the chosen kind then matters only to toString.
     */
    public EventBus(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * Kind 2 gives a HashMap for getOrCreate and kind 4 a v8.b_2 for updateParams. Kind 3 leaves
     * data null, and any other kind gets a ConcurrentHashMap for the event methods.
     */
    public EventBus(int i) {
        this.kind = i;
        switch (i) {
            case 2:
                this.data = new HashMap();
                break;
            case 3:
                // data stays unset for this kind
                break;
            case 4:
                this.data = new v8.b_2();
                break;
            default:
                this.data = new ConcurrentHashMap();
                break;
        }
    }

    /**
     * Stores the capabilities for the given MIME type under kind 6. A RuntimeException from the
     * lookup is rethrown as t_2 with the MIME type in the message. This includes the
     * NullPointerException that requireNonNull throws for a null result.
     */
    public EventBus(MediaCodecInfo codecInfo, String mediaMimeType) throws t_2 {
        this.kind = 6;
        try {
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mediaMimeType);
            Objects.requireNonNull(caps);
            this.data = caps;
        } catch (RuntimeException e) {
            throw new t_2(TextUtils2.concat("Unable to get CodecCapabilities for mime: ", mediaMimeType), e);
        }
    }
}
