/*
 * Packs many small callbacks into one class: each instance holds a kind code, a target and a
 * payload fixed at construction. Each interface method casts target and payload to the types its
 * branch expects and runs one behaviour. The start branches hand a Completer to camera, surface,
 * focus or provider work and return a label string. onComplete chains an installation token fetch
 * (kind 4) into a remote request (kind 5). Other methods delete or load stored events, collect
 * platform info, or forward an intent. The casts are unchecked, so a kind paired with mismatched
 * target or payload types fails with ClassCastException only when the method runs.
 */
package app.compose.runtime

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import api.Feature
import appcore.AppInstance
import calls.CallBuilder
import client.ApiClient
import collection.RequestMap
import com.google.firebase.FirebaseCommonRegistrar
import components.ComponentDefinition
import components.ComponentFactory
import concurrent.Completer
import concurrent.CompleterResolver
import consumers.CompletionConsumer
import dispatch.CallbackExecutors
import dualprocessing.DualSurfaceProcessor
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.EventStoreApi
import eventstore.MetadataEntry
import eventstore.MetricsRecorder
import eventstore.PersistedEvent
import functions.CameraXFunction
import futures.AsyncTransform
import futures.CallbackListener
import futures.FutureChain
import futures.FutureUtils
import futures.ImmediateFuture
import gl.GlChecks
import gl.InputFormat
import guard.CriticalSection
import installations.InstallationsApi
import installations.InstallationsClient
import installations.TokenResult
import listenable.ListenableResult
import metrics.DropReason
import pending.PendingEntry
import preview.CaptureResultCallback
import preview.CaptureSource
import preview.TextureViewImplementation
import priority.Priority
import processing.GlRenderer
import processing.SurfaceProcessor
import provider.CameraProviderState
import provider.InitFunction
import requests.ClientRequest
import requests.RequestFeatures
import rpc.RpcClient
import scheduling.FailureAction
import scheduling.Uploader
import services.ClientIds
import services.IntentHandler
import services.PlatformInfoExtractor
import services.RequestDeduplicator
import services.ServiceContainer
import app.concurrent.TaskRunnable
import session.FocusMeteringControl
import session.SessionOpener
import support.RemoteCall
import support.ResultCallback
import taskutil.TaskFactory
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskResult
import threads.NamedThreadFactory
import transport.EventContext
import versions.VersionEntry
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Each interface call runs the behaviour selected by [kind] on [target] and [payload].
class TaskDispatcher : CompleterResolver, androidx.camera.core.impl.f1_2, TaskContinuation, TaskCompleteListener,
    ComponentFactory, CriticalSection, DatabaseFunction, TransformationInfoListener, AsyncTransform {

    /**
     * Selects the branch in methods that switch on it; a value no branch names falls to that
     * method's else branch, so the same kind means different things in different methods.
     */
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(target: Any?, kind: Int, payload: Any?) {
        // Stores the arguments unchanged; note the parameter order target, kind, payload differs
        // from the field order.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 9: the runtime argument is unused; the command becomes the target and the token list
     * becomes the payload that start_9 appends to.
     */
    constructor(runtime: CaptureSource, command: androidx.camera.core.impl.d0_2, tokens: ArrayList<Any?>) {
        kind = 9
        target = command
        payload = tokens
    }

    /**
     * Kind 16: start runs the renderer init for a single SurfaceProcessor.
     */
    constructor(dEnvironment: SurfaceProcessor, pieceID: RenderConfig) {
        target = dEnvironment
        payload = pieceID
        kind = 16
    }

    /**
     * Kind 18: same renderer init path as kind 16, but for the dual processor.
     */
    constructor(dEnvironment: DualSurfaceProcessor, pieceID: RenderConfig) {
        target = dEnvironment
        payload = pieceID
        kind = 18
    }

    /**
     * Kind 19: the parameters arrive as state then config, but config is stored as target and
     * state as payload, which is the order start's kind-19 branch reads them in.
     */
    constructor(providerState: CameraProviderState, cameraXConfig: CameraX) {
        kind = 19
        target = cameraXConfig
        payload = providerState
    }

    /**
     * The completer is resolved by the CaptureResultCallback, not here; the callback is first
     * added to the shared payload list so the list's holder can reach it, then registered on the
     * command with the callback executor.
     */
    private fun start_9(finalReference: Completer): Any {
        payload as ArrayList<Any?>
        val quote = CaptureResultCallback(
            finalReference,
            target as androidx.camera.core.impl.d0_2
        )
        payload.add(quote)
        target.k(CallbackExecutors.executor(), quote)
        return "waitForCaptureResult"
    }


    /**
     * The surface request receives the Surface, and CompletionConsumer(2, ...) completes
     * finalReference once the request reports its result; the returned string names both request
     * and surface for debugging.
     */
    private fun start_10(finalReference: Completer): Any {
        payload as Surface
        target as TextureViewImplementation
        Logger.debug("TextureViewImpl", "Surface set on Preview.")
        target.surfaceRequest.provideSurface(payload, CallbackExecutors.executor(), CompletionConsumer(2, finalReference))
        return "provideSurface[request=" + target.surfaceRequest + " surface=" + payload + "]"
    }

    /**
     * Returns at once after posting CameraXInitTask to the config's camera executor; the task gets
     * the Context from payload, the same executor, the literal 1, the completer and an
     * elapsedRealtime timestamp taken at posting time.
     */
    private fun start_0(callback: Completer): Any {
        return (target as CameraX).let { config ->
            val executor: Executor = config.cameraExecutor
            executor.execute(
                CameraXInitTask(
                    config,
                    payload as Context,
                    executor,
                    1,
                    callback,
                    SystemClock.elapsedRealtime()
                )
            )
            "CameraX initInternal"
        }
    }



    /**
     * Only parks the completer in the shared AtomicReference; whoever holds that reference
     * completes it later, and a second call overwrites the first completer.
     */
    private fun start_2(callback: Completer): Any {
        (payload as AtomicReference<Completer>).let { ref ->
            ref.set(callback)
            return "SurfaceRequest-surface-recreation(" + target.hashCode() +")"
        }
    }

    /**
     * The update argument is ignored: the observer stored in payload is notified with the target
     * itself, a StateHolder for kind 1 and a PendingValueHolder otherwise.
     */
    override fun e(update: androidx.camera.core.impl.g1_2) {
        when (kind) {
            1 -> {
                val dispatcher = target as StateHolder
                val observer = payload as androidx.camera.core.impl.f1_2
                observer.e(dispatcher)
            }
            else -> {
                val dispatcher = target as PendingValueHolder
                val observer = payload as androidx.camera.core.impl.f1_2
                observer.e(dispatcher)
            }
        }
    }

    /**
     * Picks YUV input only when the request's dynamic range is HDR and the info carries a camera
     * transform; any other combination uses DEFAULT.
     */
    override fun onTransformationInfo(info: TransformationInfo) {
        val processor = target as SurfaceProcessor
        val request = payload as SurfaceRequest
        var format = InputFormat.DEFAULT
        if (request.dynamicRange.isHighDynamicRange() && info.hasCameraTransform) {
            format = InputFormat.YUV
        }
        val renderer: GlRenderer = processor.renderer
        // Both checks run before any renderer field is touched, so calling this off the GL thread
        // or before init fails there instead of changing the program.
        GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
        GlChecks.checkThread(renderer.glThread as Thread)
        // Reprograms only on a format change, so repeated infos with the same format skip
        // updateProgram.
        if (renderer.inputFormat as InputFormat != format) {
            renderer.inputFormat = format
            renderer.updateProgram(renderer.programSource)
        }
    }

    /**
     * Kind 13 deletes the listed event ids; other kinds record dropped-event counts from a map of
     * String key to Int count.
     */
    override fun execute(): Any? {
        when (kind) {
            13 -> {
                val uploader = target as Uploader
                val ids = payload as Iterable<*>
                val store = (uploader.eventStore as EventStoreApi) as EventStore
                // Skips the statement entirely when there are no ids, so nothing is compiled for
                // an empty list.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.formatIdList(ids)
                    store.database().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = target as Uploader
                // Each entry adds one record with the same drop reason; for example {"a" -> 3}
                // records a count of 3 under key "a".
                for (entry in (payload as HashMap<*, *>).entries) {
                    val metrics = uploader.metrics as MetricsRecorder
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (metrics as EventStore).recordDroppedEvent(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Returns a label string while the completer is resolved elsewhere, by the runnable, callback
     * or listener each branch hands it to.
     */
    override fun start(completer: Completer): Any? {
        return when(kind){
            0 -> start_0(completer)
            2 -> start_2(completer)
            8 -> {
                val dispatcher = target as PendingValueHolder
                (dispatcher.pending as PendingEntry?)?.let { (it.completer as Completer).cancel() }
                dispatcher.pending = PendingEntry(completer, payload)
                return "PendingValue $payload"
            }
            9 -> start_9(completer)
            10 -> start_10(completer)
            16 -> {
                val dEnvironment = target as SurfaceProcessor
                val pieceID = payload as RenderConfig
                // The runnable does the init and resolves the completer; FailureAction(1) is what
                // executeSafely gets to handle a failure.
                dEnvironment.executeSafely(TaskRunnable(dEnvironment, pieceID, completer), FailureAction(1))
                return "Init GlRenderer"
            }
            18 -> {
                val dEnvironment = target as DualSurfaceProcessor
                val pieceID = payload as RenderConfig
                dEnvironment.executeSafely(TaskRunnable(dEnvironment, pieceID, completer), FailureAction(1))
                return "Init GlRenderer"
            }
            19 -> {
                val initState = payload as CameraProviderState
                val config = target as CameraX

                // Builds and hooks the init chain under the provider state's lock, so concurrent
                // callers do not interleave their setup on the same state.
                synchronized(initState.lock) {
                    // Starts from an already-completed future, so InitFunction wrapping
                    // CameraXFunction(13, config) runs on the callback executor as soon as
                    // transform schedules it.
                    val init = FutureUtils.transform(
                            FutureChain.from(ImmediateFuture.COMPLETED),
                            InitFunction(0, CameraXFunction(13, config)),
                            CallbackExecutors.executor()
                        )

                    // The listener passes the chain's outcome to ResultCallback(completer, 11,
                    // config), which settles the completer.
                    init.addListener(
                        CallbackListener(
                            init,0,
                            ResultCallback(completer, 11, config)
                        ),CallbackExecutors.executor())

                }
                return "ProcessCameraProvider-initializeCameraX"
            }
            else -> {
                val dEnvironment = target as FocusMeteringControl
                val arg = payload as FocusMeteringRequest

                // Posts to the control's own executor; the runnable, not this call, resolves the
                // completer with the focus result.
                dEnvironment.executor.execute(TaskRunnable(dEnvironment, completer, arg, 13))

                return "startFocusAndMetering"
            }
        }
    }

    /**
     * Kind 20 prepares the opener, calls a() on the surface and returns the open future; other
     * kinds validate the list of surfaces in b.
     */
    override fun apply(b: Any?): ListenableResult {
        return when(kind){
            20 -> {
                val dEnvironment = target as SessionOpener
                val arg = payload as SessionSurface
                dEnvironment.prepare()
                arg.a()
                dEnvironment.open()
            }
            else -> {

            b as List<*>

            Logger.debug("SyncCaptureSessionBase", "[" + target + "] getSurface done with results: " + b)


            // An empty list fails with IllegalArgumentException before any null check.
            if (b.isEmpty()) {
                ImmediateFuture(
                    1,
                    IllegalArgumentException("Unable to open capture session without surfaces")
                )
            } else if (b.contains(null)) {
                // indexOf finds the first null, so only that surface is reported: for b = [s1,
                // null, null] the error names payload[1].
                ImmediateFuture(1, androidx.camera.core.impl.s0_2("Surface closed",
                    (payload as ArrayList<*>)[b.indexOf(null)] as androidx.camera.core.impl.t0_2))
            } else {
                FutureUtils.immediate(b)
            }
        }
        }
    }

    /**
     * Loads up to loadLimit events for the plan's priority, tops up from the other priorities of
     * the same backend, then attaches stored metadata to each loaded event.
     */
    override fun applyToDatabase(paramSQLiteDatabase: Any?): Any? {

        val eventJsonStore = target as EventStore
        val plan = payload as EventContext

        paramSQLiteDatabase as SQLiteDatabase

        val context = eventJsonStore.config

        var currentEvent = eventJsonStore.loadEvents(paramSQLiteDatabase, plan, context.loadLimit)

        // Fill the remaining room with events of the other priorities of the same backend.
        for (k in Priority.values()) {
            if (k != plan.priority) {
                // The room left shrinks with each load: with loadLimit 50 and 30 events loaded,
                // the next priority is asked for 20, and if it returns 20 the loop stops.
                val remainingLimit = context.loadLimit - currentEvent.size
                if (remainingLimit <= 0) {
                    break
                }
                val contextBuilder = EventContext.builder()
                contextBuilder.setBackendName(plan.backendName)
                if (k == null) {
                    throw NullPointerException("Null priority")
                }
                contextBuilder.priority = k
                contextBuilder.extras = plan.extras
                currentEvent.addAll(eventJsonStore.loadEvents(paramSQLiteDatabase, contextBuilder.build(), remainingLimit))
            }
        }

        // Builds a selection of the form "event_id IN (1,2,3)", with commas only between ids.
        val eventsMap = HashMap<Long, HashSet<MetadataEntry>>()
        val rawQuery = StringBuilder("event_id IN (")
        for (i in 0 until currentEvent.size) {
            rawQuery.append((currentEvent.get(i) as PersistedEvent).id)
            if (i < currentEvent.size - 1) {
                rawQuery.append(',')
            }
        }
        rawQuery.append(')')


        paramSQLiteDatabase.query("event_metadata", arrayOf("event_id", "name", "value"), rawQuery.toString(), null, null, null, null).let { cursor ->
            try {
                while (cursor.moveToNext()) {
                    val k = cursor.getLong(0)
                    var set: HashSet<MetadataEntry>? = eventsMap.get(k)
                    // Creates and registers a new set the first time an event id shows up, so
                    // later rows for that id add to the same set.
                    set ?: (HashSet<MetadataEntry>()).also { eventsMap.put(k, it) }.let {set = it }
                    set?.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
            } finally {
                // Closes the cursor even if reading a row throws.
                cursor.close()
            }
        }

        // Replaces each event that has metadata in place through the list iterator, keeping order;
        // events without metadata stay as loaded.
        val iterator = currentEvent.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as PersistedEvent
            val l = event.id
            if (eventsMap.containsKey(l)) {
                val builder = event.data.toBuilder()
                for (mataPair in eventsMap.get(l)!!) {
                    builder.addMetadata(mataPair.key, mataPair.value)
                }

                // A new PersistedEvent keeps the id and context and swaps in data rebuilt with the
                // extra metadata.
                iterator.set(PersistedEvent(l, event.context, builder.build()))
            }
        }
        return currentEvent

    }

    /**
     * Kind 0x0b builds a VersionEntry named by target; other kinds run the component factory
     * inside a trace section named by target.
     */
    override fun collectInfo(container: ServiceContainer): Any? {

        return when(kind){
            0x0b -> {

                val target = target as String
                val payload = payload as PlatformInfoExtractor

                val context = container.get(Context::class.java) as Context
                // Stays empty when the application info, installer or matching feature is absent,
                // so the entry then carries an empty value.
                var version: String = ""
                when(payload.kind){
                    9 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            version = applicationInfo.targetSdkVersion.toString()
                        }
                    }
                    10 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            version = applicationInfo.minSdkVersion.toString()
                        }
                    }
                    11 ->{
                        val packageManager = context.packageManager
                        // Checks tv, watch, automotive, then embedded; the first feature found
                        // wins.
                        if(packageManager.hasSystemFeature("android.hardware.type.television")  ){
                            version = "tv"
                        }else if(packageManager.hasSystemFeature("android.hardware.type.watch")){
                            version = "watch"
                        }else if(packageManager.hasSystemFeature("android.hardware.type.automotive")){
                            version = "auto"
                        }else if(packageManager.hasSystemFeature("android.hardware.type.embedded")){
                            version = "embedded"
                        }
                    }

                    else ->{
                        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.a(installerPackageName)
                        }
                    }
                }

                return VersionEntry(target, version)
            }

            else -> {

                val target = target as String
                val payload = payload as ComponentDefinition

                try {
                    // The finally block ends the trace section even when the factory throws.
                    Trace.beginSection(target)
                    return payload.factory.collectInfo(container)
                } finally {
                    Trace.endSection()
                }

            }
        }


    }

    /**
     * Kind 4 starts a token fetch from an id result, kind 5 turns the token into a remote request,
     * and other kinds clear a deduplicator entry.
     */
    override fun onComplete(task: TaskResult): Any? {

        return when (kind){
            4 ->{
                target as ServiceContainer
                payload as ExecutorService
                if(!task.isSuccessful()){
                    // A failed task without an exception still yields a failed task, wrapping a
                    // fallback RuntimeException.
                    TaskFactory.failed(task.getException() ?: ExecutionException(RuntimeException("Unexpected Error")))
                }else{
                    // The fetched token is handed to a new dispatcher of kind 5 carrying this id,
                    // run on the network IO executor; TokenContinuation(4, id) runs on payload's
                    // executor once that succeeds.
                    val dataEventKey = task.getResult() as String
                    ((target.installations as InstallationsApi) as InstallationsClient).fetchToken()
                        .continueWithTask(
                            networkIoExecutor,
                            TaskDispatcher(target, 5, dataEventKey)
                        ).onSuccessTask(payload, TokenContinuation(4, dataEventKey))
                }
            }
            5 ->{

                val comp = target as ServiceContainer
                val scopeId = payload as String

                val component = comp.app as AppInstance

                if(! task.isSuccessful() ){
                    return TaskFactory.failed(task.getException() ?: ExecutionException(RuntimeException("Unexpected Error")))
                }

                val taskForIID = task.getResult() as TokenResult
                val constructIid = taskForIID.token

                // ensureUsable is called before each read of the app's options.
                component.ensureUsable()
                val options = component.options
                val projectID = options.projectId
                component.ensureUsable()
                val apiKey = options.apiKey

                val token = ClientIds.idFor(component)

                // The request combines the client id, API key, project id, the scope id from
                // payload and the fetched token.
                val key = ClientRequest(token, apiKey, projectID, scopeId, constructIid)
                val client: ApiClient = comp.rpc as RpcClient
                // The call carries the PRIMARY feature and method key 39001 and is sent through
                // the container's rpc client.
                val call = CallBuilder.builder()
                call.features = arrayOf<Feature>(RequestFeatures.PRIMARY)
                call.call = RemoteCall(client, 6, key)
                call.methodKey = 39001
                return client.runCall(0, call.build())
            }
            else ->{
                target as RequestDeduplicator
                payload as String
                // Removes the key under the deduplicator's lock and returns the task unchanged, so
                // a later request for the same key is not merged with this one.
                synchronized( target){
                    (target.pendingRequests as RequestMap).remove(payload)
                }
                task
            }

        }
    }

    /**
     * One single-thread executor shared by every instance, created on first use by a kind-4
     * completion.
     */
    private companion object {
        private val networkIoExecutor: ExecutorService by lazy {
            Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
        }
    }

    /**
     * The task is ignored; the intent in payload goes straight to the handler in target.
     */
    override fun handleIntent(task: TaskResult) {
        target as IntentHandler
        payload as Intent

        target.handle(payload)
    }

}
