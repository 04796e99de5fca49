/*
 * Packs many unrelated behaviours into one class: the constructor fixes `kind` and fills the three
 * untyped slots `first`, `second` and `third`, and each method casts those slots to the types it
 * expects. The behaviours are camera output-size correction with per-format caching, filtered and
 * HDR encoder-profile lookups with per-quality caching, emoji segmentation over a code-point trie
 * with a cached glyph check, work-request building, SVG parsing and `#id` reference lookup,
 * per-thread values, and constraint-layout measurement. An instance should only be used through
 * the methods that match the constructor that built it, because a slot of another type makes the
 * cast throw. Several paths keep a cache map in `third`, and those caches also store null results.
 */
package app.support

import android.graphics.ImageFormat
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.KeyEvent
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.constraintlayout.compose.Measurer
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream

/**
 * One class stands in for many roles; `kind` records which constructor shaped the slots, and only
 * `c` and `i` branch on it.
 */
class TypedHolder : od.c_2, q2.g1_2, ta.c_2, androidx.camera.core.impl.w0_2 {
    // Selects which of the merged behaviours this instance carries.
    val kind: Int
    /**
     * The three slots below have no fixed type; each constructor decides what they hold and which
     * methods may read them.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * The flag is ignored and all slots stay null, so the caller must fill them, as `fromPair`
     * does.
     */
    constructor(kind: Int, skipInit: Boolean) {
        this.kind = kind
    }

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
    }

    /**
     * Filtered-profile mode (kind 0x15): `getFilteredProfiles` reads `first` as the wrapped
     * provider and `second` as the resolution filter, and keeps its per-quality results in
     * `third`.
     */
    constructor(provider: androidx.camera.core.impl.w0_2?, resolutionFilter: a0.d0_2?) {
        this.kind = 0x15
        this.third = HashMap<Int, androidx.camera.core.impl.x0_2?>()
        this.first = provider
        this.second = resolutionFilter
    }

    /**
     * Output-size mode (kind 0xE): `third` caches the corrected sizes per image format, `first`
     * wraps the platform map for `getOutputSizes2`, and `second` supplies the quirk data and
     * camera id.
     */
    constructor(map: StreamConfigurationMap?, corrector: e2.e0_2?) {
        this.kind = 0xE
        this.third = HashMap<Int, Array<Size>?>()
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        this.first = ta.j(3, map)
        this.second = corrector
    }

    /**
     * Kinds 0x10, 0x16 and 0x1A get fixed slot contents; any other kind becomes a per-thread value
     * holder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            0x10 -> {
                this.first = t4.b_2(0x10)
                val config = t4.c_2()
                config.a = t4.a_2.a
                config.b = t4.a_2.b
                config.c = 0
                this.second = config
                this.third = rc.b_2()
            }
            0x16 -> {
                this.third = rc.b_2()
            }
            0x1A -> {
                this.first = WeakHashMap<Any, Any>()
                this.second = WeakHashMap<Any, Any>()
                this.third = WeakHashMap<Any, Any>()
            }
            else -> {
                // Per-thread mode: `first` holds the thread/value table that `getForThread` and
                // `setThreadValue` read, `second` is the lock that `setThreadValue` takes, and
                // `third` holds the value for the thread whose id equals `u2.b_2.a`.
                this.first = AtomicReference(c3.k_2.a)
                this.second = Any()
            }
        }
    }

    constructor(view: View?) {
        this.kind = 0x13
        this.first = view

        // The NONE mode adds no locking, so the lazy value is computed on first access without
        // synchronisation.
        this.second = lazy(LazyThreadSafetyMode.NONE, q2.aj(16, this))

        this.third = cc.c_2(view)
    }

    /**
     * Kind 6: `third` holds the object whose field `a` is read and written by the bounds,
     * duration, viewport, timeline and rect accessors below.
     */
    constructor(holder: q3.b_2?) {
        this.kind = 6
        this.third = holder
        this.first = ja.i_2(20, this)
    }

    /**
     * Kind 0x18 only prepares the map that `lookupValues` reads; every other kind seeds
     * `createWorkRequest` with a random id, a payload carrying that id and the class name, and a
     * tag set holding the class name.
     */
    constructor(clazz: Class<*>, kind: Int) {
        this.kind = kind
        when (kind) {
            0x18 -> {
                this.first = ConcurrentHashMap<Any, Any>()
                this.third = clazz
            }
            else -> {
                val uUID = UUID.randomUUID()
                this.first = uUID
                val uUID_toString = (this.first as UUID).toString()
                val name: String? = clazz.name
                this.second = c8.p_2(uUID_toString, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, 8388602)
                this.third = mutableSetOf(clazz.name)
            }
        }
    }

    /**
     * Layout mode (kind 7): `first` collects widgets for `collectMatchConstraints`, `second` is
     * the single measure object reused by `measureWidget`, and `third` is the root container that
     * `measureChild` updates.
     */
    constructor(container: p5.i_2?) {
        this.kind = 7
        this.first = ArrayList<Any>()
        this.second = q5.b_2()
        this.third = container
    }

    /**
     * HDR mode (kind 0x14): `buildHdrProfiles` uses `first` as the base profile provider and
     * `second` as the validator, and caches its results in `third`.
     */
    constructor(provider: c8.m_2?) {
        this.kind = 0x14
        this.third = HashMap<Int, androidx.camera.core.impl.x0_2?>()
        this.first = provider
        this.second = z0.w_2.r
    }

    /**
     * Emoji mode (kind 0xA): `segmentEmoji` walks the trie root reached through `second`, and
     * `checkGlyphSupport` uses `third`; `first` is only stored.
     */
    constructor(repository: c8.i_2?, factory: ka.u_2?, checker: s6.c_2?, codePointSets: Set<*>) {
        this.kind = 0xA
        this.first = factory
        this.second = repository
        this.third = checker
        // Each code-point array is turned into a String and segmented over its whole length with
        // emojiEnd 1, so at most one match per set reaches its callback. Passing true skips the
        // glyph check for these strings.
        if (codePointSets.isNotEmpty()) {
            val sets = codePointSets as Set<IntArray>
            for (codePoints in sets) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = gc.g_2(text, 2)
                segmentEmoji(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 25 takes a snapshot of `state.value` into `third`; `hasChanged` later compares the live
     * value with that snapshot.
     */
    constructor(state: u4.o0_2, parent: TypedHolder?) {
        this.kind = 25
        this.first = state
        this.second = parent
        this.third = state.value
    }

    /**
     * Kind 0xB: the flag in `second` starts false and is stored before the task is scheduled.
     * `first` keeps the future of `t.p_2(this, 0)`, which runs after 2000 milliseconds on the
     * owner's scheduler.
     */
    constructor(owner: e2.e0_2) {
        this.kind = 0xB
        this.third = owner
        this.second = AtomicBoolean(false)
        this.first = (owner.g as t.t_2).r.schedule(t.p_2(this, 0), 0x7d0L, TimeUnit.MILLISECONDS)
    }

    /**
     * Kind 4 stores the first three arguments; `extra` is not kept.
     */
    constructor(firstValue: q2.j1_2?, secondValue: k1.j?, thirdValue: k1.a0_2?, extra: bh.a_2?) {
        this.kind = 4
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
    }

    /**
     * Needs an instance from the kind-6 constructor; writes the clip bounds into field `b` of the
     * held object's `a`.
     */
    fun setBounds(clipBounds: b5.r_2) {
        (this.third as q3.b_2).a.b = clipBounds
    }

    fun setDuration(duration: Long) {
        (this.third as q3.b_2).a.d = duration
    }

    /**
     * The child's Z and a0_3 values are set to 0 while F and C apply the new maxima, then restored
     * with negatives clamped to 0 (a saved -5 comes back as 0). Afterwards the root container
     * stored in `third` gets `widthMeasure` in r0 and K() is called on it.
     */
    fun measureChild(child: p5.i_2, widthMeasure: Int, maxWidth: Int, maxHeight: Int) {
        val child_x = child.Z
        val child_y = child.a0_3
        child.Z = 0
        child.a0_3 = 0
        child.F(maxWidth)
        child.C(maxHeight)
        child.Z = if (child_x < 0) 0 else child_x
        child.a0_3 = if (child_y < 0) 0 else child_y
        (this.third as p5.i_2).r0 = widthMeasure
        (this.third as p5.i_2).K()
    }

    /**
     * Rebuilds the shared list from scratch, keeping each child whose horizontal or vertical
     * behaviour (Q[0] or Q[1]) is MATCH_CONSTRAINT, then sets the container's q0.a flag.
     */
    fun collectMatchConstraints(constraintLayout: p5.i_2) {
        val list = this.first as ArrayList<Any>
        list.clear()
        for (i in 0 until constraintLayout.o0.size) {
            val layoutVariables: p5.h_2 = constraintLayout.o0[i] as p5.h_2
            if (layoutVariables.Q[0] == p5.g_2.MATCH_CONSTRAINT || layoutVariables.Q[1] == p5.g_2.MATCH_CONSTRAINT) {
                list.add(layoutVariables)
            }
        }
        constraintLayout.q0.a = true
    }

    /**
     * A String is sent as it is. A ByteArray is copied first, so later changes by the caller
     * cannot reach the queued bytes, and the copy is wrapped by `ci.o_2`. Any other type sends
     * nothing.
     */
    override fun a(data: Any?) {
        val wsClient = this.first as nd.h_2
        try {
            if (data is String) {
                wsClient.a0.send(data)
            } else if (data is ByteArray) {
                val bb = Arrays.copyOf(data, data.size)
                wsClient.a0.send(ci.o_2(bb))
            }
        } catch (e: IllegalStateException) {
            nd.h_2.b0.fine("websocket closed before we could write")
        }

        (this.second as IntArray)[0] = (this.second as IntArray)[0] - 1
        if ((this.second as IntArray)[0] == 0) {
            (this.third as androidx.lifecycle.f0_2).run()
        }
    }

    /**
     * Builds the request from the current id, payload and tags, checks the expedited rules, then
     * gives the builder a fresh UUID and a copied payload, so a second call yields a request with
     * a different id.
     */
    fun createWorkRequest(): t7.w_2 {
        val id = this.first as UUID
        val payload = this.second as c8.p_2
        val tags = this.third as Set<String>
        val workRequest = t7.w_2(id, payload, tags)
        val constraints = (this.second as c8.p_2).j
        // Expedited payloads (q true) are rejected when any of these constraint checks holds or
        // when the delay g is above 0. The exception is thrown after the request object is
        // created, so that object is dropped.
        val hasDisallowedConstraints = constraints.a() || constraints.d || constraints.b || constraints.c
        val current = this.second as c8.p_2
        if (current.q) {
            if (hasDisallowedConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (current.g > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // The payload is rebuilt with the new id, and fields e, f and j go through `t7.h_2` and
        // `t7.g_2`, so the next request does not reuse these values from the one just returned.
        this.first = UUID.randomUUID()
        val other = this.second as c8.p_2
        this.second = c8.p_2((this.first as UUID).toString(), other.b, other.c, other.d, t7.h_2(other.e), t7.h_2(other.f), other.g, other.h, other.i, t7.g_2(other.j), other.k, other.l, other.m, other.n, other.o, other.p, other.q, other.r, other.s, other.u, other.v, other.w, 0x80000)
        return workRequest
    }

    /**
     * Reports a quality as supported only if the wrapped provider supports it and the derived
     * profile set is non-null. Kind 0x14 derives it through `buildHdrProfiles`; every other kind
     * uses `getFilteredProfiles`.
     */
    override fun c(quality: Int): Boolean {
        return when (this.kind) {
            0x14 -> {
                (this.first as c8.m_2).c(quality) && this.buildHdrProfiles(quality) != null
            }
            else -> {
                (this.first as androidx.camera.core.impl.w0_2).c(quality) && this.getFilteredProfiles(quality) != null
            }
        }
    }

    @Throws(IOException::class)
    fun encodeValue(prevParent: Any?, data: ByteArrayOutputStream) {
        // `second` and `third` are the other encoder map and the fallback encoder passed to the
        // writer context. A null value returns after that context is built and writes nothing.
        val encoders = this.first as HashMap<*, *>
        val handler0 = qb.f_2(
            data, encoders, this.second as HashMap<*, *>, this.third as nb.d_2
        )
        prevParent ?: return

        // The lookup uses the value's exact runtime class as the map key, so a subclass with no
        // entry of its own throws instead of using its parent's encoder.
        val handler1: nb.a_2 = encoders[prevParent::class.java] as nb.d_2?
            ?: throw nb.b_2("No encoder for ${prevParent::class.java}")

        handler1.a(prevParent, handler0)
    }

    /**
     * The thread whose id equals `u2.b_2.a` reads `third` directly. Other threads read the current
     * table without locking and get null when their id has no slot (index below 0).
     */
    fun getForThread(): Any? {
        val threadId = Thread.currentThread().id
        if (threadId == u2.b_2.a) {
            return this.third
        }

        val threadLocals = (this.first as AtomicReference<c3.j>).get()
        val arrayIndex = threadLocals.a(threadId)
        if (arrayIndex >= 0) {
            return threadLocals.c[arrayIndex]
        }

        return null
    }

    fun getViewport(): o3.y {
        return (this.third as q3.b_2).a.c
    }

    /**
     * Same kind split as `c`: kind 0x14 returns the HDR-augmented set and every other kind the
     * filtered set, both from their per-quality caches.
     */
    override fun i(quality: Int): androidx.camera.core.impl.x0_2? {
        return when (this.kind) {
            0x14 -> {
                this.buildHdrProfiles(quality)
            }
            else -> {
                this.getFilteredProfiles(quality)
            }
        }
    }

    /**
     * Returns (0, 0, width, height) only for an absolute width. A missing width, a width for which
     * `g()` holds, or a width in percent, em or ex gives the (-1, -1, -1, -1) sentinel.
     */
    fun getLayoutBounds(): n3.c_2 {
        val root = this.first as w8.i1_2
        val r = root.r
        val s = root.s
        if (r != null && !r.g()) {
            val widthUnit = r.d
            if (widthUnit != w8.e2_2.percent && widthUnit != w8.e2_2.em && widthUnit != w8.e2_2.ex) {
                val rw = r.c()
                val rh: Float
                // An explicit height must also be absolute, or the sentinel is returned. Without a
                // height, it follows the viewBox ratio: width 200 with viewBox d=100 and e=50
                // gives 50*200/100 = 100. Without a viewBox the box is square.
                if (s != null) {
                    if (s.g() || s.d == w8.e2_2.percent || s.d == w8.e2_2.em || s.d == w8.e2_2.ex) {
                        return n3.c_2(-1.0f, -1.0f, -1.0f, -1.0f)
                    }
                    rh = s.c()
                } else {
                    val viewBox = root.o
                    rh = if (viewBox != null) {
                        viewBox.e * rw / viewBox.d
                    } else {
                        rw
                    }
                }
                return n3.c_2(0.0f, 0.0f, rw, rh)
            }
        }
        return n3.c_2(-1.0f, -1.0f, -1.0f, -1.0f)
    }

    /**
     * The low two bits of `segment.c` cache the result: 0 means not checked yet, 2 means the glyph
     * exists, 1 means it does not. Only a 0 triggers the check, and the method returns whether the
     * bits equal 2.
     */
    fun checkGlyphSupport(sequence: CharSequence, startIndex: Int, endIndex: Int, segment: s6.u_2): Boolean {
        if ((segment.c and 3) == 0) {
            val glyphChecker = this.third as s6.f_2
            val metadataItem = segment.b()
            // The short at this offset is read only when the offset is non-zero, and the value is
            // discarded.
            val offset = metadataItem.a(8)
            if (offset != 0) {
                (metadataItem.r as ByteBuffer).getShort(offset + metadataItem.a)
            }
            val defaultChecker = glyphChecker as s6.c_2
            // Each thread has its own StringBuilder, cleared before use, so repeated checks do not
            // allocate a builder each time and threads do not share one.
            val builderHolder = s6.c_2.b as ThreadLocal<StringBuilder?>
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val stringBuilder = builderHolder.get() as StringBuilder
            stringBuilder.setLength(0)

            for (index3 in startIndex until endIndex) {
                stringBuilder.append(sequence[index3])
            }

            val hasGlyph = v5.g_2.a(defaultChecker.a, stringBuilder.toString())

            // Keep bit 4 and record whether the glyph exists (2) or not (1).
            val preserved = segment.c and 4
            // Example: c = 4 with the glyph present becomes 4|2 = 6, and later calls return true
            // without checking again.
            segment.c = if (hasGlyph) preserved or 2 else preserved or 1
        }
        return (segment.c and 3) == 2
    }

    /**
     * Removes the entry for `uniqueId` under the task map's own lock, then cancels the stored
     * future with false, so a run that has already started is not interrupted.
     */
    override fun m(identifier: ta.n_2?) {
        val workTasksMap = this.first as q9.c_2
        val uniqueId = this.second as String
        val previousRequest = this.third as ScheduledFuture<*>

        val tasks = workTasksMap.a
        synchronized(tasks) {
            tasks.remove(uniqueId)
        }

        previousRequest.cancel(false)
    }

    /**
     * Cached arrays are returned as clones, so callers cannot change the cache. A format cached as
     * null returns null without querying the platform again.
     */
    fun getOutputSizes2(imageFormat: Int): Array<Size>? {
        val map = this.third as HashMap<Int, Array<Size>?>
        if (map.containsKey(imageFormat)) {
            if (map[imageFormat] == null) {
                return null
            }
            return map[imageFormat]!!.clone()
        }

        val array = ((this.first as ta.j).d as StreamConfigurationMap).getOutputSizes(imageFormat)

        // A null or empty platform result is logged and returned as it is, without caching, so
        // later calls query the platform again.
        if (array != null && array.isNotEmpty()) {
            val corrector = this.second as e2.e0_2
            val outputSizeList: MutableList<Size> = ArrayList<Size>(array.asList())
            // The extra sizes are added only when the quirk object is present, the format is 34,
            // and both the brand and model match, checked ignoring case.
            val extraSupportedOutputSizeQuirk = corrector.d as ExtraSupportedOutputSizeQuirk?
            if (extraSupportedOutputSizeQuirk != null) {
                val extras = if (imageFormat != 34) {
                    arrayOf<Size>()
                } else if ("motorola".equals(Build.BRAND, ignoreCase = true).not()) {
                    arrayOf<Size>()
                } else if ("moto e5 play".equals(Build.MODEL, ignoreCase = true).not()) {
                    arrayOf<Size>()
                } else {
                    arrayOf(Size(1440, 1080), Size(960, 720))
                }

                if (extras.size > 0) {
                    outputSizeList.addAll(extras.asList())
                }
            }

            // The exclusion list depends on the brand/device pair, the camera id taken from the
            // corrector, and the format. Without the quirk it is empty, and a quirk on an unlisted
            // device logs a message and excludes nothing.
            val excludedSizeList: List<Size> = run {
                val cid = (corrector.g as gc.g_2).d

                val quirk = w.a_2.a.h(ExcludedSupportedSizesQuirk::class.java)

                if (quirk == null) {
                    arrayListOf<Size>()
                } else {
                    if (
                        "OnePlus".equals(Build.BRAND, ignoreCase = true)
                        && "OnePlus6".equals(Build.DEVICE, ignoreCase = true)
                    ) {
                        val excludedList = arrayListOf<Size>()

                        if (cid == "0" && imageFormat == ImageFormat.JPEG) {
                            excludedList.add(Size(4160, 3120))
                            excludedList.add(Size(4000, 3000))
                        }

                        excludedList
                    } else if (
                        "OnePlus".equals(Build.BRAND, ignoreCase = true)
                        && "OnePlus6T".equals(Build.DEVICE, ignoreCase = true)
                    ) {
                        val excludedList = arrayListOf<Size>()

                        if (cid == "0" && imageFormat == ImageFormat.JPEG) {
                            excludedList.add(Size(4160, 3120))
                            excludedList.add(Size(4000, 3000))
                        }

                        excludedList
                    } else if (
                        "HUAWEI".equals(Build.BRAND, ignoreCase = true)
                        && "HWANE".equals(Build.DEVICE, ignoreCase = true)
                    ) {
                        val excludedList = arrayListOf<Size>()

                        if (
                            cid == "0"
                            && (imageFormat == ImageFormat.PRIVATE || imageFormat == ImageFormat.YUV_420_888)
                        ) {
                            excludedList.add(Size(720, 720))
                            excludedList.add(Size(400, 400))
                        }

                        excludedList
                    } else if (
                        "SAMSUNG".equals(Build.BRAND, ignoreCase = true)
                        && "ON7XELTE".equals(Build.DEVICE, ignoreCase = true)
                    ) {
                        val excludedList = arrayListOf<Size>()

                        // Example: on ON7XELTE camera "0", PRIVATE loses eight sizes and
                        // YUV_420_888 seven (all but 4128x3096). Other formats on this camera, and
                        // camera ids other than "0" and "1", lose nothing.
                        if (cid == "0") {
                            when (imageFormat) {
                                ImageFormat.PRIVATE -> {
                                    excludedList.add(Size(4128, 3096))
                                    excludedList.add(Size(4128, 2322))
                                    excludedList.add(Size(3088, 3088))
                                    excludedList.add(Size(3264, 2448))
                                    excludedList.add(Size(3264, 1836))
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                                ImageFormat.YUV_420_888 -> {
                                    excludedList.add(Size(4128, 2322))
                                    excludedList.add(Size(3088, 3088))
                                    excludedList.add(Size(3264, 2448))
                                    excludedList.add(Size(3264, 1836))
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                            }
                        } else if (cid == "1") {
                            when (imageFormat) {
                                ImageFormat.PRIVATE, ImageFormat.YUV_420_888 -> {
                                    excludedList.add(Size(3264, 2448))
                                    excludedList.add(Size(3264, 1836))
                                    excludedList.add(Size(2448, 2448))
                                    excludedList.add(Size(1920, 1920))
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                            }
                        }

                        excludedList
                    } else if (
                        "SAMSUNG".equals(Build.BRAND, ignoreCase = true)
                        && "J7XELTE".equals(Build.DEVICE, ignoreCase = true)
                    ) {

                        val excludedList = arrayListOf<Size>()

                        if (cid == "0") {
                            when (imageFormat) {
                                ImageFormat.PRIVATE -> {
                                    excludedList.add(Size(4128, 3096))
                                    excludedList.add(Size(4128, 2322))
                                    excludedList.add(Size(3088, 3088))
                                    excludedList.add(Size(3264, 2448))
                                    excludedList.add(Size(3264, 1836))
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                                ImageFormat.YUV_420_888 -> {
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                            }
                        } else if (cid == "1") {
                            when (imageFormat) {
                                ImageFormat.PRIVATE, ImageFormat.YUV_420_888 -> {
                                    excludedList.add(Size(2576, 1932))
                                    excludedList.add(Size(2560, 1440))
                                    excludedList.add(Size(1920, 1920))
                                    excludedList.add(Size(2048, 1536))
                                    excludedList.add(Size(2048, 1152))
                                    excludedList.add(Size(1920, 1080))
                                }
                            }
                        }

                        excludedList
                    } else if (
                        "REDMI".equals(Build.BRAND, ignoreCase = true)
                        && "joyeuse".equals(Build.DEVICE, ignoreCase = true)
                    ) {

                        val excludedList = arrayListOf<Size>()

                        if (cid == "0" && imageFormat == ImageFormat.JPEG) {
                            excludedList.add(Size(9280, 6944))
                        }

                        excludedList
                    } else {
                        a0.e_2.f(
                            "ExcludedSupportedSizesQuirk",
                            "Cannot retrieve list of supported sizes to exclude on this device."
                        )
                        Collections.emptyList<Size>()
                    }
                }
            }

            if (excludedSizeList.isNotEmpty()) {
                // Sizes are removed by equality, so every entry matching an excluded width and
                // height goes, including any just added as extras.
                outputSizeList.removeAll(excludedSizeList)
            }

            // An empty result is only logged; it is still cached and returned as an empty array,
            // not as null.
            if (outputSizeList.isEmpty()) {
                a0.e_2.f(
                    "OutputSizesCorrector",
                    "Sizes array becomes empty after excluding problematic output sizes."
                )
            }

            val resultSizeArray = outputSizeList.toTypedArray()
            map[imageFormat] = resultSizeArray
            return resultSizeArray.clone()
        } else {
            a0.e_2.f(
                "StreamConfigurationMapCompat",
                "Retrieved output sizes array is null or empty for format " + imageFormat
            )
            return array
        }
    }

    fun lookupValues(value: ByteArray): List<*> {
        // The array is wrapped with `wa.k_2` before the lookup, since a raw ByteArray key would
        // match only the same array instance.
        val list = (this.first as ConcurrentHashMap<*, *>)[wa.k_2(value)] as List<*>?
        if (list != null) {
            return list
        }

        // A missing key returns the shared immutable empty list, so callers must not add to the
        // result.
        return Collections.EMPTY_LIST
    }

    /**
     * Returns the base profile set with one extra 10-bit HDR video profile when one can be derived
     * and validated. Results, null ones included, are cached per quality; qualities the provider
     * does not support return null and are not cached.
     */
    fun buildHdrProfiles(quality: Int): androidx.camera.core.impl.x0_2? {
        val cameraProfiles = this.first as c8.m_2
        val cache = this.third as HashMap<Int, androidx.camera.core.impl.x0_2?>

        if (cache.containsKey(quality)) {
            return cache.get(quality)
        }

        if (!cameraProfiles.c(quality)) {
            return null
        }

        val base = cameraProfiles.u(quality)
        val result: androidx.camera.core.impl.e_2?
        if (base != null) {
            val videoProfiles = ArrayList<Any?>(base.d())

            // The first profile without an HDR format serves as the template.
            var sdrProfile: androidx.camera.core.impl.f_2? = null
            for (profile in base.d()) {
                val candidate = profile as androidx.camera.core.impl.f_2
                if (candidate.j == 0) {
                    sdrProfile = candidate
                    break
                }
            }

            var hdrProfile: androidx.camera.core.impl.f_2?
            if (sdrProfile == null) {
                hdrProfile = null
            } else {
                var codec = sdrProfile.a
                var mediaType = sdrProfile.b
                var profile = sdrProfile.g
                // With a template that has j 0, this branch runs, and the HDR profile gets codec
                // 5, "video/hevc" and profile 2 in place of the template's values.
                if (1 != sdrProfile.j) {
                    codec = 5
                    mediaType = "video/hevc"
                    profile = 2
                }
                var bitrate = sdrProfile.c
                val bitDepth = sdrProfile.h
                // The bitrate scales by 10/bitDepth: 10,000,000 bps at 8 bits becomes 12,500,000.
                // The product is truncated to Int.
                if (10 != bitDepth) {
                    val ratioAppliedBitrate = (bitrate * Rational(10, bitDepth).toDouble()).toInt()
                    if (a0.e_2.d(3, "BackupHdrProfileEncoderProfilesProvider")) {
                        a0.e_2.a(
                            "BackupHdrProfileEncoderProfilesProvider",
                            String.format(
                                "Base Bitrate(%dbps) * Bit Depth Ratio (%d / %d) = %d",
                                bitrate, 10, bitDepth, ratioAppliedBitrate
                            )
                        )
                    }
                    bitrate = ratioAppliedBitrate
                }
                // The new profile keeps the template's d, e, f and i fields, with bit depth 10 and
                // j 1.
                hdrProfile = androidx.camera.core.impl.f_2(
                    codec, mediaType, bitrate, sdrProfile.d, sdrProfile.e, sdrProfile.f, profile, 10, sdrProfile.i, 1
                )
            }

            val validator = this.second as c1.a_2

            if (hdrProfile != null) {
                val videoProfile = y0.b_2.d(hdrProfile)
                // The HDR profile is dropped when the validator returns null or rejects its size
                // (e, f). When accepted, only the bitrate can change, clamped to the validator's
                // range.
                val validated = validator.apply(videoProfile) as z0.v_2?
                if (validated != null && validated.a(hdrProfile.e, hdrProfile.f)) {
                    val rawBitrate = videoProfile.i
                    val clampedBitrate = validated.c().clamp(rawBitrate) as Int
                    if (clampedBitrate != rawBitrate) {
                        hdrProfile = androidx.camera.core.impl.f_2(
                            hdrProfile.a, hdrProfile.b, clampedBitrate, hdrProfile.d, hdrProfile.e,
                            hdrProfile.f, hdrProfile.g, hdrProfile.h, hdrProfile.i, hdrProfile.j
                        )
                    }
                } else {
                    hdrProfile = null
                }
            }

            if (hdrProfile != null) {
                videoProfiles.add(hdrProfile)
            }

            // The result holds the original video profiles followed by the HDR one. It is null
            // only when neither exists.
            result = if (videoProfiles.isEmpty()) {
                null
            } else {
                androidx.camera.core.impl.e_2.e(base.a(), base.b(), base.c(), videoProfiles)
            }
        } else {
            result = null
        }

        cache.put(quality, result)

        return result
    }

    /**
     * Keeps only the video profiles that pass `a1.b_2.a` with the resolution filter, and returns
     * null when none pass. Supported qualities are cached even with a null result; unsupported
     * ones return null and are not cached.
     */
    fun getFilteredProfiles(quality: Int): androidx.camera.core.impl.x0_2? {

        val cameraProfiles = this.first as androidx.camera.core.impl.w0_2
        val cache = this.third as HashMap<Int, androidx.camera.core.impl.x0_2?>

        if (cache.containsKey(quality)) {
            return cache.get(quality)
        }

        val hasProfile = cameraProfiles.c(quality)
        var value: androidx.camera.core.impl.e_2? = null
        if (hasProfile) {
            val chain = cameraProfiles.i(quality)
            val resolutionFilter = this.second as a0.d0_2

            if (chain != null) {
                val list: MutableList<androidx.camera.core.impl.f_2> = ArrayList()

                for (videoProfile in chain.d()) {
                    if (a1.b_2.a(videoProfile as androidx.camera.core.impl.f_2, resolutionFilter)) {
                        list.add(videoProfile)
                    }
                }

                if (list.isNotEmpty()) {
                    // The rebuilt set keeps the chain's a, b and c values and replaces only the
                    // video profile list.
                    value = androidx.camera.core.impl.e_2.e(
                        chain.a()
                        , chain.b()
                        , chain.c()
                        , list
                    )
                }
            }

            cache.put(quality, value)
        }

        return value
    }

    fun getDuration(): Long {
        return (this.third as q3.b_2).a.d
    }

    /**
     * Returns false only when the live value is the very object captured at construction (an equal
     * but new object counts as a change) and no ancestor reports a change. The check walks the
     * whole parent chain recursively.
     */
    fun hasChanged(): Boolean {
        if ((this.first as u2.u2_2).value === this.third) {
            val parent = this.second as TypedHolder?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * Loads the shared measure object from the widget's behaviours and current size, asks the
     * measurer to fill in the result, copies it back into the widget, and returns the measure's i
     * flag.
     */
    fun measureWidget(measureStrategy: Int, measurer: Measurer, widget: p5.h_2): Boolean {
        val measure = this.second as q5.b_2
        val behaviours = widget.Q
        val resolvedMatchConstraints = widget.t
        measure.a = behaviours[0]
        measure.b = behaviours[1]
        measure.c = widget.m()
        measure.d = widget.j()
        measure.i = false
        measure.j = measureStrategy
        val horizontalMatch = measure.a == p5.g_2.MATCH_CONSTRAINT
        val verticalMatch = measure.b == p5.g_2.MATCH_CONSTRAINT
        val horizontalRatio = horizontalMatch && widget.U > 0.0f
        val verticalRatio = verticalMatch && widget.U > 0.0f
        // A MATCH_CONSTRAINT dimension with a positive ratio U and match type 4 is passed to the
        // measurer as FIXED.
        if (horizontalRatio && resolvedMatchConstraints[0] == 4) {
            measure.a = p5.g_2.FIXED
        }
        if (verticalRatio && resolvedMatchConstraints[1] == 4) {
            measure.b = p5.g_2.FIXED
        }
        // After measuring, e and f become the widget's width and height and g goes to Y. Field E
        // is set from h and then overwritten with Y > 0.
        measurer.g(widget, measure)
        widget.F(measure.e)
        widget.C(measure.f)
        widget.E = measure.h
        widget.Y = measure.g
        widget.E = widget.Y > 0
        // j is cleared after each call so the next call starts with the strategy it passes.
        measure.j = 0
        return measure.i
    }

    fun setTimeline(uniSpeedInterpolator: o3.y) {
        (this.third as q3.b_2).a.c = uniSpeedInterpolator
    }

    fun setRect(rect: b5.c_2) {
        (this.third as q3.b_2).a.a = rect
    }

    /**
     * Walks the trie reached through `second` code point by code point from runStart. Each
     * complete match is passed to the callback until emojiEnd matches have been reported or the
     * callback returns false, and the method returns `callback.d()`. `runStart` must be a valid
     * index, since its code point is read before any bounds check.
     */
    fun segmentEmoji(
        sequence: CharSequence,
        runStart: Int,
        runLimit: Int,
        emojiEnd: Int,
        isTextExistsBeforeInCache: Boolean,
        callback: s6.m_2
    ): Any? {
        val state = s6.o_2((this.second as c8.i_2).c as s6.r_2)
        var index = runStart
        var codePoint = Character.codePointAt(sequence, index)
        var emojiCount = 0
        var keepGoing = true
        outer@ while (true) {
            val currentStart = index
            // The inner loop stops at runLimit, at the match limit, or once the callback asks to
            // stop. Any of these leads to the final check and the return.
            while (index < runLimit && emojiCount < emojiEnd && keepGoing) {
                val children = state.c.a
                val node = if (children == null) null else children.get(codePoint) as s6.r_2?
                // 1: reset and advance one code point, 2: keep matching, 3: emoji found
                val action: Int
                if (state.a != 2) {
                    if (node == null) {
                        state.a()
                        action = 1
                    } else {
                        state.a = 2
                        state.c = node
                        state.f = 1
                        action = 2
                    }
                } else if (node != null) {
                    state.c = node
                    state.f++
                    action = 2
                } else if (codePoint == 65038) {
                    state.a()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = state.c
                    if (current.b != null) {
                        // A match of a single code point counts only if `state.b()` holds; longer
                        // matches count whenever the node has data `b`.
                        if (state.f == 1) {
                            if (!state.b()) {
                                state.a()
                                action = 1
                            } else {
                                state.d = state.c
                                state.a()
                                action = 3
                            }
                        } else {
                            state.d = current
                            state.a()
                            action = 3
                        }
                    } else {
                        state.a()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.e = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Unless the caller set isTextExistsBeforeInCache, matches for which
                        // `checkGlyphSupport` returns true are skipped without a callback or
                        // count, and scanning goes on from the current index.
                        if (!isTextExistsBeforeInCache && checkGlyphSupport(sequence, currentStart, index, state.d.b)) {
                            continue@outer
                        }
                        keepGoing = callback.a(sequence, currentStart, index, state.d.b)
                        emojiCount++
                        continue@outer
                    }
                    index += Character.charCount(codePoint)
                    if (index < runLimit) {
                        codePoint = Character.codePointAt(sequence, index)
                    }
                    continue
                }
                // On a reset, scanning restarts one code point after where the attempt began, not
                // at the failure point. A two-code-point prefix that fails on the third is
                // rescanned from its second code point.
                index = Character.charCount(Character.codePointAt(sequence, currentStart)) + currentStart
                if (index < runLimit) {
                    codePoint = Character.codePointAt(sequence, index)
                }
                continue@outer
            }
            // A match still open at the end of the scan is reported if it is complete, the limits
            // allow it, and the glyph rule above does not skip it.
            if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && emojiCount < emojiEnd && keepGoing
                && (isTextExistsBeforeInCache || !checkGlyphSupport(sequence, currentStart, index, state.c.b))
            ) {
                callback.a(sequence, currentStart, index, state.c.b)
            }
            return callback.d()
        }
    }

    /**
     * Handles only "#id" references. Matching single or double quotes are removed and their
     * escaped quotes restored, backslash-newline pairs are dropped, and "\A" becomes a newline. So
     * "\"#logo\"" looks up id "logo", while "#" alone or a value without "#" returns null.
     */
    fun parseReference(href: String?): w8.n1_2? {
        var urlstr = href ?: return null
        if (urlstr.startsWith("\"") && urlstr.endsWith("\"")) {
            urlstr = urlstr.substring(1, urlstr.length - 1)
            urlstr = urlstr.replace("\\\"", "\"")
        } else if (urlstr.startsWith("'") && urlstr.endsWith("'")) {
            urlstr = urlstr.substring(1, urlstr.length - 1)
            urlstr = urlstr.replace("\\'", "'")
        }
        urlstr = urlstr.replace("\\\n", "")
        urlstr = urlstr.replace("\\A", "\n")
        if (urlstr.length > 1 && urlstr.startsWith("#")) {
            val id = urlstr.substring(1)

            val idCache = this.third as HashMap<String, w8.n1_2?>

            if (id.isNotEmpty()) {
                // The root (`first`) is matched by id before the cache is consulted.
                if (id == (this.first as w8.i1_2).c) {
                    return this.first as w8.i1_2
                }

                var result = idCache.get(id)

                if (idCache.containsKey(id)) {
                    // result may be null
                    return result
                }

                // Misses are cached too, so an unknown id searches the tree only once.
                result = findNodeByName(this.first as w8.i1_2, id)
                idCache.put(id, result)

                return result
            }
        }

        return null
    }

    /**
     * The thread whose id equals `u2.b_2.a` writes `third` without locking. Other threads update
     * the table under the lock in `second`.
     */
    fun setThreadValue(newValue: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == u2.b_2.a) {
            this.third = newValue
            return
        }

        synchronized(this.second!!) {
            val threadLocals = (this.first as AtomicReference<c3.j>).get()
            val arrayIndex = threadLocals.a(threadId)

            // An existing slot is changed in place; a new thread gets a table from `b()` that is
            // published through the AtomicReference, which `getForThread` reads without locking.
            if (arrayIndex >= 0) {
                // value exists, mutate value
                threadLocals.c[arrayIndex] = newValue
            } else {
                // add a new thread/value pair
                (this.first as AtomicReference<c3.j>).set(threadLocals.b(threadId, newValue))
            }
        }
    }

    companion object {
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forHashTag: Boolean): Boolean {
            var result = false

            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selStart: Int = Selection.getSelectionStart(editable)
                val selEnd: Int = Selection.getSelectionEnd(editable)

                if (selStart == -1 || selEnd == -1 || selStart != selEnd) {
                    return result
                }

                val result2a = editable.getSpans(selStart, selEnd, s6.v_2::class.java)

                if (!result2a.isNullOrEmpty()) {
                    for (url in result2a) {
                        val start = editable.getSpanStart(url)
                        val end = editable.getSpanEnd(url)
                        // The span is deleted when the cursor sits at its start (hashtag mode) or
                        // at its end (otherwise), or strictly inside it. With span 5..10 and
                        // forHashTag false, a cursor at 10 deletes the span and a cursor at 5
                        // skips it.
                        if ((forHashTag && start == selStart) || !forHashTag && end == selStart) {
                        }
                        else if (selStart <= start || selStart >= end) {
                            continue
                        }

                        editable.delete(start, end)
                        return true
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun fromPair(value: n0.b_2): TypedHolder {
            val result = TypedHolder(1, false)
            result.first = value.a
            result.second = value.b
            result.third = value.c
            return result
        }

        /**
         * Search from a top-level node (inclusive) downwards through all its children (inclusive)
         * looking for a node with the given id.
         */
        @JvmStatic
        fun findNodeByName(l: w8.l1_2, id: String): w8.n1_2? {
            // A pre-order depth-first search: the given node is checked first, then each child in
            // order. It descends only into children that are both `n1_2` and `l1_2`, and returns
            // the first match. The given node must be an `n1_2`, or the cast throws.
            val i = l as w8.n1_2
            if (id == i.c) {
                return i
            } else {
                for (p in l.a() as List<w8.p1_2>) {
                    if (p is w8.n1_2) {
                        val n = p as w8.n1_2
                        if (id == n.c) {
                            return n
                        } else if (n is w8.l1_2) {
                            val searchResult = findNodeByName(n as w8.l1_2, id)
                            if (searchResult != null) {
                                return searchResult
                            }
                        }
                    }
                }
                return null
            }
        }

        /**
         * Parses an SVG document from the stream, unzipping it first when it is gzip-compressed.
         */
        @JvmStatic
        @Throws(w8.r2_2::class)
        fun parseSvgStream(inputStream: InputStream): TypedHolder? {
            // Sets the builder's fields before parsing, so parsing starts from these values.
            val b = w8.b3_2()
            b.a = null
            b.b = null
            b.c = false
            b.e = false
            b.f = null
            b.g = null
            b.h = false
            b.i = null

            var svgStream = inputStream
            // mark/reset are needed to peek at the header, so a stream without mark support is
            // wrapped in a BufferedInputStream.
            if (!svgStream.markSupported()) {svgStream = BufferedInputStream(svgStream)}

            // Check gzip and decompress if necessary
            try {
                svgStream.mark(3)
                // The first byte forms the low half and the second byte the high half of the
                // compared value. A stream shorter than two bytes reads -1 and does not match.
                val byte0: Int = svgStream.read()
                val byte1: Int = svgStream.read()
                svgStream.reset()
                val gzEnabled = byte0 + (byte1 shl 8) == 35615 // Gzip magic number
                if (gzEnabled) {
                    svgStream = BufferedInputStream(GZIPInputStream(svgStream))
                }
            } catch (e: IOException) {
                // Read errors here leave the stream as it is
            }

            try {
                // Marks up to 4096 bytes before parsing so that those bytes can be read again
                // after a reset.
                svgStream.mark(0x1000)

                b.B(svgStream)
            } finally {
                try {
                    // The stream is closed whether parsing succeeds or throws. A failure while
                    // closing is only logged, so it does not hide the parse result or the parse
                    // exception.
                    svgStream.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            // Returns the builder's `a` field, which is null when parsing set nothing there.
            return b.a
        }
    }
}
