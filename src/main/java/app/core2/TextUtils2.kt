/*
 * Provides small helpers for StringBuilder concatenation, single-entry maps and registry binding.
 * It also scales drawing values by density and builds a Registration from a TaggedHolder. The
 * helpers that take a StringBuilder append to the caller's builder itself, so its contents remain
 * after the call.
 */
@file:JvmName("TextUtils2")

package app.core2

import androidx.camera.core.impl.m_2
import androidx.camera.core.impl.r2_2
import androidx.camera.core.impl.s2_2
import androidx.camera.core.impl.t2_2
import app.core.TaggedHolder
import drawing.DrawScope
import geometry.PackedSizeMath
import matching.ClassMatcher
import org.xml.sax.Attributes
import registration.Registration
import registry.ClassBinding
import registry.ClassRegistry
import runtime.ComposerImpl
import runtime.ComposerUtils
import style.StyleContext
import style.StyleScope
import app.compose.style.TextDefaults
import support.ClassHandler
import support.TimeUnits
import xml.AttributeType
import java.util.Collections

/**
 * Both arguments are ignored, and an empty builder is returned.
 */
fun newBuilderChecked(prefix: String, arg: String): StringBuilder = StringBuilder()

/**
 * Returns a new mutable map holding just this one entry.
 */
fun singletonMap(key: Class<*>, value: ClassHandler): HashMap<Class<*>, ClassHandler> =
    HashMap<Class<*>, ClassHandler>().apply { put(key, value) }

fun createCounter(context: StyleContext, initial: Int): TextDefaults =
    TextDefaults(initial)

fun createCounterChecked(scope: StyleScope, initial: Int): TextDefaults =
    TextDefaults(initial)

fun observeClass(registry: ClassRegistry, type: Class<*>): ClassBinding =
    registry.bind(ClassMatcher(type))

fun newBuilderWith(initial: String): StringBuilder =
    StringBuilder().append(initial)

/**
 * For example, value 5, prefix "a" and suffix "b" give "a5b".
 */
fun concatWithInt(value: Int, prefix: String, suffix: String): String {
    val sb = StringBuilder(prefix)
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

/**
 * Appends prefix, a, mid, b and suffix in that order. For example, 1, 2, "(", "," and ")" give
 * "(1,2)".
 */
fun buildInterleaved(a: Int, b: Int, prefix: String, mid: String, suffix: String): StringBuilder {
    val sb = StringBuilder(prefix)
    sb.append(a)
    sb.append(mid)
    sb.append(b)
    sb.append(suffix)
    return sb
}

/**
 * Mutates sb in place, so the appended text stays in it after the string is returned.
 */
fun appendAllAndBuild(
    sb: StringBuilder,
    a: String,
    b: String,
    c: String,
    d: String
): String {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
    return sb.toString()
}

fun appendCanonicalName(cls: Class<*>, sb: StringBuilder): String {
    sb.append(cls.canonicalName)
    return sb.toString()
}

fun appendAllValues(sb: StringBuilder, value: Int, a: String, b: String, c: String) {
    sb.append(value)
    sb.append(a)
    sb.append(b)
    sb.append(c)
}

/**
 * Builds the message into sb and then passes it to ComposerUtils.fail.
 */
fun failWithMessage(sb: StringBuilder, value: Int, a: String, b: String, c: String) {
    sb.append(value)
    sb.append(a)
    sb.append(b)
    sb.append(c)
    ComposerUtils.fail(sb.toString())
}

fun concatWithFloat(prefix: String, value: Float, suffix: String): String {
    val sb = StringBuilder(prefix)
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun appendCharAndBuild(sb: StringBuilder, text: String, ch: Char): String {
    sb.append(text)
    sb.append(ch)
    return sb.toString()
}

fun concat(a: String, b: String): String {
    val sb = StringBuilder(a)
    sb.append(b)
    return sb.toString()
}

fun concat3(a: String, b: String, c: String): String {
    val sb = StringBuilder(a)
    sb.append(b)
    sb.append(c)
    return sb.toString()
}

fun concat5(a: String, b: String, c: String, d: String, e: String): String {
    val sb = StringBuilder(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
    sb.append(e)
    return sb.toString()
}

fun buildConcat5(a: String, b: String, c: String, d: String, e: String): StringBuilder {
    val sb = StringBuilder(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
    sb.append(e)
    return sb
}

/**
 * Maps an attribute's local name to its AttributeType ordinal; attrs must not be null.
 */
fun getAttributeType(attrs: Attributes?, index: Int): Int {
    val name = attrs!!.getLocalName(index)
    return AttributeType.fromName(name).ordinal
}

fun scaleByDensity(scope: DrawScope, value: Float): Float =
    value * PackedSizeMath.unitScale(scope.getDensity())

/**
 * Integer division truncates toward zero. For example, base 10, index 3, step 2 and offset 1 give
 * 7 / 2 + 1 = 4. A step of 0 throws ArithmeticException.
 */
fun computeIndex(base: Int, index: Int, step: Int, offset: Int): Int =
    (base - index) / step + offset

/**
 * Returns a newly constructed instance, not the one just added to list.
 */
fun addAndCreate(list: ArrayList<r2_2>, queue: r2_2): r2_2 {
    list.add(queue)
    return r2_2()
}

/**
 * The entries are put in order, so if firstKey equals secondKey, secondValue wins.
 */
fun putPair(firstValue: Int, outer: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    outer.put(firstKey, firstValue)
    outer.put(secondKey, secondValue)
}

/**
 * Sets the flag and then the key before finishCurrent; composer must not be null.
 */
fun configureAndGet(composer: ComposerImpl?, flag: Boolean, int: Int): Any? {
    composer!!.setFlag(flag)
    composer.setKey(int)
    return composer.finishCurrent()
}

fun enqueueTask(task: t2_2?, group: s2_2?, id: Long, queue: r2_2?) {
    queue!!.a(m_2(task, group, id))
}

fun buildWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
    val sb = StringBuilder(prefix)
    sb.append(value)
    sb.append(suffix)
    return sb
}

/**
 * Scales value by the density-based unit offset before packing it with userUnit.
 */
fun toTimestamp(scope: DrawScope, value: Float, userUnit: Float): Long =
    TimeUnits.pack(userUnit, value * PackedSizeMath.unitOffset(scope.getDensity()))

fun copyUnmodifiableMap(map: HashMap<Any?, Any?>) {
    val unused = Collections.unmodifiableMap(HashMap(map))
}

/**
 * Int arithmetic wraps on overflow, and the result depends on item order through List.hashCode.
 */
fun combineHash(base: Int, delta: Int, items: List<*>): Int =
    (items.hashCode() + base) * delta

/**
 * Stores a Binding2 under Marker2 in feat.secondary, creating that map when it is null. It then
 * returns a Registration of feat.primary, which must be a String, together with a snapshot of the
 * map.
 */
fun buildConfigured(
    k: Int,
    sUrl: Policy,
    feat: TaggedHolder,
): Registration {
    val result = Binding2(k, sUrl)
    if (feat.secondary == null) {
        feat.secondary = HashMap()
    }
    val map = feat.secondary!!

    map.put(Marker2::class.java, result)

    val id = feat.primary as String
    // The map is copied before being wrapped, so later changes to feat.secondary do not show in
    // the Registration.
    val frozen = if (feat.secondary == null) Collections.emptyMap() else Collections.unmodifiableMap(HashMap(feat.secondary!!))

    return Registration(
        id,
        frozen
    )
}
