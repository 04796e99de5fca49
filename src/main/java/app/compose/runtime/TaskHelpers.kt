/*
 * Collects standalone helpers that share no state. There are wrappers that call a composer's
 * methods in a fixed order, sums that add an encoded-size result to further byte counts, and a set
 * of string and StringBuilder concatenations. There are also hash mixing, small map builders, and
 * a resource closer that branches on the runtime type of its argument.
 */
package app.compose.runtime

import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import androidx.fragment.app.i0_2
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * The calls are made in a fixed order: s(flag), then X(key), then g(block), whose result is
 * returned.
 */
fun configureAndCheck(composer: u2.q_2, flag: Boolean, key: Int, block: bh.a_2<*>): Boolean {
    composer.s(flag)
    composer.X(key)
    return composer.g(block)
}

/**
 * Adds the size from j.G to two further amounts; for example, if G gives 1, with first 3 and
 * second 4 the result is 8.
 */
fun varintSizeSum3(value: Int, first: Int, second: Int): Int {
    return com.google.crypto.tink.shaded.protobuf.j.G(value) + first + second
}

/**
 * Works like varintSizeSum3, but takes its size from j.H and adds three further amounts.
 */
fun varintSizeSum4(value: Int, first: Int, second: Int, third: Int): Int {
    return com.google.crypto.tink.shaded.protobuf.j.H(value) + first + second + third
}

/**
 * Shifts, scales and then offsets, with no clamping. For example, value 5, offset 1, factor 2 and
 * base 10 give (5-1)*2+10 = 18.
 */
fun lerp(value: Float, offset: Float, factor: Float, base: Float): Float {
    return (value - offset) * factor + base
}

fun encodedSizeSum3(value: Int, first: Int, second: Int): Int {
    return com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2.a(value) + first + second
}

fun encodedSizeSum4(value: Int, first: Int, second: Int, third: Int): Int {
    return com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2.a(value) + first + second + third
}

/**
 * The string's hashCode is added before multiplying, and Int arithmetic wraps on overflow. For
 * example, seed 1, multiplier 31 and text "a" (hashCode 97) give (1+97)*31 = 3038.
 */
fun hashMix(seed: Int, multiplier: Int, text: String): Int {
    return (seed + text.hashCode()) * multiplier
}

fun hashMixObject(seed: Int, multiplier: Int, value: p4.w0_2): Int {
    return (seed + value.hashCode()) * multiplier
}

/**
 * Consumes one element. A null element throws NullPointerException, and an exhausted iterator
 * throws NoSuchElementException. Otherwise a new ClassCastException is returned, not thrown, for
 * the caller to throw.
 */
fun throwUnexpectedType(iterator: Iterator<*>): ClassCastException {
    val nextObject = iterator.next()
    nextObject!!.javaClass
    return ClassCastException()
}

/**
 * Calls s(flag), then Y(key), then returns what M() gives.
 */
fun configureAndGet(composer: u2.q_2, flag: Boolean, key: Int): Any? {
    composer.s(flag)
    composer.Y(key)
    return composer.M()
}

/**
 * The order is prefix, text, then suffix; for example, '!', "ab" and "cd" give "abcd!".
 */
fun concatCharAfter(suffix: Char, prefix: String, text: String): String {
    return StringBuilder(prefix).append(text).append(suffix).toString()
}

/**
 * Mutates the caller's builder and returns its whole contents, including any text already in it.
 */
fun appendIntAndString(value: Int, text: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

fun appendLong(value: Long, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun appendObject(value: ci.k0_2, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatMixed(prefix: String, first: Int, separator: String, second: Int): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun concatFragment(prefix: String, fragment: i0_2, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return first + second + third
}

fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * The Boolean is appended as "true" or "false".
 */
fun appendBoolChar(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun newBuilderWith(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

/**
 * Returns a new mutable HashMap holding only this one entry.
 */
fun singletonMap(type: Class<*>, value: qb.a_2): HashMap<Class<*>, qb.a_2> {
    val map = HashMap<Class<*>, qb.a_2>()
    map[type] = value
    return map
}

/**
 * Copying first means later changes to the argument do not show through the returned view, and the
 * view itself rejects changes.
 */
fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
    return Collections.unmodifiableMap(HashMap(map))
}

/**
 * The holder is passed to h0 before it is returned.
 */
fun createAndRegister(source: qh.c_2, composer: u2.q_2): u2.y {
    val holder = u2.y(source)
    composer.h0(holder)
    return holder
}

fun invokeAndConfigure(key: Int, block: bh.e_2<u2.n_2, Int, *>, receiver: u2.n_2, composer: u2.q_2, flag: Boolean) {
    // block runs before s(flag) is called.
    block(receiver, key)
    composer.s(flag)
}

/**
 * Releases [closeable] according to its concrete type; executors other than the common pool
 * are shut down and awaited, keeping the interrupt status if the wait was interrupted.
 */
@Throws(Exception::class)
fun closeResource(closeable: AutoCloseable?) {
    // Any non-null argument is closed here and the function returns. A null argument matches no
    // branch and ends in IllegalArgumentException.
    if (closeable is AutoCloseable) {
        closeable.close()
        return
    }
    if (closeable is ExecutorService) {
        val executorService = closeable
        // The common ForkJoinPool is left running.
        if (executorService !== ForkJoinPool.commonPool()) {
            var terminated = executorService.isTerminated()
            if (!terminated) {
                executorService.shutdown()
                var interrupted = false
                // Waits in one-day steps until termination. The first interruption calls
                // shutdownNow, and later interruptions are absorbed. After the loop the thread's
                // interrupt flag is restored if any interruption happened.
                while (true) {
                    if (terminated) {
                        break
                    }
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            executorService.shutdownNow()
                            interrupted = true
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

    } else if (closeable is TypedArray) {
        closeable.recycle()
    } else {
        if (closeable !is MediaMetadataRetriever) {
            throw IllegalArgumentException()
        }
        closeable.release()
    }
}

fun requireNull(value: Any?) {
    // Any non-null value throws ClassCastException, and null returns normally.
    if (value != null) {
        throw ClassCastException()
    }
}

fun lowerCaseRegionMatches(text: String, locale: Locale, message: String, other: String, flag: Boolean): Boolean {
    // Only text is lowercased, using the given locale. The result is passed to jh.r_2.o together
    // with other and flag.
    val lowerCase = text.lowercase(locale)
    return jh.r_2.o(lowerCase, other, flag)
}
