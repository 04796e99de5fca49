/*
 * Packs many small deferred actions into one Runnable. The constructor captures two untyped
 * operands and an integer selector, and run() casts both operands to the types the chosen branch
 * expects, then does that action on whatever thread runs it. The instance keeps no state beyond
 * these three values, so each one does one fixed job. If the operands do not match the selected
 * branch, the cast throws ClassCastException. The branches forward values to targets, settle
 * completion objects with a result or an exception, finish scheduled jobs, and build
 * SurfaceTexture-backed surfaces for requests.
 */
package app.compose.runtime

import app.compose.runtime.d_2
import app.compose.runtime.e2_2
import app.compose.runtime.e_2
import app.compose.runtime.j
import app.compose.runtime.n1_2
import app.compose.runtime.r1_2
import app.compose.runtime.t_2
import app.compose.runtime.v1_2
import app.compose.runtime.w_2
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Surface
import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricPrompt
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Runs one of several deferred actions, selected by [kind], on [first] and [second]. */
class DispatchRunnable(val first: Any?, val kind: Int, val second: Any?) : Runnable {
    override fun run() {
        // Kinds 0 through 28 each have their own branch. Any other value, including a negative
        // one, falls through to the else branch.
        when (kind) {
            0 -> {
                val value = first as d_2
                val target = second as androidx.camera.core.impl.f1_2
                target.e(value)
            }
            1 -> {
                val current = first as v1_2
                // The second operand may be null, and then h() is called only on the first.
                val previous = second as v1_2?
                current.h()
                previous?.h()
            }
            2 -> {
                val value = first as n1_2
                val target = second as androidx.camera.core.impl.f1_2
                target.e(value)
            }
            3 -> {
                val handler = first as r1_2
                val request = second as e2_2
                handler.a(request)
            }
            4 -> {
                // Because of erasure this cast checks only that the operand is a List. A wrong
                // element type shows up only when each listener is used. Every listener gets the
                // same source.e, in list order.
                val listeners = first as List<z7.b_2>
                val source = second as a8.f_2
                listeners.forEach { listener ->
                    listener.a(source.e)
                }
            }
            5 -> {
                val messaging = first as FirebaseMessaging
                val completion = second as ta.h_2
                val ignored = FirebaseMessaging.m
                // The result of a() goes to b. An Exception thrown anywhere in the try, including
                // one thrown by b itself, goes to a instead.
                try {
                    completion.b(messaging.a())
                } catch (e: Exception) {
                    completion.a(e)
                }

            }
            6 -> {
                val source = first as ac.v_2
                val completion = second as ta.h_2
                // Uses the same pattern as kind 5: b gets the result of source.b(), and a gets any
                // Exception thrown in the try.
                try {
                    completion.b(source.b())
                } catch (e: Exception) {
                    completion.a(e)
                }

            }
            7 -> {
                val biometricAuthenticationDialogFragment =
                    first as BiometricFragment
                val authenticationResult =
                    second as BiometricPrompt.AuthenticationResult
                BiometricFragment.h(biometricAuthenticationDialogFragment, authenticationResult)
            }
            8 -> {
                val source = first as androidx.camera.core.impl.q0_2
                val observer = second as androidx.camera.core.impl.o1_2
                // Only ExecutionException and InterruptedException are routed to onError. Any
                // other exception from reading source.a.d propagates out of run().
                try {
                    observer.a(source.a.d)
                } catch (e: ExecutionException) {
                    observer.onError(e)
                } catch (e: InterruptedException) {
                    observer.onError(e)
                }
            }
            9 -> {
                val surface = first as androidx.camera.core.impl.t0_2
                val stackTrace = second as String
                try {
                    // The get() call blocks the running thread until it returns. If it throws, the
                    // termination is logged and rethrown below.
                    surface.e.get()
                    // Decrements the static counter n, then passes the new value and the current
                    // value of m to e along with the termination message.
                    surface.e(
                        androidx.camera.core.impl.t0_2.n.decrementAndGet(),
                        androidx.camera.core.impl.t0_2.m.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    val tag = "DeferrableSurface"
                    e_2.b(
                        tag,
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace"
                    )
                    // The failure is rethrown as IllegalArgumentException wrapping the cause, so
                    // it escapes run(). Fields c and b are read for the message while holding the
                    // lock on surface.a.
                    synchronized(surface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s]"
                                        + " terminated with unexpected exception.",
                                surface, surface.c, surface.b
                            ), e
                        )
                    }
                }
            }
            10 -> {
                val observable =
                    first as c8.e_2
                val observer = second as androidx.camera.core.impl.i1_2
                (observable.d as androidx.lifecycle.m0_2).i(
                    observer
                )
            }
            11 -> {
                val observable =
                    first as c8.e_2
                val completer =
                    second as g5.h_2
                // If d() gives null, the completer is failed through d with IllegalStateException.
                // Otherwise it receives field a of the current value through b.
                val current =
                    (observable.d as androidx.lifecycle.m0_2).d() as androidx.camera.core.impl.j1_2?
                if (current == null) {
                    completer.d(
                        IllegalStateException(
                            "Observable has not yet been initialized with" + " a value."
                        )
                    )
                } else {
                    completer.b(current.a)
                }
            }
            12 -> {
                val observer = first as androidx.camera.core.impl.i1_2
                val value = second as androidx.camera.core.impl.j1_2
                // The value is delivered only while the observer's flag a is true; when it is
                // false the update is dropped.
                if (observer.a.get()) {
                    observer.d.a(value.a)
                }
            }
            13 -> {
                // The operand is cast to n0_2 but used through the o_2 type.
                val activity: c.o_2 = first as androidx.fragment.app.n0_2
                val onBackPressedCallback = second as c.h0_2
                val ignored = c.o_2.f0
                // Registers a new a7.f_2, built from the callback, selector 1 and the activity, as
                // an observer of activity.a.
                activity.a.addObserver(
                    a7.f_2(
                        onBackPressedCallback,
                        1,
                        activity
                    )
                )
            }
            14 -> {
                val holder = first as c1.g_2
                val value = second as t_2
                // Plain field store, with no lock taken.
                holder.a = value
            }
            15 -> {
                // The cast of holder.d to c1.q_2 fails if d holds any other type.
                val holder = first as cc.c_2
                val request = second as e2_2
                (holder.d as c1.q_2).d0_3.a(
                    request
                )
            }
            16 -> {
                val controller = first as c1.e0_2
                val request = second as e2_2
                val pending = controller.h
                // The pending fields h and g are cleared only when the finished request is the
                // same instance as the pending one, compared by identity. A different request
                // leaves them in place.
                if (pending != null && pending === request) {
                    controller.h = null
                    controller.g = null
                }
                // Whether or not the request matched, any surface l is released with c() and
                // cleared. A later run therefore finds null and skips this step.
                val surface = controller.l
                if (surface != null) {
                    surface.c()
                    controller.l = null
                }
            }
            17 -> {
                val worker = first as d8.r_2
                val future = second as e8.k_2
                // Unless worker.a.a is an a_2, the future is given the result of worker.r.a()
                // through k. Otherwise the future is cancelled with cancel(true).
                if (worker.a.a !is e8.a_2) {
                    future.k(worker.r.a())
                } else {
                    future.cancel(true)
                }
            }
            18 -> {
                val constraintTracker = first as ConstraintTrackingWorker
                val result = second as va.a_2
                // Under the lock y, flag S decides the outcome. When S is set, T is completed
                // through i with a new t7.o_2 and result is discarded. Otherwise T receives result
                // through k.
                synchronized(constraintTracker.y) {
                    if (constraintTracker.S) {
                        val future = constraintTracker.T
                        val ignored = g8.a_2.a
                        future.i(t7.o_2())
                    } else {
                        constraintTracker.T.k(result)
                    }
                }
            }
            19 -> {
                val executor = first as d8.n_2
                val task = second as Runnable
                try {
                    // The finally block makes executor.a() run even when the task throws, and the
                    // exception still propagates.
                    task.run()
                } finally {
                    executor.a()
                }
            }
            20 -> {
                val jobInfoSchedulerService = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters
                val ignored = JobInfoSchedulerService.a
                // Passing false tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            21 -> {
                val provider = first as ib.o_2
                val value = second as ub.a_2
                // provide() succeeds only while b still holds the sentinel ib.o_2.d. Any call
                // after b is set throws IllegalStateException.
                if (provider.b !== ib.o_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the provider's own lock, a is cleared and b takes the value.
                synchronized(provider) {
                    provider.a = null
                    provider.b = value
                }
            }
            22 -> {
                val collection = first as ib.n_2
                val value = second as ub.a_2
                synchronized(collection) {
                    // While b is null, the unresolved value is queued in a. Once b exists,
                    // value.get() is called and its result is added to b directly.
                    if (collection.b == null) {
                        collection.a.add(value)
                    } else {
                        collection.b!!
                            .add(value.get())
                    }
                }
            }
            23 -> {
                val target = first as j3.d_2
                val sparseArray = second as LongSparseArray<*>
                j3.b_2.a(target, sparseArray)
            }
            24 -> {
                val factory = first as jb.a_2
                val task = second as Runnable
                // The priority, and the StrictMode thread policy when d is non-null, are applied
                // to the current thread before the task runs. Neither is restored afterwards.
                android.os.Process.setThreadPriority(factory.c)
                factory.d?.let { StrictMode.setThreadPolicy(it) }
                task.run()
            }
            25 -> {
                val task = first as Callable<*>
                // second.d is cast to jb.h_2 and used through the g5.g_2 type.
                val handler: g5.g_2 = (second as ja.i_2).d as jb.h_2
                // The result of call() goes to j. An Exception from call(), or from j itself, goes
                // to k.
                try {
                    handler.j(task.call())
                } catch (e: Exception) {
                    handler.k(e)
                }
            }
            26 -> {
                val streamClient = first as k0.d_2
                val output = second as k0.m_2
                // The consumer is built from the client, selector 2 and the output, then passed
                // with streamClient.c to output.c to get the surface.
                val consumer = ff.a_2(streamClient, 2, output)
                val surface =
                    output.c(streamClient.c, consumer)
                streamClient.a.l(surface)
                // Storing the surface keyed by output replaces any earlier surface recorded for
                // that output.
                streamClient.h[output] = surface
            }
            27 -> {
                val streamClient2 = first as k0.d_2
                val request = second as e2_2
                // Counter i goes up once for each request handled, before any other work.
                streamClient2.i++
                val streamingSurface = streamClient2.a
                m0.i_2.d(streamingSurface.g as AtomicBoolean?, true)
                m0.i_2.c(streamingSurface.x as Thread?)
                val textureId = streamingSurface.a
                // The texture is built on texture id a and sized to the request, so a 1280x720
                // request gives a 1280x720 default buffer.
                val texture = SurfaceTexture(textureId)
                val size = request.b
                texture.setDefaultBufferSize(
                    size.getWidth(),
                    size.getHeight()
                )
                val androidSurface = Surface(texture)
                val outputFiles = streamClient2.c
                val listener = w_2(streamClient2, 17, request)
                // The listener is registered through request.c before the Surface is offered
                // through request.b. The result listener holds the client, the request, the
                // texture and the surface.
                request.c(outputFiles, listener)
                val resultListener =
                    k0.c_2(streamClient2, request, texture, androidSurface)
                request.b(androidSurface, outputFiles, resultListener)
                // Frame-available callbacks go to streamClient2, dispatched on d.
                texture.setOnFrameAvailableListener(streamClient2, streamClient2.d)
            }
            28 -> {
                val output = first as k0.m_2
                // The reference is read once, when the branch runs. Whatever consumer it holds at
                // that moment receives a new j wrapping the output.
                val consumer =
                    (second as AtomicReference<*>).get() as d6.a_2<j>
                consumer.accept(j(output))
            }
            else -> {
                // Handles every kind not matched above.
                val processor = first as l0.f_2
                val request = second as e2_2
                // Counter e goes up once for each request, before the texture is created.
                processor.e++
                val streamingSurface2 = processor.a
                val primary = request.f
                val size = request.b
                m0.i_2.d(streamingSurface2.g as AtomicBoolean?, true)
                m0.i_2.c(streamingSurface2.x as Thread?)
                // request.f picks the texture id: Z when it is true, a0_3 when it is false.
                val textureId2 = if (primary) streamingSurface2.Z else streamingSurface2.a0_3
                val texture = SurfaceTexture(textureId2)
                texture.setDefaultBufferSize(
                    size.getWidth(),
                    size.getHeight()
                )
                val androidSurface2 = Surface(texture)
                val outputFiles2 = processor.c
                val resultListener = l0.e_2(processor, texture, androidSurface2)
                request.b(androidSurface2, outputFiles2, resultListener)
                // When f is true, the texture is stored in i with no frame listener. Otherwise it
                // is stored in j and its frames are reported to the processor on d.
                if (primary) processor.i = texture else {
                    processor.j = texture
                    texture.setOnFrameAvailableListener(processor, processor.d)
                }
            }

        }
    }
}
