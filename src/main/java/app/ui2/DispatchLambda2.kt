/*
 * One zero-argument lambda serves 29 numbered behaviours plus a fallback, chosen by kind and run
 * against the single target it captured. Each branch casts target to the type it needs, so pairing
 * a kind with the wrong target fails with a ClassCastException when invoked. Branches return
 * different things: Unit after refreshing or toggling, Boolean flags, computed numbers, new
 * objects such as descriptors or arrays, or a device name. Any kind outside 0 to 28, negatives
 * included, reaches the device-name branch.
 */
package app.ui2

import android.os.Build
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.SwipeToDismissBoxKt
import app.actions.ActionWrapper
import app.auth2.TextSanitizer
import app.devices.DeviceDatabaseHelper
import ir.ralbeto.app.screens.services.ServicesViewModel
import app.services.VoucherViewModel
import app.frames.FrameHolder
import home.HomeViewModel
import app.ui.widgets.LoadNotificationsBlock
import app.ui.screens.NotificationsViewModel
import app.ui.screens.ScreenActions
import app.carsearch.ui.PlateSearchViewModel2
import app.state.ViewModelState
import app.zoom.ZoomState
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class DispatchLambda2(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val ack = target as ActionHost
                ack.state.a0(SwipeToDismissBoxKt.a)
            }
            1 -> {
                val ack = target as HomeViewModel
                ack.refresh()
                Unit
            }
            2 -> {
                val ack = target as ViewModelState
                // True only when both values are non-null; either one being null gives false.
                ack.primaryState.value != null && ack.secondaryState.value != null
            }
            3 -> {
                val ack = target as PainterState2
                val file = ack.invoke() as File
                // File.extension is the text after the last dot, so "user.preferences_pb" passes
                // and yields its absolute file, while "user.json" or a name with no dot throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
                }
                file.absoluteFile
            }
            4 -> {
                val ack = target as ZoomState
                // Half the width value divided by density: 1080 gives 540, and 540 / 2.75 is about
                // 196.4.
                ack.widthState.f() * 0.5f / ack.density
            }
            5 -> {
                val ack = target as ZoomState
                // At a scale of exactly 1.0 the result depends only on isTransforming.
                ack.scaleState.f() > 1.0f || ack.isTransforming()
            }
            6 -> {
                val ack = target as NotificationsViewModel
                // The old job gets c(null) before the field is overwritten, so after this branch
                // loadJob refers to the job just started here.
                ack.loadJob?.c(null)
                ack.loadJob = lh.f0_2.v(androidx.lifecycle.e1_2.h(ack), null, null, LoadNotificationsBlock(ack, true, null), 3)
                Unit
            }
            7 -> {
                // Groups the entries by key; a repeated key collects its entries into a list.
                val entries = (target as u2.o1_2).a
                val size = entries.size
                val grouped = h1.c0_2(size)
                val count = entries.size
                for (i in 0 until count) {
                    val entry = entries[i] as u2.r0_2
                    var value: Any = entry
                    val tag = entry.b
                    val position = entry.a
                    // A non-null tag makes the key a u2.q0_2 of position and tag, so entries that
                    // share a position but differ in tag fall into separate groups.
                    val key: Any = if (tag != null) {
                        u2.q0_2(position, entry.b)
                    } else {
                        position
                    }
                    // A negative index means the key is absent, and its bitwise inverse is the
                    // slot to insert at, e.g. -4 inverts to 3.
                    val index = grouped.d(key)
                    val absent = index < 0
                    val existing: Any? = if (absent) null else grouped.c[index]
                    // On a key's second entry the stored single entry and the new one go through
                    // og.r_2.i; from then on, if the stored value is a MutableList, later entries
                    // are appended to it in place.
                    if (existing != null) {
                        if (existing is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableList<Any?>
                            list.add(value)
                            value = list
                        } else {
                            value = og.r_2.i(existing, value)
                        }
                    }
                    if (absent) {
                        val slot = index.inv()
                        grouped.b[slot] = key
                        grouped.c[slot] = value
                    } else {
                        grouped.c[index] = value
                    }
                }
                u2.a1_2(grouped)
            }
            8 -> {
                val recomposer = target as u2.z1_2
                // t() runs under the lock on recomposer.b before the state check, and the
                // continuation it returns is resumed only after the lock is released.
                val continuation = synchronized(recomposer.b) {
                    val pending = recomposer.t()
                    // States compare by enum order, so ShuttingDown and every state declared
                    // before it throw, carrying d as the cause.
                    if ((recomposer.r.value as u2.x1_2) <= u2.x1_2.ShuttingDown) {
                        val cause = recomposer.d
                        val ex = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        ex.initCause(cause)
                        throw ex
                    }
                    pending
                }
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            9 -> {
                val ack = target as FrameHolder
                val frame = ack.frame
                val frameCount = ack.frameCount
                // Increments only when frame equals the current count: frame 3 with count 3 moves
                // it to 4, and a second call from the same holder then does nothing.
                if (frame == frameCount.f()) {
                    frameCount.i(frameCount.f() + 1)
                }
                Unit
            }
            10 -> {
                val ack = target as ScreenActions
                ack.invoke()
                Unit
            }
            11 -> {
                val ack = target as PlateSearchViewModel2
                ack.refresh()
                Unit
            }
            12 -> {
                val ack = target as uh.d_2
                // Builds a descriptor named kotlinx.serialization.Polymorphic and returns what
                // wh.b_2 builds from it and ack.a.
                val descriptor = ma.ma_2.b("kotlinx.serialization.Polymorphic", wh.c_2.c, arrayOf<wh.g_2>(), p1.d0_2(29, ack))
                val baseClass = ack.a
                wh.b_2(descriptor, baseClass)
            }
            13 -> {
                val ack = target as androidx.compose.foundation.lazy.layout.a_2
                val node = ack.j
                if (node != null) {
                    g4.f_2.n(node)
                }
                Unit
            }
            14 -> {
                // Returns target itself; the cast only checks its type.
                target as LazyLayoutItemProvider
            }
            15 -> {
                v1.j1_2(target as e3.j, og.z_2.a)
            }
            16 -> {
                val holder = target as ma.j7_2
                // holder.d must be a View, since the service is looked up through that view's
                // context, and the cast fails if no service is returned.
                val service = (holder.d as View).context.getSystemService("input_method")
                service as InputMethodManager
            }
            17 -> {
                val ack = target as v4.m0_2
                // false is the fullEditor argument of BaseInputConnection.
                BaseInputConnection(ack.a, false)
            }
            18 -> {
                val viewModel3 = target as ServicesViewModel
                viewModel3.refresh()
                Unit
            }
            19 -> {
                val viewModelScope = target as VoucherViewModel
                viewModelScope.refresh()
                Unit
            }
            20 -> {
                val callback = target as wh.h_2
                yh.t0_2.d(callback, callback.j)
            }
            21 -> {
                val callback = target as x8.c_2
                x8.b_2(callback)
            }
            22 -> {
                val ack = target as ActionWrapper
                (ack.action as () -> Any?).invoke()
                Unit
            }
            23 -> {
                // An all-null array with the target's length, e.g. 4 slots for a 4-element target.
                arrayOfNulls<y7.c_2>((target as Array<oh.g_2>).size)
            }
            24 -> {
                ma.ma_2.b("kotlin.Unit", wh.k_2.f, arrayOf<wh.g_2>(), a4.q_2(2, target as yh.s0_2))
            }
            25 -> {
                val ack = target as z1.c_2
                // Passes the negation of g0, so a false g0 sends true.
                ack.h0.invoke(!ack.g0)
                Unit
            }
            26 -> {
                val ack = target as z3.d_2
                ack.c
            }
            27 -> {
                val ack = target as z3.g_2
                ack.D0()
            }
            28 -> {
                val ack = target as z4.b_2
                val state = ack.g
                // Gives null when the stored a equals the fixed constant or n3.k_2.e accepts it;
                // any other a goes through ack.a.b.
                if ((state.value as n3.k_2).a == 9205357640488583168L || n3.k_2.e((state.value as n3.k_2).a)) {
                    null
                } else {
                    ack.a.b((state.value as n3.k_2).a)
                }
            }
            else -> {
                // Builds a readable device name, preferring the name stored in the devices table.
                val ack = target as TextSanitizer
                val model = TextSanitizer.normalize(Build.MODEL)
                var brand = TextSanitizer.normalize(Build.MANUFACTURER)
                // runCatching turns any failure in opening, querying or reading the table into a
                // null lookup, which then falls back to the Build values below.
                val lookup: String? = runCatching {
                    DeviceDatabaseHelper(ack.context).use { helper ->
                        val database = helper.readableDatabase
                        // A null model skips the query entirely.
                        if (model == null) {
                            null
                        } else {
                            // LIKE treats the model as a pattern, so % or _ in it act as
                            // wildcards, and only the first matching row's name is used.
                            val cursor = database.query("devices", arrayOf("name"), "model LIKE ?", arrayOf(model), null, null, null)
                            val found: String? = if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndexOrThrow("name"))
                            } else {
                                null
                            }
                            try {
                                cursor.close()
                            } catch (e: IOException) {
                            }
                            try {
                                database.close()
                            } catch (e: IOException) {
                            }
                            found
                        }
                    }
                }.getOrNull()
                var stored: String? = null
                if (lookup != null) {
                    stored = TextSanitizer.normalize(lookup)
                    // A blank stored name counts as none.
                    if (stored != null && stored.isBlank()) {
                        stored = null
                    }
                }
                if (stored == null) {
                    // The fallback name is the model when non-blank, otherwise the normalized
                    // Build.DEVICE.
                    var name: String? = model
                    if (model == null || model.isBlank()) {
                        name = null
                    }
                    if (name == null) {
                        name = TextSanitizer.normalize(Build.DEVICE)
                    }
                    // The brand's first letter is upper-cased and prefixed unless the name already
                    // starts with the brand, ignoring case: brand "foo" and name "Z1" give "Foo
                    // Z1", while name "FOO Z1" stays as is.
                    if (brand != null && !brand.isBlank()) {
                        brand = brand.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                        if (!name!!.startsWith(brand, ignoreCase = true)) {
                            name = "$brand $name"
                        }
                    }
                    name
                } else {
                    // The stored name gets the same brand prefix rule as the fallback name.
                    brand = brand?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                    if (brand != null && !brand.isBlank() && !stored.startsWith(brand, ignoreCase = true)) {
                        "$brand $stored"
                    } else {
                        stored
                    }
                }
            }
        }
    }
}
