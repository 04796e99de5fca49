/*
 * Routes many unrelated callback interfaces through one class: each instance carries an integer
 * kind and a target object. Every override casts target to the type that role needs and either
 * forwards to it or does work on it. Methods with several roles switch on kind to pick a branch,
 * and any unmatched kind falls to the else branch, so a wrong kind casts target to the wrong type
 * and fails. The class keeps no state beyond the two constructor values, so ordering and locking
 * come from the target objects themselves.
 */
package app.compose.runtime

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputContentInfo
import androidx.camera.core.impl.f1_2
import androidx.camera.core.impl.g1_2
import androidx.camera.core.impl.u0_2
import androidx.lifecycle.n0_2
import backend.HttpBackend
import backend.HttpResponse
import callbacks.ResultCallback
import cameraview.CameraPreview
import cameraview.PreviewStarter
import cameraview.ResultSink
import cameraview.TexturePreview
import checks.Checks
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import components.ComponentFactory
import contexts.TransportContext
import core.ComponentContainer
import core.PendingWork
import core.StoreQuery
import core.WakeLocks
import core.WorkInitializer
import errors.EncodingException
import functions.Callback
import functions.Observer
import futures.Completer
import futures.CompleterResolver
import gestures.PinchEvent
import inputcontent.InputContentHolder
import inputs.CommitContentListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.JsonDataEncoder
import json.JsonValueWriter
import metrics.ClientMetrics
import metrics.DropReason
import model.LogBatch
import model.UploadResponse
import okhttp3.AsyncDns
import okhttp3.Call
import okhttp3.Dns
import okhttp3.internal._UtilJvmKt
import pending.PendingFuture
import snapshot.SnapshotRegistry
import state.ValueHolder
import storage.EventStore
import surface.SettableSurface
import surface.SurfaceOutput
import sync.CriticalSection
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskFailedException
import tasks.TaskImpl
import transforms.AsyncTransform
import transport.FetchTask
import transport.MetricsBuilder
import transport.TransportTask
import upload.Uploader
import util.BackgroundExecutors
import util.GestureEvent
import util.Logs
import util.ThreadChecks
import viewcompat.ContentBuilder
import viewcompat.ContentReceivers
import viewcompat.LegacyContentBuilder
import widget.ContentEditText
import writer.ImageForwarder

/**
 * One instance serves one role: kind picks the branch in execute, e, attachCompleter, awaitResult
 * and release, and is ignored by the single-role methods.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
) : EventSink,
    f1_2,
    TaskContinuation,
    TaskCompleteListener,
    CompleterResolver,
    n0_2,
    AsyncTransform,
    EventListener.Factory,
    ResultCallback,
    ComponentFactory,
    CommitContentListener,
    CriticalSection,
    Dns,
    okhttp3.EventListener.Factory {

    /**
     * Returns false only when the permission request throws, and otherwise reports whether the
     * content receiver took the whole payload.
     */
    override fun onCommitContent(request: ContentCompat, flags: Int, extras: Bundle?): Boolean {
        val editText = target as ContentEditText
        var bundle = extras
        // Bit 1 asks for a read permission on the content before it is handed over.
        if ((flags and 1) != 0) {
            try {
                ((request.content as InputContentHolder).info as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = (request.content as InputContentHolder).info as InputContentInfo
            // Copies the caller's extras rather than writing into them, so the caller's Bundle is
            // left unchanged.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        // The clip carries the content info's description and content URI, and the link URI is set
        // separately on the builder below.
        val holder = request.content as InputContentHolder
        val linkHolder = request.content as InputContentHolder
        val description: ClipDescription = (holder.info as InputContentInfo).description
        val contentUri: Uri = (linkHolder.info as InputContentInfo).contentUri
        val item = ClipData.Item(contentUri)
        val data = ClipData(description, item)
        val builder: ContentBuilder
        // Both branches use the same clip and source value 2, so receivers see the same payload on
        // every API level.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ContentCompat(data, 2)
        } else {
            val legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = 2
        }
        builder.setLinkUri((linkHolder.info as InputContentInfo).linkUri)
        builder.setExtras(bundle)
        // A null return from performReceiveContent is the only case reported as accepted.
        return ContentReceivers.performReceiveContent(editText, builder.build()) == null
    }

    override fun apply(input: Any?): PendingFuture {
        val starter = target as PreviewStarter
        // The input is ignored, and each call starts the starter's pipeline again.
        return starter.pipeline.start()
    }

    /**
     * Reads the holder's value on every call, so a callback swapped into the holder later is the
     * one invoked.
     */
    override fun c(value: Any?) {
        ((target as ValueHolder).value as Callback).invoke(value)
    }

    override fun create(request: ImageRequest): EventListener {
        return ImageLoader.Builder.d(target as EventListener, request)
    }

    override fun e(reader: g1_2) {
        when (kind) {
            2 -> {
                // The count is raised under the counter's lock, but handleImage runs outside it,
                // so the count is already up before the image is handled.
                val counter = target as CountingImageReader
                synchronized(counter.lock) {
                    counter.imageCount++
                }
                counter.handleImage(reader)
                return
            }
            // Drains a stray image: anything that reader.d() returns here is closed, and never
            // passed on.
            10 -> {
                try {
                    val closeable = reader.d()
                    if (closeable != null) {
                        ThreadChecks.checkMainThread()
                        Logger.warn(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + closeable
                        )
                        closeable.close()
                    }
                } catch (e: IllegalStateException) {
                }
                return
            }
            else -> {
                val forwarder = target as ImageForwarder
                val lock = forwarder.lock
                // The whole forward runs under the forwarder's lock, so a close that takes the
                // same lock cannot slip in between the closed check and queueInputImage.
                synchronized(lock) {
                    if (!forwarder.closed) {
                        val frame = reader.j()
                        if (frame != null) {
                            val image = frame.toImage()
                            if (image != null) {
                                // The stored timestamp replaces the image's own only when
                                // overrideTimestamp is set.
                                if (forwarder.overrideTimestamp) {
                                    val timestamp = forwarder.timestamp
                                    // -1 means no timestamp was set.
                                    if (timestamp != -1L) {
                                        image.timestamp = timestamp
                                    }
                                }
                                forwarder.imageWriter.queueInputImage(image)
                            }
                        }
                    }
                }
                return
            }
        }
    }

    override fun execute(): Any? {
        return when (kind) {
            // Reads the dropped-event table in one transaction; the cursor reader fills map and
            // builder and returns the ClientMetrics.
            19 -> {
                val store = target as EventStore
                val initMarker = ClientMetrics.initMarker
                val builder = MetricsBuilder()
                builder.window = null
                builder.sourceMetrics = ArrayList<Any>()
                builder.storageMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any, Any>()
                val database: SQLiteDatabase = store.openDatabase()
                database.beginTransaction()
                val metrics = try {
                    val result = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        u0_2(store, map, builder, 6)
                    ) as ClientMetrics
                    // Marked successful only if readCursor returned without throwing;
                    // endTransaction in finally commits or rolls back either way.
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            20 -> {
                val store = target as EventStore
                // Example: now 1,000,000 ms and maxAgeMs 600,000 give a cutoff of 400,000, so only
                // events stamped before 400,000 are counted and deleted.
                val cutoff = store.clock.now() - store.config.maxAgeMs
                val database: SQLiteDatabase = store.openDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // Each row is one transport_name with its count, recorded as
                        // MESSAGE_TOO_OLD before the same rows are deleted.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Reuses the same cutoff argument as the count query inside one transaction.
                    // The rows deleted are then the rows just counted, and the method returns that
                    // row count.
                    val rows = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    rows
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            21 -> {
                val store = (target as Uploader).metricsStore as EventStore
                val database: SQLiteDatabase = store.openDatabase()
                database.beginTransaction()
                try {
                    // Clearing the drop counters and stamping the upload time share one
                    // transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                for (context in (initializer.store as EventStore).query(StoreQuery(18)) as Iterable<TransportContext>) {
                    (initializer.scheduler as TransportTask).schedule(context, 1, false)
                }
                null
            }
        }
    }

    override fun onEvent(event: StreamEvent) {
        (target as EventSink).onEvent(event)
    }

    /**
     * Each branch hands the completer to its target and returns a label string describing the
     * pending work.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {
            9 -> {
                val task = target as FetchTask
                // The fetch runs on a background executor, and the completer goes with it so that
                // runnable can settle the future later.
                BackgroundExecutors.get().execute(TaskRunnable(task, 11, completer))
                // Adds uptime in milliseconds, so labels from repeated fetches of the same task
                // differ.
                return task.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            15 -> {
                (target as TexturePreview).frameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            25 -> {
                val surface = target as SettableSurface
                surface.completer = completer
                return "SettableFuture hashCode: " + surface.hashCode()
            }
            else -> {
                (target as SurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Ignores the container and always returns the same target instance.
     */
    override fun getResult(container: ComponentContainer): Any? {
        return target
    }

    @Throws(IOException::class, ExecutionException::class)
    override fun awaitResult(task: TaskImpl): Any? {
        when (kind) {
            4 -> {
                // Succeeds only if the task result is non-empty and ends with target. Example:
                // result "x/ID1" with target "ID1" passes and returns "ID1", not the full result.
                val expectedId = target as String
                if (!task.isSuccessful()) {
                    throw ExecutionException(task.getException())
                }
                val result = task.getResult() as String?
                if (TextUtils.isEmpty(result) || !result!!.endsWith(expectedId)) {
                    throw ExecutionException(IllegalArgumentException("Unexpected Error: FID NOT matching!"))
                }
                return expectedId
            }
            else -> {
                // Reads the outcome under the task's lock: canceled, then IOException failure,
                // then any other failure, then the value.
                val result = synchronized(task.lock) {
                    Checks.checkState("Task is not yet complete", task.complete)
                    if (task.canceled) {
                        throw CancellationException("Task is already canceled.")
                    }
                    if (IOException::class.java.isInstance(task.failure)) {
                        // IOExceptions are rethrown as they are, while other failures are wrapped
                        // in TaskFailedException.
                        throw IOException::class.java.cast(task.failure)
                    }
                    val failure = task.failure
                    if (failure != null) {
                        throw TaskFailedException(failure)
                    }
                    task.value
                }
                val bundle = result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are tried in order: registration_id, then unregistered, then error. A
                // registration_id wins even when an error key is also present.
                var registrationId = bundle.getString("registration_id")
                if (registrationId == null) {
                    registrationId = bundle.getString("unregistered")
                    if (registrationId == null) {
                        val error = bundle.getString("error")
                        // "RST" maps to INSTANCE_ID_RESET, and any other error text becomes the
                        // IOException message unchanged.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                        // A bundle with none of the three keys is logged with a stack trace and
                        // then treated like a null bundle.
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return registrationId
            }
        }
    }

    override fun deliver(value: Any?) {
        (target as ResultSink).accept(value)
    }

    override fun lookup(hostname: String): List<InetAddress> {
        @Suppress("UNCHECKED_CAST")
        return AsyncDns.Companion.a(target as Array<AsyncDns>, hostname)
    }

    /**
     * The task argument is never read; only kind and target decide what is released.
     */
    override fun release(task: TaskImpl) {
        when (kind) {
            6 -> WakeLocks.release(target as Intent)
            // Completes the pending work with a null result.
            7 -> (target as PendingWork).completion.setResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * POSTs the batch as gzipped JSON and maps the outcome to an HttpResponse of status code,
     * optional redirect URL and wait time in milliseconds.
     */
    @Throws(IOException::class)
    fun send(request: TransportTask): HttpResponse {
        val backend = target as HttpBackend
        val url = request.url as URL
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the caller with
        // their Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream after the writer is flushed, which
            // writes the gzip trailer before the body is sent.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val holder = backend.encoderHolder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val settings = holder.encoder as JsonDataEncoder
                    val valueWriter = JsonValueWriter(
                        writer,
                        settings.objectEncoders,
                        settings.valueEncoders,
                        settings.fallbackEncoder,
                        settings.ignoreNullValues
                    )
                    valueWriter.add(body)
                    // finish and flush must come before the gzip stream closes, or buffered JSON
                    // would be left out of the compressed body.
                    valueWriter.finish()
                    valueWriter.writer.flush()
                }
            }
        } catch (e: Exception) {
            when (e) {
                is ConnectException, is UnknownHostException -> {
                    Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    // Connection failures while writing become a 500 response, encoding or other
                    // IO failures become 400, and any other exception is rethrown.
                    return HttpResponse(500, null, 0L)
                }
                is EncodingException, is IOException -> {
                    Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return HttpResponse(400, null, 0L)
                }
                else -> throw e
            }
        }
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logs.debug("CctTransportBackend", connection.getHeaderField("Content-Type"), "Content-Type: %s")
        Logs.debug("CctTransportBackend", connection.getHeaderField("Content-Encoding"), "Content-Encoding: %s")
        // 301, 302 and 307 are redirects and are answered with their Location.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any status other than 200 and the three redirects returns with no URL and zero wait.
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only the wait time is taken from the parsed upload response, and the streams
                    // close when the use blocks exit.
                    val waitMillis = UploadResponse.parse(BufferedReader(InputStreamReader(stream))).waitMillis
                    return HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(location), 0L)
    }

    fun removeObserver() {
        val observer = target as Observer
        // Builds a new list and assigns it under the registry lock, so code still holding the old
        // list is not changed by the removal.
        synchronized(SnapshotRegistry.lock) {
            // Removes only the first matching entry and keeps the order of the rest.
            @Suppress("UNCHECKED_CAST")
            SnapshotRegistry.observers = (SnapshotRegistry.observers as Iterable<Any?>) - observer
        }
    }

    fun onGesture(event: GestureEvent) {
        val preview = target as CameraPreview
        // Only pinch events are handled, and a missing controller makes the gesture a no-op.
        if (event is PinchEvent) {
            val controller = preview.controller
            if (controller != null) {
                val scale = event.scaleFactor
                if (!controller.isCameraAttached()) {
                    Logger.warn("CameraController", "Use cases not attached to camera.")
                } else if (!controller.pinchToZoomEnabled) {
                    Logger.debug("CameraController", "Pinch to zoom disabled.")
                } else {
                    Logger.debug("CameraController", "Pinch to zoom with scale: " + scale)
                    ThreadChecks.checkMainThread()
                    // Example for a shrinking pinch: scale 0.9 gives factor 1 - 0.1 × 2 = 0.8, so
                    // ratio 2.0 becomes 1.6. Scale 0.4 gives a negative product, which the max
                    // clamps up to minRatio.
                    val zoom = controller.zoomState.getValue() as ZoomInfo?
                    if (zoom != null) {
                        // Growing pinches are scaled up, shrinking ones count double; the result is clamped.
                        controller.setZoomRatio(
                            Math.min(
                                Math.max(
                                    zoom.currentRatio() *
                                        (if (scale > 1.0f) ZoomScaling.scale(scale, 1.0f, 2.0f, 1.0f) else 1.0f - (1.0f - scale) * 2.0f),
                                    zoom.minRatio()
                                ),
                                zoom.maxRatio()
                            )
                        )
                    }
                }
            }
        }
    }

    override fun create(call: Call): okhttp3.EventListener {
        return _UtilJvmKt.a(target as okhttp3.EventListener, call)
    }
}
