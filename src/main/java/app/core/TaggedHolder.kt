/*
 * Runs many unrelated roles through one class. Each constructor fixes an integer kind and fills
 * two untyped slots, primary and secondary, whose runtime types depend on that kind. Interface
 * callbacks and helper methods cast those slots back to the types their role expects, and several
 * callbacks switch on kind, so calling a method that belongs to another role fails with a
 * ClassCastException. Roles include a text change list that double-buffers two arrays, a use-case
 * map keyed by id, paired load-state records, future and encoder listeners, a response converter,
 * a resource lookup, a task-completion hook and a messaging Binder call.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.view.Surface

import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.n2_2
import androidx.camera.core.impl.o2_2
import androidx.camera.core.impl.x2_2
import androidx.camera.core.impl.z2_2
import androidx.lifecycle.m0_2
import androidx.work.impl.WorkDatabase_Impl

import app.api.ClientCall
import app.camera.CameraController
import app.camera.CameraSession
import app.checks.Checks
import app.collections.GrowableArray
import app.common.MessagingRequest
import app.compose.runtime.AccountRoute
import app.compose.runtime.Log2
import app.compose.runtime.RequestTimeoutException
import app.concurrent.FutureListener
import app.emoji.EmojiGlyph
import app.emoji.GlyphSpan
import app.emoji.MutableSpannableText
import app.emoji.SpanProcessCallback
import app.futures.Completer
import app.futures.settable.SettableResult
import app.messaging.MessagingClient
import app.messaging.MessagingClientImpl
import app.messaging.MessagingServiceProxy
import app.messaging.ParcelHelper
import app.messaging.binder.MessengerCallback
import app.messaging.options.ConnectionConfig
import app.messaging.options.MessagingOptions
import app.operation.OperationState
import app.packages.PackageInfoLookup
import app.serial.ValueDeserializer
import app.serial.format.TextFormat
import app.state.GroupMembershipFormState
import app.state.LoadState2
import app.tasks.CompletionListener
import app.tasks.PendingTask
import app.tasks.TaskSource
import app.text.changes.TextChange
import app.video.config.EncoderOutputConfig
import app.video.encoder.CodecCallback
import app.video.encoder.EncodedBuffer
import app.video.encoder.EncoderAction
import app.video.encoder.EncoderListener
import app.video.recorder.AudioState
import app.video.recorder.MuxerSpec
import app.video.recorder.VideoRecorder
import app.work.OperationFailure
import app.work.OperationHandle
import app.work.OperationSuccess

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.NoSuchElementException

import okhttp3.ResponseBody

import retrofit2.Converter

class TaggedHolder : Converter<Any?, Any?>, ClientCall, SpanProcessCallback, FutureListener, CompletionListener,
    EncoderListener, OperationHandle {

    /**
     * Set by the constructor and never changed. onFailure, onSuccess and toString branch on it,
     * and the kind-only constructor uses it to choose what goes into the slots.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on kind: for example, the current change array for kind 4, the Resources
     * for kind 17, or the lazily created spannable for emoji handling. shiftChanges swaps it with
     * secondary.
     */
    @JvmField
    var primary: Any?

    @JvmField
    var secondary: Any?

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        // Generic constructor. The caller must pass slot objects that match whatever callbacks the
        // given kind will run.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    private fun ignoreError(e: Throwable){}

    /**
     * Kind 12 ignores failures and kind 13 treats any failure as a broken invariant. Every other
     * kind expects secondary to be a CodecCallback and primary to be the EncodedBuffer being
     * tracked.
     */
    override fun onFailure(e: Throwable) {
        when(this.kind){
            12->{
                return
            }
            13->{
                throw IllegalStateException("Future should never fail. Did it get completed by GC?", e)
            }
            else->{
                (this.secondary as CodecCallback).encoder.let {
                    // The buffer is removed from the encoder's tracking set before the error is
                    // reported, so the set does not keep failed buffers.
                    it.encodedDataSet.remove(this.primary as EncodedBuffer)
                    // The code passed to handleEncodeError differs only by whether the failure is
                    // a MediaCodec.CodecException.
                    if(e is MediaCodec.CodecException){
                        it.handleEncodeError(e.message,1,e)
                    }else{
                        it.handleEncodeError(e.message, 0, e)
                    }
                }

            }
        }
    }

    /**
     * Every path returns true, so span processing keeps going. Glyphs with bit 4 of their flags
     * set are skipped without creating any text.
     */
    override fun handleEmoji(source: CharSequence, start: Int, end: Int, span: EmojiGlyph): Boolean {
        if ((span.flags and 4) > 0) {
            return true
        }
        // The spannable is created lazily on the first glyph, so getResult stays null when no
        // glyph was applied. A Spannable source is wrapped directly; anything else is first copied
        // into a SpannableString.
        if ((this.primary as MutableSpannableText?) == null) {
            this.primary = MutableSpannableText(
                if (source is Spannable) source else SpannableString(source)
            )
        }
        val glyphSpan = GlyphSpan(span)
        (this.primary as MutableSpannableText).setSpan(glyphSpan, start, end, 33)
        return true
    }

    /**
     * Kind 17: the context is passed to Checks.notNull before use. Secondary becomes the package
     * name that owns a known resource, and getStringResource then resolves identifiers in that
     * package.
     */
    constructor(context: Context){
        kind = 17
        Checks.notNull(context)
        val resources2: Resources = context.resources
        this.primary = resources2
        this.secondary = resources2.getResourcePackageName(ir.sarava.mynexpark.R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 14: onComplete later removes source from the registry's task map.
     */
    constructor(registry: TaskRegistry, source: TaskSource?) {
        kind = 14
        this.primary = source
        this.secondary = registry
    }

    /**
     * Kind 3, for convert: primary holds the deserializer, which may be null, and secondary holds
     * the route whose format decodes the body.
     */
    constructor(deserializer: ValueDeserializer?, serializer: AccountRoute) {
        kind = 3
        this.primary = deserializer
        this.secondary = serializer
    }

    /**
     * Kind 0: primary is the database and secondary is a StatementAdapter built over the same
     * database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        this.primary = database
        this.secondary = StatementAdapter(database, 3)
    }

    /**
     * Kind 4 starts with two empty change arrays of capacity 16. When other is given, each of its
     * current changes is copied into a new TextChange, so later in-place edits by shiftChanges on
     * either holder do not touch the other.
     */
    constructor(other: TaggedHolder?) {
        kind = 4
        val m2Vector = GrowableArray(kotlin.arrayOfNulls<TextChange>(16))
        this.primary = m2Vector
        this.secondary = GrowableArray(kotlin.arrayOfNulls<TextChange>(16))
        if (other == null) return
        (other.primary as GrowableArray?)?.let {
            val count = it.size
            // An empty source leaves the copy empty; the do-while below needs at least one
            // element.
            if (count <= 0) return
            val content = it.content
            var i = 0

            do {
                val contentEquals = content[i] as TextChange
                (this.primary as GrowableArray).add(
                    TextChange(
                        contentEquals.preStart,
                        contentEquals.preEnd,
                        contentEquals.originalStart,
                        contentEquals.originalEnd
                    )
                )
            } while (++i < count)
        }
    }

    /**
     * Kind 9 keeps only the string. Any other kind also gets an empty insertion-ordered use-case
     * map in secondary, which the use-case methods below require.
     */
    constructor(notificationDismissed: String?,kind: Int) {
        this.kind = kind
        when(kind){
            9->{
                this.secondary = null
                this.primary = notificationDismissed
            }
            else->{
                this.secondary = LinkedHashMap<String, x2_2>()
                this.primary = notificationDismissed
            }
        }
    }

    constructor(secondary: Any?, reversed: Boolean, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 10 gets two empty maps, 16 gets an m0_2 plus a SettableResult, and 18 gets nothing.
     * Every other value gets two Event(5) records, which the load-state methods use.
     */
    constructor(kind: Int) {
        this.kind = kind
        when(kind){
            10->{
                this.primary = LinkedHashMap<Any?, Any?>()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }
            16->{
                this.primary = m0_2()
                this.secondary = SettableResult()
                // Both slots must be set before this call, because handleEvent casts each of them.
                // The in-progress state leaves the result pending.
                handleEvent(OperationHandle.IN_PROGRESS)
            }
            18->{
                this.primary = null
                this.secondary = null
            }
            else->{
                this.primary = Event(5)
                this.secondary = Event(5)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        when(this.kind){
            12->{
                val concreteObserverWrapper = this.secondary as CameraController

                concreteObserverWrapper.closingSessions.remove(this.primary as CameraSession)
                // Work continues only for ordinals 1, 4 and 5, and for 6 when errorCode is
                // nonzero. Any other ordinal just drops the session from the closing set.
                val ordinal = concreteObserverWrapper.state.ordinal
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 5 && (ordinal != 6 || concreteObserverWrapper.errorCode == 0)) return
                    concreteObserverWrapper.debugLog(
                        "Camera reopen required. Checking if the current camera can be closed safely.",
                        null
                    )
                }

                // The device is closed only after the last closing session finishes. It is then
                // set to null so a later callback does not close it again.
                if (concreteObserverWrapper.closingSessions.isEmpty()) {
                    if (concreteObserverWrapper.device != null) {
                        concreteObserverWrapper.debugLog("closing camera", null)
                        concreteObserverWrapper.device.close()
                        concreteObserverWrapper.device = null
                    }
                }
            }
            // Kind 13 releases the Surface before its SurfaceTexture.
            13->{
                (this.primary as Surface).release()
                (this.secondary as SurfaceTexture).release()
            }
            else->{
                (this.secondary as CodecCallback).encoder.encodedDataSet.remove(this.primary as EncodedBuffer)
            }
        }
    }

    /**
     * Appends one change to secondary covering beforeOffset..afterOffset. This is either a new
     * change or the given pending change widened to that range, with preEnd moved by shiftAmount.
     * lastDelta is preEnd minus originalEnd of the change last appended to secondary, and it
     * carries the drift of earlier changes into originalStart.
     */
    fun mergeChange(m: TextChange?, beforeOffset: Int, afterOffset: Int, shiftAmount: Int) {
        val lastDelta: Int
        if ((this.secondary as GrowableArray).isEmpty()) {
            lastDelta = 0
        } else {
            val changes = this.secondary as GrowableArray
            if (changes.isEmpty()) throw NoSuchElementException("MutableVector is empty.")
            val last = changes.content[changes.size - 1] as TextChange
            lastDelta = last.preEnd - last.originalEnd
        }
        var change = m
        if (change == null) {
            // Example: a last appended change of pre 10..14 and original 8..11 gives lastDelta 3.
            // Then beforeOffset 20, afterOffset 25 and shiftAmount 2 yield pre 20..27 and original
            // 17..22.
            val originalStart = beforeOffset - lastDelta
            change = TextChange(
                beforeOffset,
                afterOffset + shiftAmount,
                originalStart,
                afterOffset - beforeOffset + originalStart
            )
        } else {
            // A start further left moves both preStart and originalStart to beforeOffset.
            if (change.preStart > beforeOffset) {
                change.preStart = beforeOffset
                change.originalStart = beforeOffset
            }
            // Widening keeps the gap between pre and original ends. For example, preEnd 6,
            // originalEnd 4 and afterOffset 9 give a gap of 2, so preEnd becomes 9 and originalEnd
            // 7.
            val oldAfter = change.preEnd
            if (afterOffset > oldAfter) {
                val oldAfterChanges = oldAfter - change.originalEnd
                change.preEnd = afterOffset
                change.originalEnd = afterOffset - oldAfterChanges
            }
            // The shift is applied last, so it lands on the widened end.
            change.preEnd += shiftAmount
        }

        (this.secondary as GrowableArray).add(change)
    }

    /**
     * Only primary is cleared; secondary is already emptied at the end of each shiftChanges.
     */
    fun clearChanges() {
        (this.primary as GrowableArray).clear()
    }

    /**
     * Requires the default-kind Event slots. With android true the state is recorded in both
     * records. Otherwise it is recorded in secondary only when primary's entries do not already
     * contain it.
     */
    fun updateLoadStates(
        loadState: LoadState2,
        android: Boolean
    ) {
        if (android) {
            (this.primary as Event).record(loadState)
            (this.secondary as Event).record(loadState)
        } else if (!((this.primary as Event).entries as GroupMembershipFormState).contains(loadState))
            (this.secondary as Event).record(loadState)
    }

    /**
     * With android true only primary is consulted; otherwise a match in either record counts.
     */
    fun isContained(loadState: LoadState2, android: Boolean): Boolean {
        val contains = ((this.primary as Event).entries as GroupMembershipFormState).contains(loadState)
        if (android)
            return contains
        return contains || ((this.secondary as Event).entries as GroupMembershipFormState).contains(loadState)
    }

    /**
     * Collects a from each use-case entry whose e is true into a new n2_2. The matching keys are
     * logged together with the string held in primary.
     */
    fun buildAttachedUseCases(): n2_2 {
        val n_2 = n2_2()
        val attachedUseCasesToRemove: MutableList<String> = ArrayList()
        for (mUseCaseAttachStateEntry in ((this.secondary as LinkedHashMap<*, *>)).entries) {
            val useCaseAttachState = mUseCaseAttachStateEntry.value as x2_2
            if (useCaseAttachState.e) {
                n_2.a(useCaseAttachState.a)
                attachedUseCasesToRemove.add(mUseCaseAttachStateEntry.key as String)
            }
        }
        Log2.debug(
            "UseCaseAttachState", "All use case: " + attachedUseCasesToRemove + " for camera: " + (this.primary as String?)
        )
        return n_2
    }

    /**
     * Returns an unmodifiable snapshot in map iteration order, so later map changes do not show up
     * in it.
     */
    fun getActiveUseCases(): MutableCollection<Any?> {
        val activeUseCases: MutableList<Any?> = ArrayList()
        for (mUseCaseAttachStateEntry in ((this.secondary as Map<String, x2_2>)).entries) {
            if (mUseCaseAttachStateEntry.value.e)
                activeUseCases.add(mUseCaseAttachStateEntry.value.a)
        }
        return Collections.unmodifiableCollection(activeUseCases)
    }

    /**
     * Uses the same filter as getActiveUseCases but collects b instead of a.
     */
    fun getActiveUseCaseIds(): MutableCollection<Any?> {
        val activeUseCaseIds: MutableList<Any?> = ArrayList()
        val iterator = ((this.secondary as Map<String, x2_2>)).entries
        for (mUseCaseAttachStateEntry in iterator) {
            if (mUseCaseAttachStateEntry.value.e)
                activeUseCaseIds.add(mUseCaseAttachStateEntry.value.b)
        }
        return Collections.unmodifiableCollection(activeUseCaseIds)
    }

    /**
     * getIdentifier returns 0 for an unknown name, and that is mapped to null rather than passed
     * to getString, which would throw.
     */
    fun getStringResource(key: String): String? {
        (this.primary as Resources).let {
            val resId = it.getIdentifier(key, "string", this.secondary as String?)
            return if (resId == 0)
                null
            else it.getString(resId)
        }
    }

    /**
     * True when either record has at least one entry.
     */
    fun hasAnyEntries(): Boolean {
        return !(((this.secondary as Event).entries as GroupMembershipFormState).isEmpty() &&
                ((this.primary as Event).entries as GroupMembershipFormState).isEmpty())
    }

    /**
     * An unknown key counts as inactive instead of throwing.
     */
    fun isActive(key: String): Boolean {
        if (!(this.secondary as LinkedHashMap<String, x2_2>).containsKey(key))
            return false
        return (this.secondary as LinkedHashMap<String, x2_2>)[key]!!.e
    }

    /**
     * Handles video output before the muxer starts. A non-keyframe is dropped and closed. A
     * keyframe replaces any cached one and then either waits for audio or starts muxing with audio
     * trimmed to the keyframe time. While recording is stopping, each buffer is closed and
     * dropped.
     */
    override fun onEncodedData(data: EncodedBuffer) {
        val recorder = this.secondary as VideoRecorder
        val audioSourceController = recorder.audioQueue
        if (!recorder.stopping) {
            // Any previously cached keyframe is closed first, so at most one keyframe buffer is
            // held. The flag only selects the log messages below.
            val previousKeyFrame = recorder.cachedVideoKeyFrame
            val isReplaceCachedVideoKeyFrame: Boolean
            if (previousKeyFrame != null) {
                previousKeyFrame.close()
                recorder.cachedVideoKeyFrame = null
                isReplaceCachedVideoKeyFrame = true
            } else {
                isReplaceCachedVideoKeyFrame = false
            }

            if ((data.bufferInfo.flags and 1) != 0) { // Keyframe received
                recorder.cachedVideoKeyFrame = data
                val audioState = recorder.audioState
                val audioEnabled = AudioState.ENABLED
                // With audio enabled but no audio queued yet, the keyframe stays cached and the
                // method returns; the next keyframe will replace it.
                if (audioState == audioEnabled && audioSourceController.isEmpty()) {
                    if (isReplaceCachedVideoKeyFrame) {
                        Log2.debug(
                            "Recorder",
                            "Replaced cached video keyframe with newer keyframe."
                        )
                        return
                    }
                    Log2.debug(
                        "Recorder",
                        "Cached video keyframe while we wait for first audio sample" +
                                " before starting muxer."
                    )
                    return
                }

                Log2.debug("Recorder", "Received video keyframe. Starting muxer...")

                if (recorder.audioState == audioEnabled && audioSourceController.isEmpty()) {
                    throw AssertionError(
                        "Audio is enabled but no audio sample is ready. Cannot start media muxer."
                    )
                }
                val cachedVideoKeyFrame = recorder.cachedVideoKeyFrame
                    ?: throw AssertionError(
                        "Media muxer cannot be started without an encoded video frame."
                    )
                // Any throwable inside the block closes the keyframe, attaches a close failure as
                // suppressed, and is rethrown. An IOException is instead reported through
                // onMuxerError, and the keyframe is closed after the block.
                run {
                    try {
                        recorder.cachedVideoKeyFrame = null

                        // Dequeue audio data until we encounter audio data after video keyframe
                        val videoKeyFrameTimeUs = cachedVideoKeyFrame.bufferInfo.presentationTimeUs
                        val audioBuffers = ArrayList<EncodedBuffer>()
                        while (!audioSourceController.isEmpty()) {
                            val audioBuffer = audioSourceController.dequeue() as EncodedBuffer
                            // Example: with the keyframe at 1,000,000 us and audio queued at
                            // 990,000 and 1,010,000 us, the first is closed and the second kept,
                            // so kept audio does not precede the video start.
                            if (audioBuffer.bufferInfo.presentationTimeUs >= videoKeyFrameTimeUs) {
                                audioBuffers.add(audioBuffer)
                            } else {
                                audioBuffer.close()
                            }
                        }

                        cachedVideoKeyFrame.size()
                        for (buffer in audioBuffers) {
                            buffer.size()
                        }
                        try {
                            if ((VideoRecorder.muxerSpecOf(recorder.muxerSettings) as MuxerSpec).outputFormat == -1) {
                                val trackInfo = recorder.videoTrackInfo
                                val defaultFormat = VideoRecorder.DEFAULT_MUXER_SPEC.outputFormat
                                if (trackInfo != null) {
                                    val rotation = trackInfo.rotation
                                }
                            }
                        } catch (e: IOException) {
                            recorder.onMuxerError(e)
                            return@run
                        }
                        throw NullPointerException()
                    } catch (e: Throwable) {
                        try {
                            cachedVideoKeyFrame.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                }
                cachedVideoKeyFrame.close()
                return
            }
            if (isReplaceCachedVideoKeyFrame) {
                Log2.debug(
                    "Recorder",
                    "Dropped cached keyframe since we have new video data and have not " +
                            "yet received audio data."
                )
            }
            Log2.debug(
                "Recorder",
                "Dropped video data since muxer has not yet started and data is not a keyframe."
            )
            // Before the dropped frame is closed, an EncoderAction is posted to the video
            // encoder's executor.
            recorder.videoEncoder.let {
                it.executor.execute(
                    EncoderAction(it, 3)
                )
            }
            data.close()
            return
        }
        Log2.debug("Recorder","Drop video data since recording is stopping.")
        data.close()
    }

    override fun onConfigUpdate(h_: EncoderOutputConfig) {}

    /**
     * Removes the finished task's source from the registry map; a source absent from the map
     * changes nothing.
     */
    override fun onComplete(task: PendingTask) {
        ((this.secondary as TaskRegistry).tasks as MutableMap<Any?, Any?>).remove(this.primary as TaskSource?)
    }

    /**
     * Null until handleEmoji has applied at least one glyph.
     */
    override fun getResult(): Any? {
        return this.primary as MutableSpannableText?
    }

    /**
     * Completes the Completer in primary with null when encoding stops; onEncodeError completes it
     * exceptionally instead.
     */
    override fun onEncodeStop() {
        (this.primary as Completer).set(null)
    }

    override fun onEncodeError(e: RequestTimeoutException) {
        (this.primary as Completer).setException(e)
    }

    /**
     * Reads the whole response body into one string, then has the route's TextFormat decode it
     * with the optional deserializer. Read failures propagate from string().
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        val serializer = this.secondary as AccountRoute
        val deserializer = this.primary as ValueDeserializer?
        val text = body.string()
        return (serializer.format as TextFormat).decode(text, deserializer)
    }

    /**
     * Makes one synchronous Binder call to the cloud messaging service. First the request in
     * secondary is stamped with this app's version code; then it is written after a callback
     * binder and before an options parcelable.
     */
    override fun accept(notificationId: Any?, updateNavigationMetadata: Any?) {
        val client = this.primary as MessagingClient
        val source = updateNavigationMetadata as TaskSource
        val remoteClient: com.google.android.gms.common.internal.a_2 = notificationId as MessagingClientImpl
        val n = MessengerCallback(client, source)
        val context = client.context

        // The version code stays 0 when the package lookup throws NameNotFoundException.
        var versionCode = 0
        try {
            val gX = PackageInfoLookup.forContext(context)
            val packageName = context.packageName
            versionCode = gX.context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // version code stays 0
        }

        val cvacic = this.secondary as MessagingRequest
        cvacic.versionCode = versionCode
        val service = remoteClient.j() as MessagingServiceProxy

        val connectionConfig = ConnectionConfig(-1, -1, 0, true)
        val creator: Parcelable.Creator<MessagingOptions> = MessagingOptions.CREATOR
        // Two options objects are built. The draft only supplies its config and its enabled value,
        // false, to the copy created with the second argument true, and that copy is what gets
        // sent.
        val draftOptions = MessagingOptions(connectionConfig, false)
        draftOptions.enabled = false
        val enabled = draftOptions.enabled
        val cvvf = MessagingOptions(draftOptions.config, true)
        cvvf.enabled = enabled

        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService")
        val flags = ParcelHelper.FLAGS
        parcel.writeStrongBinder(n)
        // Each parcelable is preceded by 1, the AIDL marker for a non-null value. The order of
        // token, binder, request and options must match what the remote side reads.
        parcel.writeInt(1)
        cvacic.writeToParcel(parcel, 0)
        parcel.writeInt(1)
        cvvf.writeToParcel(parcel, 0)
        val reply = Parcel.obtain()
        try {
            // readException rethrows any exception the remote side reported, and the finally block
            // recycles both parcels on every path.
            service.remote.transact(1, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    /**
     * Only kind 4 gets a custom format, listing each change as
     * (originalStart,originalEnd)->(preStart,preEnd), e.g. ChangeList(changes=[(2,5)->(2,8)]).
     */
    override fun toString(): String = when (this.kind) {
        4 -> {
            val sb = StringBuilder("ChangeList(changes=[")
            val changes = this.primary as GrowableArray
            val count = changes.size
            if (count > 0) {
                val content = changes.content
                var i = 0
                do {
                    val change = content[i] as TextChange
                    sb.append(
                        "(" + change.originalStart + "," + change.originalEnd + ")->(" +
                                change.preStart + "," + change.preEnd + ")"
                    )
                    if (i < (this.primary as GrowableArray).size - 1) {
                        sb.append(", ")
                    }
                } while (++i < count)
            }
            sb.append("])").toString()
        }
        else -> super.toString()
    }

    /**
     * Records that the range between oldStart and newStart now holds itemCount items. It rebuilds
     * primary into secondary and then swaps the two arrays. Each change whose start or end lies in
     * the range is merged into one pending change, and other changes before the first one starting
     * past the range are copied as they are. From that first later change onward, each is shifted
     * by shiftAmount, and the merged change is inserted just before it.
     */
    fun shiftChanges(oldStart: Int, newStart: Int, itemCount: Int) {
        // A zero-width range with no items changes nothing.
        if (oldStart == newStart && itemCount == 0)
            return
        val startIndex = minOf(oldStart, newStart)
        val endIndex = maxOf(oldStart, newStart)
        // Example: oldStart 3, newStart 5 and itemCount 4 give the range 3..5 and a shiftAmount of
        // 4 - 2 = 2.
        val shiftAmount = itemCount - (endIndex - startIndex)
        var pendingChange: TextChange? = null
        var unaffectedBeforeInsertionPoint = true
        for (i in 0 until (this.primary as GrowableArray).size) {
            val m = (this.primary as GrowableArray).content[i] as TextChange
            val firstIndex = m.preStart

            // Changes touching startIndex..endIndex are merged into one pending change
            // Changes after endIndex are shifted by shiftAmount
            if (startIndex > firstIndex || firstIndex > endIndex ) {
                val lastIndex = m.preEnd
                if (startIndex <= lastIndex && lastIndex <= endIndex) {
                    // ends within the range
                    if (pendingChange == null)
                        // The first overlapping change becomes the pending one and is edited in
                        // place; later overlapping changes only extend its ends.
                        pendingChange = m
                    else {
                        pendingChange.preEnd = m.preEnd
                        pendingChange.originalEnd = m.originalEnd
                    }
                } else {
                    if (firstIndex > endIndex && unaffectedBeforeInsertionPoint) {
                        // add the merged change before the first shifted one
                        mergeChange(pendingChange, startIndex, endIndex, shiftAmount)
                        unaffectedBeforeInsertionPoint = false
                    }
                    if (!unaffectedBeforeInsertionPoint) {
                        // shift as necessary
                        m.preStart += shiftAmount
                        m.preEnd += shiftAmount
                    }
                    (this.secondary as GrowableArray).add(m)
                }
            } else {
                // starts within the range
                if (pendingChange == null)
                    pendingChange = m
                else {
                    pendingChange.preEnd = m.preEnd
                    pendingChange.originalEnd = m.originalEnd
                }
            }
        }
        // When no change starts after the range, the merged change is appended last.
        if (unaffectedBeforeInsertionPoint) {
            mergeChange(pendingChange, startIndex, endIndex, shiftAmount)
        }
        // After the swap, primary holds the rebuilt list and the old array is cleared to serve as
        // the next scratch buffer. mergeChange reads secondary's last element, so secondary must
        // be that scratch list during the rebuild.
        val temp = (this.primary as GrowableArray)
        this.primary = (this.secondary as GrowableArray)
        this.secondary = temp
        temp.clear()
    }

    /**
     * Only replaces an existing key. The new x2_2 takes over the e and f values of the entry it
     * replaces, and put on an existing key keeps that key's place in the map order.
     */
    fun replaceEntry(
        cameraId: String,
        useCaseConfig: o2_2,
        sessionConfig: z2_2?,
        mAttachedChildrenCamerasState: l_2?,
        mAttachedChildCameraIds: List<*>
    ) {
        val useCases = this.secondary as LinkedHashMap<String, x2_2>
        if (!useCases.containsKey(cameraId)) { return }
        val attached = x2_2(useCaseConfig, sessionConfig, mAttachedChildrenCamerasState, mAttachedChildCameraIds)
        val previous = useCases[cameraId]!!
        attached.e = previous.e
        attached.f = previous.f
        useCases.put(cameraId, attached)
    }

    /**
     * Forwards each state to m0_2 through k first. It then completes the SettableResult with the
     * success value or with the failure's throwable; other states leave the result unchanged.
     */
    fun handleEvent(l8_: OperationState) {
        val result = this.secondary as SettableResult
        (this.primary as m0_2).k(l8_)

        when (l8_) {
            is OperationSuccess -> {
                result.set(l8_)
            }
            is OperationFailure -> {
                result.setException(l8_.throwable)
            }
            else -> {

            }
        }
    }
}
