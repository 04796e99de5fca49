/*
 * Packs many unrelated small roles into one class: camera access, video profile overrides,
 * location requests, transport backend lookup, slot reuse, action mode callbacks, work stopping
 * and JSON name encoding. Each constructor fixes kind and fills the two untyped fields, primary
 * and secondary. Each method then casts those fields to the types its role needs. Calling a method
 * on an instance built for another role fails with ClassCastException. Some roles keep state
 * between calls: the backend map is built on first lookup, the slot counts map is reused, and
 * cancel clears primary.
 */
package app.adapters

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.core.impl.b2_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.e_2
import androidx.camera.core.impl.f_2
import androidx.camera.core.impl.w0_2
import androidx.camera.core.impl.x0_2
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk
import actionmode.CompatActionMode
import app.core2.Checks
import app.support.CameraHandlerHolder
import app.support.ScheduledTaskHandle
import bytes.ByteQueue
import bytes.ByteSequence
import bytes.SelectOptions
import callbacks.ActionModeCallbackWrapper
import camera.CameraAccessFailure
import cameraid.CameraIdKey
import collection.CompactArrayMap
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.location.LocationRequest
import controller.CameraSessionController
import core.CameraLog
import core.ListenerKey
import delegate.CompatDelegate
import delegate.FadeListener
import encoder.CodecFinder
import encoder.EncoderConfigException
import encoder.EncoderInfo
import encoderinfo.EncoderInfoFactory
import executors.ExecutorHolder
import json.JsonEscapes
import layout.SlotIdSet
import layout.SlotReusePolicy
import lazylayout.ItemContentFactory
import location.LocationClient
import menu.CompatMenu
import menu.MenuWrapper
import pool.ObjectPool
import quirks.DeviceQuirkRegistry
import remote.ClientCall
import rpc.MessengerRpc
import rpcsupport.RpcContinuations
import saveable.SaveScope
import saveable.StateSaver
import sizes.StandardSizes
import store.EntryStore
import taskexecutor.WorkTaskExecutor
import tasks.ContinuationListener
import tasks.ResultTask
import tasks.TaskCompletion
import tasks.TaskContinuation
import util.ValuePair
import videoconfig.VideoConfigUtil
import videospec.VideoSpecDefaults
import viewcompat.InsetsCompat
import viewcompat.ViewCompatUtil
import work.WorkProcessor
import work.WorkToken
import workutils.StopWorkTask
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One type implements several interfaces at once. Which of them works depends on how the instance
 * was constructed, not on its static type.
 */
class MultiTypeAdapter : w0_2, StateSaver, ClientCall, TaskContinuation, SlotReusePolicy {
    /**
     * Fixed at construction. Among equals, hashCode and toString, only kind 9 gets its own
     * behaviour, and every other kind uses the Object defaults.
     */
    @JvmField
    val kind: Int

    /**
     * The main object for the role, such as a camera manager, a context, a provider, a factory or
     * a scheduled handle. It may be null.
     */
    @JvmField
    var primary: Any? = null

    /**
     * The companion object for the role, or a cache filled later, such as the backend map or the
     * quality overrides.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * A generic constructor where the caller picks the kind. forJsonNames calls it with kind 13,
     * the name array and the select options.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(context: Context, handler: CameraHandlerHolder) {
        this.kind = 14
        // The CameraManager is looked up once here. getCameraCharacteristics and openCamera both
        // cast primary back to it.
        this.primary = context.getSystemService("camera") as CameraManager
        this.secondary = handler
    }

    constructor(context: Context, value: String, preferencesName: String) {
        this.kind = 1
        this.secondary = value
        // Mode 0 opens the named preferences as private to the app, and only the editor is kept,
        // not the preferences object.
        this.primary = context.applicationContext.getSharedPreferences(preferencesName, 0).edit()
    }

    constructor(id: String) {
        this.kind = 18
        // The quirk is stored as nullable, so primary stays null when the registry lists no such
        // quirk.
        this.primary = DeviceQuirkRegistry.quirks.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        this.secondary = CameraIdKey(id, 3)
    }

    /**
     * Secondary stays null unless the quirk list is non-empty. When it stays null, getProfiles
     * always falls through to the provider.
     */
    constructor(cameraInfo: d0_2, provider: w0_2, quirks: b2_2) {
        this.kind = 2
        this.primary = provider
        val list = quirks.i(ExtraSupportedQualityQuirk::class.java)
        if (!list.isEmpty()) {
            val single = list.size == 1
            var encoderInfo: EncoderInfo? = null
            var map: Map<Int, Any?>? = null
            // The result of checking that exactly one quirk is listed is passed to checkState.
            Checks.checkState(null, single)
            // the moto c front camera gets extra profiles derived from its quality 1 profile
            if ("motorola".equals(Build.BRAND, ignoreCase = true) && "moto c".equals(Build.MODEL, ignoreCase = true)) {
                // Extra profiles are built only for camera id "1", and only when the provider
                // reports no profile for quality 4.
                if ("1" == cameraInfo.d() && !provider.c(4)) {
                    val profiles = provider.i(1)
                    // Only the first video profile of quality 1 is used, and a missing or empty
                    // list leaves no override.
                    val videoProfile: f_2? = if (profiles != null && !profiles.d().isEmpty()) {
                        profiles.d()[0] as f_2
                    } else {
                        null
                    }
                    if (videoProfile != null) {
                        val config = VideoConfigUtil.toEncoderConfig(videoProfile)
                        try {
                            // A failed encoder lookup is only logged. The bitrate range then falls
                            // back to the default below.
                            encoderInfo = EncoderInfoFactory.create(CodecFinder.find(config), null)
                        } catch (e: EncoderConfigException) {
                            CameraLog.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e)
                        }
                        val range = if (encoderInfo != null) encoderInfo.getSupportedBitrateRange() else VideoSpecDefaults.bitrateRange
                        val baselineSize: Size = StandardSizes.baselineSize
                        // The bitrate is rescaled from the profile's own values to the baseline
                        // width and height and kept within the chosen range.
                        val bitrate = VideoConfigUtil.scaleBitrate(
                            videoProfile.c,
                            videoProfile.h,
                            videoProfile.h,
                            videoProfile.d,
                            videoProfile.d,
                            baselineSize.width,
                            videoProfile.e,
                            baselineSize.height,
                            videoProfile.f,
                            range
                        )
                        val videoSource = f_2(
                            videoProfile.a,
                            videoProfile.b,
                            bitrate,
                            videoProfile.d,
                            baselineSize.width,
                            baselineSize.height,
                            videoProfile.g,
                            videoProfile.h,
                            videoProfile.i,
                            videoProfile.j
                        )
                        // The new profiles object keeps the three leading values of the original
                        // and carries only the rescaled video entry.
                        val videoProfiles = e_2.e(profiles!!.a(), profiles.b(), profiles.c(), Collections.singletonList(videoSource))
                        val extraProfiles = HashMap<Int, Any?>()
                        map = extraProfiles
                        extraProfiles[4] = videoProfiles
                        val profileSize = Size(videoProfile.e, videoProfile.f)
                        // For example, a baseline of 640x480 (307200 pixels) against a profile of
                        // 352x288 (101376 pixels) maps both quality 4 and quality 1 to the new
                        // profiles. A baseline no larger than the profile maps only quality 4.
                        if (baselineSize.width * baselineSize.height > profileSize.width * profileSize.height) {
                            extraProfiles[1] = videoProfiles
                        }
                    }
                }
            } else {
                // On every other device the override map is empty but not null. Every quality then
                // reaches the provider through getProfiles.
                map = Collections.emptyMap()
            }
            // On the matching device, map stays null when any condition above fails, and secondary
            // is left null.
            if (map != null) {
                // A fresh HashMap is made, so the stored overrides are separate from the map built
                // above.
                this.secondary = HashMap(map)
            }
        }
    }

    constructor(processor: WorkProcessor, workTaskExecutor: WorkTaskExecutor) {
        this.kind = 16
        this.primary = processor
        this.secondary = workTaskExecutor
    }

    constructor(view: View) {
        this.kind = 0
        this.primary = view
        // With LazyThreadSafetyMode.NONE, creation is not synchronized, and the value is produced
        // on the first getInputMethodManager call.
        this.secondary = lazy(LazyThreadSafetyMode.NONE, androidx.lifecycle.f1_2(7, this))
    }

    constructor(context: Context) {
        this.kind = 3
        this.secondary = null
        this.primary = context
    }

    constructor(factory: ItemContentFactory) {
        this.kind = 17
        this.primary = factory
        // Counts per content type, reused and cleared on each getSlotsToRetain call.
        this.secondary = LinkedHashMap<Any?, Int>()
    }

    constructor() {
        this.kind = 15
        this.primary = EntryStore()
        // The pool is created with size argument 16.
        this.secondary = ObjectPool(16)
    }

    constructor(controller: CameraSessionController) {
        this.kind = 12
        this.secondary = controller
        this.primary = null
    }

    constructor(delegate: CompatDelegate, wrapper: ActionModeCallbackWrapper) {
        this.kind = 6
        this.secondary = delegate
        this.primary = wrapper
    }

    override fun save(scope: SaveScope, value: Any?): Any? {
        // Valid only when primary holds a two-argument function. restore likewise expects a
        // one-argument function in secondary.
        return (this.primary as Function2<SaveScope, Any?, Any?>).invoke(scope, value)
    }

    override fun accept(client: Any?, completion: Any?) {
        val source = completion as TaskCompletion
        (client as LocationClient).requestLocationUpdates(this.primary as ListenerKey, this.secondary as LocationRequest, source)
    }

    override fun restore(value: Any?): Any? {
        return (this.secondary as Function1<Any?, Any?>).invoke(value)
    }

    override fun c(quality: Int): Boolean {
        // True when an override or the provider yields a non-null entry for the quality.
        return getProfiles(quality) != null
    }

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = this.primary as ItemContentFactory
        // Two slots can swap content when their content types are equal, and two null types also
        // count as equal.
        return factory.getContentType(slotId) == factory.getContentType(reusableSlotId)
    }

    /**
     * Removes ids in iteration order once a type has 7 entries. For example, nine ids of one type
     * keep the first seven and drop the last two, while ids of other types are counted separately.
     */
    override fun getSlotsToRetain(slotIds: SlotIdSet) {
        val counts = this.secondary as LinkedHashMap<Any?, Int>
        // Cleared first so that counts from an earlier call do not shrink this call's quota.
        counts.clear()
        val iterator = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val contentType = (this.primary as ItemContentFactory).getContentType(slotId)
            val count = counts[contentType] ?: 0
            // at most 7 slots are kept for each content type
            if (count == 7) {
                iterator.remove()
                continue
            }
            counts[contentType] = count + 1
        }
    }

    /**
     * Only kind 9 compares by content. All other kinds use identity equality from Object.
     */
    override fun equals(other: Any?): Boolean {
        return when (this.kind) {
            9 -> {
                var result = false
                // This compares against a ValuePair or another kind 9 adapter, matching its first
                // and second to primary and secondary. Either side may be null.
                if (other is ValuePair) {
                    val first = other.first
                    val name = this.primary as String?
                    if (first == name) {
                        val second = other.second
                        val value = this.secondary as String?
                        if (second == value) {
                            result = true
                        }
                    }
                } else if (other is MultiTypeAdapter && other.kind == 9) {
                    result = (other.primary as String?) == (this.primary as String?) &&
                        (other.secondary as String?) == (this.secondary as String?)
                }
                result
            }
            else -> super.equals(other)
        }
    }

    /**
     * Sets the cancelled flag before cancelling the future with interruption. Clearing primary
     * makes a second call do nothing.
     */
    fun cancel() {
        val handle = this.primary as ScheduledTaskHandle?
        if (handle != null) {
            (handle.cancelled as AtomicBoolean).set(true)
            (handle.future as ScheduledFuture<*>).cancel(true)
        }
        this.primary = null
    }

    /**
     * On the first call, builds a map from backend name to class name out of the discovery service
     * metadata and caches it in secondary, even when it is empty. Later calls only look up the
     * cache. Requires a kind 3 instance.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        if (this.secondary == null) {
            val context = this.primary as Context
            var bundle: Bundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only String values under keys with the "backend:" prefix count, and the
                    // 8-character prefix is cut off to give the class name. For example, key
                    // "backend:a.B" with value "x, y" maps both x and y to "a.B". A later key that
                    // lists the same name overwrites the earlier one.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim()
                            if (!backendName.isEmpty()) {
                                backends[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            this.secondary = map
        }
        val className = (this.secondary as Map<String?, String>)[name]
        // Unknown names, and every name after metadata failed, return null.
        if (className == null) {
            return null
        }
        try {
            // The class needs a no-argument constructor. Every reflection failure below is logged
            // and ends in a null result.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    @Throws(CameraAccessFailure::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        // CameraAccessException is always wrapped. Other runtime exceptions are wrapped only when
        // they match the shutter sound case, and otherwise rethrown unchanged.
        try {
            try {
                return (this.primary as CameraManager).getCameraCharacteristics(cameraId)
            } catch (e: CameraAccessException) {
                throw CameraAccessFailure(e)
            }
        } catch (e: RuntimeException) {
            if (isShutterSoundFailure(e)) {
                throw CameraAccessFailure(e)
            }
            throw e
        }
    }

    /**
     * XOR of the two hashes, with null as 0, keeps equal kind 9 pairs at equal hashes. A pair of
     * two equal strings hashes to 0.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            9 -> {
                val first = this.primary as String?
                val hash = first?.hashCode() ?: 0
                val second = this.secondary as String?
                hash xor (second?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    override fun i(quality: Int): x0_2? {
        return getProfiles(quality)
    }

    @Throws(CameraAccessFailure::class)
    fun getConcurrentCameraIds(): Set<*> {
        // Always an empty set, whatever the camera manager supports.
        return Collections.emptySet<Any>()
    }

    override fun then(task: ResultTask): Any? {
        val rpc = this.primary as MessengerRpc
        val request = this.secondary as Bundle
        // A failed task passes through unchanged, and so does a success whose bundle lacks the
        // "google.messenger" key.
        if (!task.isSuccessful()) {
            return task
        }
        val bundle = task.getResult() as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            // the request is sent again and its outcome is returned instead
            val retry = rpc.send(request)
            val continuation = RpcContinuations.resendContinuation
            // The returned task is completed by the listener, which runs the resend continuation
            // on the shared executor once the retry finishes.
            val result = ResultTask()
            val listener = ContinuationListener(continuation, ExecutorHolder.executor, result)
            retry.listeners.enqueue(listener)
            retry.notifyIfComplete()
            return result
        }
        return task
    }

    fun getInputMethodManager(): InputMethodManager {
        // Casts the lazy value, so the first call runs the initializer given in the View
        // constructor.
        return (this.secondary as Lazy<*>).value as InputMethodManager
    }

    fun getProfiles(quality: Int): x0_2? {
        // containsKey is checked, so a quality present as a key is answered from the overrides
        // even when its value is null. For example, with overrides {4 to P}, quality 4 returns P
        // and quality 2 asks the provider.
        val overrides = this.secondary as HashMap<Int, Any?>?
        if (overrides != null && overrides.containsKey(quality)) {
            return overrides[quality] as x0_2?
        }
        return (this.primary as w0_2).i(quality)
    }

    /**
     * The wrapped callback is told first. Then the pending popup show is removed, the mode view
     * fades to alpha 0, the action mode field is cleared, insets are reapplied and the delegate is
     * notified last.
     */
    fun onDestroyActionMode(mode: CompatActionMode) {
        val wrapper = this.primary as ActionModeCallbackWrapper
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapper.wrapMode(mode))
        val delegate = this.secondary as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before a new one starts, and the new animator is
            // stored so a later end can cancel it in turn.
            delegate.fadeAnimation?.cancel()
            val animator = ViewCompatUtil.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimation = animator
            animator.setListener(FadeListener(2, this))
        }
        delegate.actionMode = null
        InsetsCompat.requestApplyInsets(delegate.subDecor)
        delegate.onActionModeEnded()
    }

    fun onPrepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        // Insets are requested before the callback runs.
        InsetsCompat.requestApplyInsets((this.secondary as CompatDelegate).subDecor)
        val wrapper = this.primary as ActionModeCallbackWrapper
        val callback = wrapper.callback as ActionMode.Callback
        val wrappedMode = wrapper.wrapMode(mode)
        val menus = wrapper.menus as CompactArrayMap<Any?, Any?>
        // Menu wrappers are cached per menu, so repeated prepares pass the same wrapper to the
        // callback.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(wrapper.context as Context, menu as CompatMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    @Throws(CameraAccessFailure::class)
    fun openCamera(cameraId: String, executor: Executor, callback: CameraDevice.StateCallback) {
        try {
            (this.primary as CameraManager).openCamera(cameraId, executor, callback)
            return
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: SecurityException) {
            throw e
        } catch (e: RuntimeException) {
            if (isShutterSoundFailure(e)) {
                throw CameraAccessFailure(e)
            }
            throw e
        }
    }

    fun stopWork(workSpecId: WorkToken, reason: Int) {
        (this.secondary as WorkTaskExecutor).execute(StopWorkTask(this.primary as WorkProcessor, workSpecId, false, reason))
    }

    override fun toString(): String {
        return when (this.kind) {
            // Prints a null field as "null", for example Pair{a null}.
            9 -> "Pair{" + (this.primary as String?) + " " + (this.secondary as String?) + "}"
            else -> super.toString()
        }
    }

    companion object {
        // on API 28 a bare RuntimeException thrown from _enableShutterSound counts as a camera access failure
        @JvmStatic
        fun isShutterSoundFailure(e: RuntimeException): Boolean {
            if (Build.VERSION.SDK_INT == 28) {
                var matches = false
                if (e.javaClass == RuntimeException::class.java) {
                    val stackTrace: Array<StackTraceElement>? = e.stackTrace
                    if (stackTrace != null && stackTrace.isNotEmpty()) {
                        matches = "_enableShutterSound" == stackTrace[0].methodName
                    }
                }
                if (matches) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun forJsonNames(vararg names: String): MultiTypeAdapter {
            try {
                val encoded = arrayOfNulls<ByteSequence>(names.size)
                val buffer = ByteQueue()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = JsonEscapes.replacementChars
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val c = name[index]
                        val replacement: String?
                        if (c < '\u0080') {
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Copies any pending run before the replacement, so the output keeps the
                        // original order.
                        if (last < index) {
                            buffer.writeUtf8Range(last, index, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, name)
                    }
                    buffer.writeByte(34)
                    // skip the leading quote
                    buffer.readByte()
                    // Reading the whole remaining size empties the buffer, so each name starts
                    // from an empty buffer.
                    encoded[i] = buffer.readByteSequence(buffer.size)
                }
                // The array is cloned so that later changes to the caller's vararg array do not
                // alter the stored names.
                val namesCopy = names.clone()
                return MultiTypeAdapter(namesCopy, 13, SelectOptions.of(encoded))
            } catch (e: IOException) {
                // An IOException is turned into an AssertionError instead of being declared to
                // callers.
                throw AssertionError(e)
            }
        }
    }
}
