/*
 * Runs one accept callback chosen by variant, using the two objects captured at construction.
 * Variant 0 finds a text value for the captured detector in the incoming result and passes it to a
 * ScanResultHandler. Variant 1 releases a Surface and a SurfaceTexture. Variant 2 and every other
 * value close a k0.m_2 output and pass the Surface removed for it to the processor's renderer. The
 * types of first and second must match the variant, or the casts in accept throw
 * ClassCastException.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import u9.u_2;

public final class CameraCallbackConsumer implements d6.a_2 {
    /**
     * Chooses the branch in accept: 0, 1 and 2 have their own cases, and any other value runs the
     * default case.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public CameraCallbackConsumer(Object obj, int i, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0: {
                tc.a_2 detector = (tc.a_2) this.first;
                ScanResultHandler handler = (ScanResultHandler) this.second;
                t0.b_2 analyzerResult = (t0.b_2) obj;
                String str = null;
                Iterable list;
                if (analyzerResult != null) {
                    HashMap values = analyzerResult.a;
                    u_2.a("The detector does not exist", values.containsKey(detector) || analyzerResult.b.containsKey(detector));
                    // HashMap.get returns null when the detector key is absent from values, and
                    // the loop below treats that the same as an empty list.
                    list = (List) values.get(detector);
                } else {
                    list = null;
                }
                // Takes the first entry whose value is neither null nor blank.
                Iterator it = (list == null ? EmptyList.INSTANCE : list).iterator();
                Object next;
                String value;
                do {
                    // A null result, a missing list or a list with no usable value all end here
                    // with next set to null.
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    value = ((vc.a_2) next).a.o();
                } while (value == null || StringsKt.isBlank(value));
                vc.a_2 entry = (vc.a_2) next;
                if (entry != null) {
                    String value2 = entry.a.o();
                    if (value2 != null) {
                        // Example: for entries with values "  ", null and " AB1 ", the loop skips
                        // to the third, and the handler receives the trimmed "AB1".
                        str = StringsKt.trim(value2).toString();
                    }
                }
                if (str == null) {
                    str = "";
                }
                // str is empty only when no entry had a non-blank value, because trimming a
                // non-blank string leaves at least one character, so the handler never receives an
                // empty string.
                if (str.length() > 0) {
                    handler.invoke(str);
                }
                return;
            }
            case 1: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 2: {
                k0.d_2 processor = (k0.d_2) this.first;
                k0.m_2 output = (k0.m_2) this.second;
                output.close();
                Surface surface2 = (Surface) processor.h.remove(output);
                if (surface2 != null) {
                    k0.e_2 renderer = processor.a;
                    m0.i_2.d((AtomicBoolean) renderer.g, true);
                    m0.i_2.c((Thread) renderer.x);
                    renderer.n(surface2, true);
                }
                return;
            }
            // Same steps as case 2; only the class of the captured processor differs.
            default: {
                l0.f_2 processor2 = (l0.f_2) this.first;
                k0.m_2 output2 = (k0.m_2) this.second;
                output2.close();
                Surface surface3 = (Surface) processor2.h.remove(output2);
                if (surface3 != null) {
                    k0.e_2 renderer2 = processor2.a;
                    m0.i_2.d((AtomicBoolean) renderer2.g, true);
                    m0.i_2.c((Thread) renderer2.x);
                    renderer2.n(surface3, true);
                }
                return;
            }
        }
    }
}
