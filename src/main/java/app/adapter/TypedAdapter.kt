/*
 * Bundles many unrelated callback interfaces into one class: each instance carries a kind code and
 * a target object, and each constructor sets the kind and builds the target from its argument.
 * Most overrides cast target to the type they expect, so a call that casts target to a different
 * type fails with ClassCastException. Several callbacks forward to the target. OkHttp results
 * become named events on nd.e_2, menu events are posted on a popup's handler, and reconnect
 * outcomes update kd.j. State held in target is replaced through a compare-and-set loop in
 * updateState.
 */
package app.adapter

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.MenuItem
import android.widget.EditText
import android.widget.Magnifier
import androidx.biometric.BiometricPrompt
import androidx.biometric.auth.AuthPrompt
import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt
import androidx.lifecycle.f0_2
import app.datastore.PreferenceStoreLambdas
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class TypedAdapter : m.c2_2, l.x_2, m.n_2, Callback, n6.c_2, oi.c_2, AuthPrompt, q1.b_2, q2.sn, ta.c_2, v1.o_2,
    ta.e_2, f0.c_2 {
    // Selects which of the shared callback roles this instance plays
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * extra is accepted but not stored; only target and kind are kept.
     */
    constructor(target: Any?, kind: Int, extra: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixed to kind 18, which f() checks before calling q() on the ta.j source; outer is not kept.
     */
    constructor(outer: TypedAdapter, source: ta.j) {
        kind = 18
        target = source
    }

    /**
     * Kinds 19, 26 and 29 get a fresh target, and 28 leaves it null. Every other kind starts from
     * a cell holding n6.t0_2.b, the state that updateState always lets newState replace.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> target = ta.n_2()
            26 -> target = Handler.createAsync(Looper.getMainLooper())
            28 -> {}
            29 -> target = SparseArray<Any>(10)
            else -> target = oh.j.b(n6.t0_2.b)
        }
    }

    constructor(flag: Boolean) {
        kind = 14
        target = AtomicBoolean(flag)
    }

    constructor(session: CameraCaptureSession) {
        kind = 20
        target = c8.s_2(session, null)
    }

    constructor(device: CameraDevice) {
        kind = 21
        target = u.c_2().apply {
            a = device
            b = null
        }
    }

    constructor(editText: EditText) {
        kind = 25
        target = c8.e_2(editText)
    }

    /**
     * The prompt is held weakly, so once it has been collected cancelAuthentication does nothing.
     */
    constructor(prompt: BiometricPrompt) {
        kind = 10
        target = WeakReference(prompt)
    }

    override fun a(): Int {
        return (target as t1.w_2).h().m
    }

    /**
     * The root menu of an l.e0_2 is told to close before the event is passed on; the presenter's
     * callback x is optional, and a null one ends the call.
     */
    override fun b(menu: l.m_2, item: Boolean) {
        if (menu is l.e0_2) menu.z.k().c(false)
        val callback = ((target as m.k_2).x) ?: return
        callback.b(menu, item)
    }

    override fun c(menu: l.m_2): Boolean {
        val presenter = target as m.k_2
        // Events for the presenter's own menu g are not forwarded and report false.
        if (menu === presenter.g) return false
        (menu as l.e0_2).A!!
        val callback = presenter.x
        if (callback == null) return false
        return callback.c(menu)
    }

    override fun cancelAuthentication() {
        val reference = target as WeakReference<*>
        if (reference.get() != null) {
            (reference.get() as BiometricPrompt).cancelAuthentication()
        }
    }

    override fun d(): Int {
        return (og.q_2.K((target as t1.w_2).h().j as List<*>) as t1.p_2?)?.a ?: 0
    }

    override fun e(menu: l.m_2, item: MenuItem) {
        (target as l.g_2).y.removeCallbacksAndMessages(menu)
    }

    /**
     * Only kind 18 completes normally; any other kind logs and then throws AssertionError.
     */
    override fun f(value: Any?) {
        when (kind) {
            18 -> {
                value as Void?
                (target as ta.j).q()
                return
            }

            else -> {
                a0.e_2.a("Recorder", "Encodings end successfully.")
                throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
            }
        }
    }

    override fun g(): k1.a0_2? {
        return null
    }

    override fun h(i: Int) {
        (target as t1.w_2).k(i)
    }

    override fun i(): k1.j? {
        return null
    }

    override fun j(): Boolean {
        return true
    }

    override fun k(input: n6.b_2): Any? {
        return (target as PreferenceStoreLambdas).invoke(input)
    }

    override fun l(): Int {
        return (target as t1.w_2).d.c.f()
    }

    override fun m(task: ta.n_2) {
        (target as CountDownLatch).countDown()
    }

    override fun n(): q2.un {
        return target as q2.un
    }

    /**
     * The direction comes from flingItemsCount and the magnitude from speed, so speed -300 with
     * flingItemsCount 2 gives 300. A COROUTINE_SUSPENDED result is returned unchanged so the
     * caller can resume later.
     */
    override fun o(
        scope: p1.f1_2,
        speed: Float,
        flingItemsCount: Float,
        callback: bh.c_2<*, *>,
        continuation: q1.j
    ): Any? {
        val state = k1.e_2.b(0.0f, flingItemsCount, 28)
        val abs = Math.abs(speed)
        val f = abs * Math.signum(flingItemsCount)
        val result = SnapFlingBehaviorKt.b(scope, f, speed, state, target as k1.j?, callback, continuation)
        if (result === sg.a_2.COROUTINE_SUSPENDED) return result
        return result as q1.a_2?
    }

    override fun onFailure(call: Call, e: IOException) {
        (target as nd.e_2).q("error", e)
    }

    override fun D(e: Throwable?) {
        target as u0.o_2
        la.g2_2.e("In-progress recording shouldn't be null", false)
        throw NullPointerException()
    }

    /**
     * Emits responseHeaders first, then either error or data followed by success; a 404 yields
     * error with IOException("404"). The response is stored on S and closed in finally in every
     * case, including when reading the body throws.
     */
    override fun onResponse(call: Call, rsp: Response) {
        val sio = target as nd.e_2
        sio.S = rsp
        sio.q("responseHeaders", rsp.headers().toMultimap())
        try {
            if (!rsp.isSuccessful()) sio.q(
                "error",
                IOException(Integer.toString(rsp.code()))
            ) else {
                try {
                    sio.q("data", sio.S.body()!!.string())
                    sio.q("success")
                } catch (e: IOException) {
                    sio.q("error", e)
                }
            }
        } finally {
            rsp.close()
        }
    }

    /**
     * Clears every pending callback on the popup's handler and finds the entry whose menu is this
     * one. It then posts a runnable with that entry's successor (null for the last entry) 200 ms
     * ahead, using menu as the token so e() can cancel it. A menu not in the list posts nothing.
     */
    override fun p(menu: l.m_2, item: l.o_2) {
        val popup = target as l.g_2
        val mHandler = popup.y
        mHandler.removeCallbacksAndMessages(null)
        val topLevelMenus = popup.T

        var menuItem: l.f_2? = null
        val count = topLevelMenus.size
        var i = 0
        while (true) {
            if (i >= count) {
                i = -1
                break
            }
            if (menu === (topLevelMenus[i] as l.f_2).b) {
                break
            }
            i++
        }
        if (i == -1) return
        if (topLevelMenus.size > i + 1) menuItem = topLevelMenus[i + 1] as l.f_2
        mHandler.postAtTime(l.e_2(this, menuItem, item, menu), menu, SystemClock.uptimeMillis() + 200)
    }

    /**
     * Returns the recorded offset p of item i when it is listed, 0 when the list is empty, and an
     * estimate otherwise.
     */
    override fun q(i: Int): Float {
        val info = (target as t1.w_2).h()
        if ((info.j as List<*>).isEmpty()) {
            return 0f
        }
        val nums = info.j as List<*>
        val item = nums.firstOrNull { item -> (item as t1.p_2).a == i } as t1.p_2?
        if (item == null) {
            // Estimate from the average size of the visible items
            var sumVisibleSizes = 0
            nums.forEach {
                sumVisibleSizes += (it as t1.p_2).q
            }
            // Integer division: sizes 40 and 61 average 50. With info.p 8, i 10, s() 4 and l() 20,
            // the estimate is (50 + 8) * 6 - 20 = 328.
            val averageVisibleSize = sumVisibleSizes / nums.size
            return ((averageVisibleSize + info.p) * (i - s())).toFloat() - l()
        }
        return item.p.toFloat()
    }

    /**
     * On error, the manager's flag y is cleared, C() is called and reconnect_error is emitted. On
     * success, the attempt count is read before backoff.d is reset to 0, so the reconnect event
     * carries the number of attempts it took.
     */
    fun onReconnect(error: a0.e1_2?) {
        val reconnectCallback = (target as f0_2).d as kd.e_2
        if (error != null) {
            kd.j.e0.fine("reconnect attempt error")
            val manager = reconnectCallback.d as kd.j
            manager.y = false
            manager.C()
            (reconnectCallback.d as kd.j).q("reconnect_error", error)
        } else {
            kd.j.e0.fine("reconnect success")
            val manager = reconnectCallback.d as kd.j
            val backoff = manager.U
            val attempts = backoff.d
            manager.y = false
            backoff.d = 0
            manager.q("reconnect", attempts)
        }
    }

    override fun s(): Int {
        return (target as t1.w_2).d.b.f()
    }

    fun getState(): n6.s0_2 {
        return (target as oh.g1_2).value as n6.s0_2
    }

    // Swaps in newState unless the current state has to be kept
    fun updateState(newState: n6.s0_2) {
        val cache = target as oh.g1_2
        // Retries until cache.g accepts the swap from the value just read, so a concurrent change
        // forces a re-check. n6.d_2 is replaced only by a larger a: with current a 3, a new a of 3
        // keeps it and 4 replaces it. Any unlisted state type throws.
        do {
            val current = cache.value as n6.s0_2
            val next = if (current is n6.n0_2 || current == n6.t0_2.b) {
                newState
            } else if (current is n6.d_2<*>) {
                if (newState.a <= current.a) current else newState
            } else if (current is n6.l0_2) {
                current
            } else {
                throw a6.i_2()
            }
        } while (!cache.g(current, next))
    }

    /**
     * Only sourceCenter reaches the call, through n3.e_2.e and n3.e_2.f; magnifierCenter and zoom
     * are not used.
     */
    fun showMagnifier(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
        (target as Magnifier).show(n3.e_2.e(sourceCenter), n3.e_2.f(sourceCenter))
    }

    companion object {
        @JvmStatic
        fun fromCameraCharacteristics(cameraCharacteristics: u.b_2): TypedAdapter {
            val sdkInt = Build.VERSION.SDK_INT
            var fromDynamicRangeProfiles: TypedAdapter? = null
            // Below API 33, or when the camera reports no profiles, the shared v.d_2.a is
            // returned; otherwise the profiles are wrapped in a kind-27 adapter.
            if (sdkInt >= 33) {
                val map = cameraCharacteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (map != null) {
                    la.g2_2.e(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdkInt >= 33
                    )
                    fromDynamicRangeProfiles = TypedAdapter(27, v.c_2(map))
                }
            }
            return fromDynamicRangeProfiles ?: v.d_2.a
        }
    }
}
