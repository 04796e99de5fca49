/*
 * ImageSlot is one class whose kind, fixed at construction, decides how the shared fields state,
 * extra and count are read. Kind 5 keeps a sorted key table with values, kind 8 a list of
 * consecutive index segments, kind 9 a window of items over such segments, kind 7 wraps an
 * ImageView, kind 6 serializes a builder, kind 3 counts repeated clicks, and the default kind
 * holds a growable key/value array. Each method casts state and extra to the type its kind stores,
 * so calling a method meant for another kind fails with a ClassCastException. A synchronized
 * companion keeps one shared instance built from a context.
 */
package views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.io.UnsupportedEncodingException

/**
 * Multi-purpose holder; [kind] selects the role, and [state], [count] and [extra] are read
 * according to that role.
 */
class ImageSlot : v1.p0_2 {
    /**
     * Set once per instance. Most constructors fix it themselves, while the first two take it from
     * the caller.
     */
    @JvmField
    val kind: Int
    @JvmField
    var state: Any? = null
    /**
     * Meaning depends on kind: used keys, stored pairs, total segment length, window offset, click
     * streak or icon counter.
     */
    @JvmField
    var count = 0
    @JvmField
    var extra: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 fills its 101 key slots with 999 as the empty marker. Keys index a 101-entry
        // value array and so stay below 999, which means sorting keeps the used keys ahead of the
        // markers.
        when (kind) {
            5 -> {
                state = IntArray(101)
                extra = arrayOfNulls<j5.a_2>(101)
                (state as IntArray).fill(999)
                (extra as Array<j5.a_2?>).fill(null)
                count = 0
            }

            8 -> {
                state = w2.d_2(arrayOfNulls<v1.j>(16))
            }

            else -> {
                state = arrayOfNulls<Any>(8)
                count = 0
            }
        }
    }

    /**
     * Sets only kind and leaves state, extra and count at null and zero, so the caller must fill
     * them before any method runs.
     */
    constructor(kind: Int, skipInit: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 6 holds the builder in state and a fresh la.ag_2 config in extra for serialize.
     */
    constructor(target: t.u0_2, count: Int) {
        kind = 6
        extra = la.ag_2()
        state = target
        la.ih_2.b()
        this.count = count
    }

    constructor(html: ImageView) {
        kind = 7
        count = 0
        state = html
    }

    /**
     * Builds a window from range.a to range.d, clipped to the last index of content.f(). For
     * example, range 3..10 over a count of 8 gives last 7, five item slots, and count 3 as the
     * offset that getItem subtracts.
     */
    constructor(range: gh.l_2, content: v1.i0_2) {
        kind = 9
        val intervals = content.f()
        val first = range.a
        if (first < 0) {
            throw IllegalStateException("negative nearestRange.first")
        }
        val last = Math.min(range.d, intervals.count - 1)
        // An empty window stores an empty item array and an empty map, so getItem returns null and
        // b returns -1 for every input.
        if (last < first) {
            state = h1.g0_2.a
            extra = arrayOfNulls<Any>(0)
            count = 0
        } else {
            val size = last - first + 1
            extra = arrayOfNulls<Any>(size)
            count = first
            val map = h1.z_2(size)
            val visitor = j1.i_2(first, last, map, this)
            val segments = intervals.state as w2.d_2
            intervals.checkIndex(first)
            intervals.checkIndex(last)
            if (last < first) {
                throw IllegalArgumentException("toIndex ($last) should be not smaller than fromIndex ($first)")
            }
            // The loop starts at the segment index that v1.i0_2.a returns for first. Each pass
            // hands one segment to the visitor and moves start forward by its b, stopping once
            // start passes last.
            var index = v1.i0_2.a(first, segments)
            var start = (segments.a[index] as v1.j).a
            // Visit every segment that overlaps [first, last].
            while (start <= last) {
                val segment = segments.a[index] as v1.j
                visitor.invoke(segment)
                start += segment.b
                index++
            }
            state = map
        }
    }

    /**
     * Kind 0 keeps the given context in state. getInstance passes the application context here.
     */
    constructor(delegate: Context) {
        kind = 0
        count = 0
        state = delegate

        val dm: DisplayMetrics
        val wm: WindowManager

        dm = DisplayMetrics()

        wm = delegate.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dmRealDisplay = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dmRealDisplay)
        wm.defaultDisplay.getMetrics(dm)
        val opts = BitmapFactory.Options()
        opts.inScaled = true
        opts.inDensity = 160
        opts.inTargetDensity = dm.densityDpi
        opts.inScreenDensity = dmRealDisplay.densityDpi
    }

    constructor(config: h4.y3_2) {
        kind = 3
        state = config
    }

    /**
     * Only kind 1 renders buildPath, so state and extra must already hold that kind's arrays.
     */
    override fun toString() =
      when (kind) {
        1 -> buildPath()
        else -> super.toString()
      }

    /**
     * Kind 7 only. Reads the styled attributes for the wrapped ImageView and applies the image and
     * the optional attributes at indexes 2 and 3.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val wrapper: ImageView = state as ImageView
        val styleable = h.a_2.f

        val attributes = c8.m_2.x(wrapper.context, attrs, styleable, defStyle)
        val typedArray: TypedArray = attributes.g as TypedArray

        val wmv: ImageView = wrapper
        e6.o0_2.e(wmv, wrapper.context, styleable, attrs,
          attributes.g as TypedArray, defStyle)

        try {
            var drawable: Drawable? = wrapper.drawable
            // Index 1 is used only when no drawable is already set, and -1 means no resource was
            // given.
            if (drawable == null) {
                val id: Int = typedArray.getResourceId(1, -1)
                if (id != -1) {
                    drawable = la.jd_2.b((wrapper.context), id)
                    if (drawable != null) {
                        wrapper.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                m.i1_2.a(drawable)
            }
            if (typedArray.hasValue(2)) {
                k6.f_2.c(wrapper, attributes.q(2))
            }
            if (typedArray.hasValue(3)) {
                k6.f_2.d(wrapper, m.i1_2
                  .b(typedArray.getInt(3, -1), null))
            }
        } finally {
            // The finally block always calls attributes.A(), even when a step above throws.
            attributes.A()
        }
    }

    /**
     * Applies the tint held in extra only when both the drawable and the tint are non-null.
     */
    fun applyTint() {
        val view = state as ImageView
        val background: Drawable? = view.drawable
        if (background != null) {
            m.i1_2.a(background)
        }
        if (background != null) {
            val tint = extra as f7.g_2?
            if (tint != null) {
                m.u_2.d(background, tint, view.drawableState)
            }
        }
    }

    /**
     * Returns the entry of map.c at the index that map.c(key) reports, or -1 when that index is
     * negative.
     */
    override fun b(key: Any?): Int {
        val map = state as h1.z_2
        val dex = map.c(key)
        return if (dex >= 0) {
            map.c[dex]
        } else -1
    }

    /**
     * Appends a segment that starts at the running total. For example, adding 3 and then 4 from
     * zero gives segments starting at 0 and 3, with count 7. Zero lengths add nothing.
     */
    fun addSegment(length: Int, callback: v1.z_2?) {
        require(length >= 0) { "size should be >=0, but was $length" }
        if (length == 0) return

        val segment = v1.j(count, length, callback)
        count += length
        (state as w2.d_2).b(segment)
    }

    /**
     * findSegment treats a as a segment's first index and b as its length. A segment with a=10 and
     * b=5 covers 10 to 14, and repeated lookups inside it return the cached segment from extra.
     */
    fun findSegment(index: Int): v1.j {
        checkIndex(index)

        val cachedSegmentTemp: v1.j? = this.extra as v1.j?
        if (cachedSegmentTemp != null) {
            val firstIndex: Int = cachedSegmentTemp.a
            if (index < firstIndex + cachedSegmentTemp.b && firstIndex <= index) {
                return cachedSegmentTemp
            }
        }

        // On a cache miss, the segment found through v1.i0_2.a replaces the cache.
        val segments = state as w2.d_2
        val cachedSegment: v1.j = segments.a[v1.i0_2.a(
          index,
          segments
        )] as v1.j
        this.extra = cachedSegment
        return cachedSegment
    }

    /**
     * Shifts position by the window offset in count. With count 3, position 5 reads slot 2, and
     * positions outside the window return null.
     */
    fun getItem(position: Int): Any? {
        val items: Array<Any?> = extra as Array<Any?>
        val index: Int = position - count
        if (index >= 0 && index <= items.size - 1) {
            val value: Any? = items[index]
            return value
        }
        return null
    }

    /**
     * Walks state entries 0 through count inclusive alongside the IntArray in extra. A wh.g_2
     * whose e() is wh.k_2.d adds "[n]" unless n is -1. Any other wh.g_2 adds "." plus desc.g(n)
     * when n is at least 0. Other entries, except ai.q_2.a, add themselves quoted inside brackets.
     */
    fun buildPath(): String {
        val path = StringBuilder("$")
        for (i in 0..count) {
            val temp = (state as Array<Any?>)[i]
            if (temp is wh.g_2) {
                val desc = temp
                if (desc.e() == wh.k_2.d) {
                    if ((extra as IntArray)[i] != -1) {
                        path.append("[").append((extra as IntArray)[i]).append("]")
                    }
                } else {
                    if ((extra as IntArray)[i] >= 0) {
                        path.append(".").append(desc.g((extra as IntArray)[i]))
                    }
                }
            } else {
                if (temp !== ai.q_2.a) {
                    path.append("['").append(temp).append("']")
                }
            }
        }
        return path.toString()
    }

    /**
     * Valid indexes run from 0 to count minus 1, so an empty holder rejects every index.
     */
    fun checkIndex(index: Int) {
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException("Index $index, size $count")
        }
    }

    /**
     * count goes negative only after wrapping past Int.MAX_VALUE. The first icon id ends in 1,
     * because the counter increments before the id is built.
     */
    fun createIcon(bitmap: Bitmap?): fi.d_2 {
        if (count < 0) {
            throw a6.i_2("Cannot create an Icon because there are already too many. "
              + "Try reusing Icon objects whenever possible.")
        } else {
            count++
            val id: String = "com.mapbox.icons.icon_$count"
            return fi.d_2(id, bitmap)
        }
    }

    fun serialize(mode: Int): ByteArray {
        // extra's h flag is true only when mode is 0, since 0 xor 1 is 1 and 1 xor 1 is 0. The f
        // flag is always cleared before the config is wrapped into builder.a.
        val builder = state as t.u0_2

        (extra as la.ag_2).h = 1 == ((mode) xor 1)
        val config = extra as la.ag_2
        config.f = false
        builder.a = la.bg_2(config)

        la.ih_2.b()
        val configuration = la.ih_2.g

        // Mode 0 writes text through a StringWriter and returns its UTF-8 bytes, and any
        // IOException is ignored.
        if (mode == 0) {
            val wrapped = la.kc_2(builder)
            val writerConfig = pb.d_2()
            configuration.a(writerConfig)
            writerConfig.r = true
            val writer: StringWriter = StringWriter()
            try {
                val protoWriter = pb.e_2(writer,
                    writerConfig.a, writerConfig.d,
                  writerConfig.g, writerConfig.r)
                protoWriter.f(wrapped)
                protoWriter.h()
                protoWriter.b.flush()
            } catch (e: IOException) {
                // Writing to an in-memory writer.
            }
            try {
                val str: String = writer.toString()
                return str.toByteArray(charset("utf-8"))
            } catch (e: UnsupportedEncodingException) {
                throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
            }
        }

        // Every other mode encodes binary output, using the encoder registered for the la.kc_2
        // class.
        val wrapped = la.kc_2(builder)
        val encoderBuilder = la.r0_2()
        encoderBuilder.a = HashMap<Any?, Any?>()
        encoderBuilder.d = HashMap<Any?, Any?>()
        encoderBuilder.g = la.r0_2.r
        configuration.a(encoderBuilder)

        // The encoder maps are copied, so the writer does not share the builder's maps.
        val encoders: HashMap<Any?, Any?> =
          HashMap<Any?, Any?>(encoderBuilder.a as HashMap<*, *>)
        val valueEncoders: HashMap<Any?, Any?> =
          HashMap<Any?, Any?>(encoderBuilder.d as HashMap<*, *>)
        val fallback = encoderBuilder.g as la.p0_2

        val outputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        try {
            val output = la.q0_2(
                outputStream, encoders, valueEncoders,
                fallback)
            // If no encoder is registered for la.kc_2, nb.b_2 is thrown with the class in its
            // message.
            val encoder: nb.a_2? = encoders[la.kc_2::class.java] as nb.d_2?
            if (encoder != null) {
                encoder.a(wrapped, output)
            } else {
                throw nb.b_2("No encoder for " + la.kc_2::class
                  .java)
            }
        } catch (e: IOException) {
            // Writing to an in-memory stream.
        }
        return outputStream.toByteArray()
    }

    /**
     * Pairs are stored flat, with the key at 2*count and the value at 2*count+1, so index is the
     * size needed for one more pair.
     */
    fun append2(key: String?, value: r9.c_2?) {
        val index: Int = 2 * (count + 1)
        var table: Array<Any?> = state as Array<Any?>
        // Growth adds half the size plus one. For example, 8 slots with count 4 need 10 and grow
        // to 13.
        if (index > table.size) {
            if (index < 0) {
                // Integer overflow
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }

            // Grow the table by about 50%.
            var newCapacity: Int = table.size + (table.size shr 1) + 1
            // If half growth is too small, the size becomes twice the highest bit of index-1. For
            // example, 2 slots needing 10 grow to 16.
            if (newCapacity < index) {
                // round up to a power of two
                val highestOneBit = Integer.highestOneBit(index - 1)
                newCapacity = highestOneBit + highestOneBit
            }
            // A capacity that overflowed to a negative value is capped at Int.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Int.MAX_VALUE
            }

            state = table.copyOf(newCapacity)
        }

        table = state as Array<Any?>

        val idx: Int = 2 * this.count

        table[idx] = key
        table[idx + 1] = value

        this.count++
    }

    /** Stores [value] under [key] and keeps the used keys sorted. */
    fun put(key: Int, value: j5.a_2?) {
        // When the key is already present, its entry is first removed from the sorted key list, so
        // each key appears once.
        if ((extra as Array<j5.a_2?>)[key] != null) {

            // remove key and also its index from tracker
            (extra as Array<j5.a_2?>)[key] = null
            var z: Int = 0
            var y: Int = 0
            // Compacts the key list by overwriting the matched key with the entries after it. For
            // example, removing 2 from [2,5] leaves [5,999], and count drops to 1.
            while(z < count) {
                if (key == (state as IntArray)[z]) {
                    (state as IntArray)[z] = 999
                    y++
                }
                if (z != y) {
                    (state as IntArray)[z] = (state as IntArray)[y]
                }
                y++
                z++
            }
            count--
        }

        (extra as Array<j5.a_2?>)[key] = value
        (state as IntArray)[count++] = key

        (state as IntArray).sort()
    }

    /**
     * Kind 3 only. Uses the first click in event.a as the current click and keeps it in extra for
     * the next call.
     */
    fun update(event: a4.j) {
        val config = state as h4.y3_2
        val prevClick = this.extra as a4.x_2?
        val currentClick = (event.a as List<*>)[0] as a4.x_2

        // The streak grows only when a previous click exists, the difference between their b
        // values is below config.a(), and i2.g1_2.m accepts the pair. Otherwise the streak
        // restarts at 1.
        if (prevClick != null &&
            (currentClick.b - prevClick.b < config.a()) &&
            i2.g1_2.m(config, prevClick, currentClick)
        ) {
            this.count++
        } else {
            this.count = 1
        }

        this.extra = currentClick
    }

    companion object {

        private lateinit var instance: ImageSlot

        @JvmStatic
        @Synchronized
        fun getInstance(delegate: Context): ImageSlot {
            // The first call creates the instance from the application context, and later calls
            // return that instance and ignore their argument.
            if (!Companion::instance.isInitialized) {
                instance = ImageSlot(delegate.applicationContext)
            }
            return instance
        }
    }
}
