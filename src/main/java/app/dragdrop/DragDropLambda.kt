/*
 * Bundles many small callbacks into one function class: each instance holds three captured values
 * and an integer kind, and invoke casts the argument and the captured values to the types that
 * kind expects before acting. The branches cover drag-target hit testing, semantics actions, focus
 * search, view attachment, scroll and fling steps, layout placement, lifecycle observers, form
 * input for profile and account screens, image loading for a violation report, and reading a
 * one-time code from an SMS result. The secondary constructors fix the kind and the slot order for
 * four of the uses, and every other kind is built through the primary constructor. Between calls
 * nothing changes in the instance; only the objects its slots refer to are updated.
 */
package app.dragdrop

import account.AccountViewModel
import action.ActionTarget
import actions.ScopedAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import android.widget.Toast
import androidx.compose.ui.focus.b_2
import animation.AnimationScope
import animation.ValueConverter
import callbacks.CodeCallback
import callbacks.DisposeCallback
import coroutines.TaskScope
import disposal.ObserverDisposer
import embed.EmbeddedViewHolder
import exif.ExifData
import focus.FocusController
import focus.FocusHandle
import focus.FocusNode
import focus.FocusState
import geometry.Offsets
import interop.InteropViewHolder
import ir.ralbeto.app.screens.violation.createImageUri
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import jobs.SuspendBlock
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import launchers.ResultLauncher
import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope
import nodes.NodeUtils
import nodes.TraversableNode
import nodes.TraversalAction
import numbers.Rounding
import platform.DragDropManager
import platform.KeyboardController
import platform.KeyboardControllerImpl
import platform.OwnerView
import profile.ProfileState
import profile.ProfileViewModel
import results.ActivityOutcome
import scrolling.ScrollConsumer
import scrolling.ScrollLogic
import scrolling.ScrollSession
import scrolling.ScrollSpec
import scrolling.ScrollingState
import semantics.Semantics
import semantics.SemanticsReceiver
import sizing.OffsetNode
import sizing.OffsetProviderNode
import sizing.OffsetPxNode
import sizing.PaddingNode
import state.IntValue
import state.MutableValue
import state.ReadableValue
import tasks.Task
import tasks.TaskLauncher
import units.Density
import units.HostInfo
import units.PackedSize
import util.DigitFilter
import util.DigitText
import util.FloatRange
import util.HitTesting
import util.RegexSearch
import viewing.ViewRequester
import violation.ViolationReportState
import violation.ViolationReportViewModel
import widgets.AnimateBlock
import widgets.AnimatedTarget
import widgets.BarLayout
import widgets.CollapsibleStateImpl
import widgets.CompletionAction
import widgets.OffsetHolder
import widgets.PanelAction
import widgets.PanelState
import widgets.SheetMeasure
import widgets.SheetStateHolder
import widgets.SheetValue

/**
 * The three slots are untyped, so a wrong pairing of kind and slot types fails with
 * ClassCastException only when invoke runs, not when the instance is built.
 */
class DragDropLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 22. The slot order differs from the parameter order: selected goes to first, onSelect
     * to second and items to third.
     */
    constructor(
        onSelect: (Any?, Any?) -> Any?,
        items: List<*>,
        selected: Ref.ObjectRef<*>,
    ) : this(selected, onSelect, items, 22)

    /**
     * Kind 7. previous and velocity are the float holders that each animation frame reads and
     * writes.
     */
    constructor(
        previous: Ref.FloatRef,
        consumer: ScrollConsumer,
        velocity: Ref.FloatRef,
        spec: ScrollSpec,
    ) : this(previous, consumer, velocity, 7)

    /**
     * Kind 3. target is the node the focus search starts from, and predicate decides for every
     * other node it reaches.
     */
    constructor(
        target: FocusNode,
        owner: b_2,
        predicate: (Any?) -> Any?,
    ) : this(target, owner, predicate, 3)

    /**
     * Kind 4. The HostInfo goes into third and is handed on to attach.
     */
    constructor(
        holder: InteropViewHolder,
        onReset: () -> Any?,
        label: String,
        info: HostInfo,
    ) : this(holder, onReset, info, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Kind selects the branch; any value not listed, including 29 and up, falls to the final
        // branch that reads an SMS result.
        return when (kind) {
            // Kind 0 is the descendant visitor used by DragTargetNode.onMoved: second is the node
            // that started the search, third the drop event and first the holder that receives the
            // hit.
            0 -> {
                val traversable = arg as TraversableNode
                val node = traversable as DragTargetNode
                val manager = (NodeUtils.requireOwner(second as DragTargetNode) as OwnerView).dragAndDropManager as DragDropManager
                // Only nodes registered with the owner's drag and drop manager count as targets,
                // so an unregistered node is passed over even when the pointer is on it.
                if (manager.registeredNodes.contains(node)) {
                    val dragEvent = (third as DropEvent).dragEvent
                    if (HitTesting.isInside(node, Offsets.of(dragEvent.x, dragEvent.y))) {
                        (first as Ref.ObjectRef<Any?>).element = traversable
                        // Cancelling stops at the first registered node under the pointer, so with
                        // overlapping targets the first one visited wins.
                        return TraversalAction.CancelTraversal
                    }
                }
                TraversalAction.ContinueTraversal
            }

            // Kind 1 installs a semantics action labelled by first, whose handler is a
            // ScopedAction over the task scope and action target.
            1 -> {
                Semantics.setAction(
                    arg as SemanticsReceiver,
                    first as String,
                    ScopedAction(second as TaskScope, 12, third as ActionTarget)
                )
                Unit
            }

            // Kind 2 forwards the argument to first, sets the state in third to false and only
            // then runs second.
            2 -> {
                (first as (Any?) -> Any?).invoke(arg)
                (third as MutableValue).setValue(false)
                (second as () -> Any?).invoke()
                Unit
            }

            // Kind 3 is a focus search visitor: the starting node in first yields false without
            // calling the predicate.
            3 -> {
                val node = arg as FocusNode
                var result = false
                if (node != first as FocusNode?) {
                    // Reaching the node held as f in second is treated as an error, not as a
                    // candidate.
                    if (node == (second as b_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    result = (third as (Any?) -> Any?).invoke(node) as Boolean
                }
                result
            }

            // Kind 4 adds the holder to its container with its own layout params before attach
            // runs, and returns a DisposeCallback for that holder.
            4 -> {
                val holder = first as InteropViewHolder
                holder.container.addView(holder, holder.layoutParams)
                holder.attach(second as () -> Any?, third as HostInfo)
                DisposeCallback(14, holder)
            }

            // Kind 5 acts only on gaining focus; other focus changes do nothing. The launched
            // block receives the view requester and the state in third.
            5 -> {
                val focusState = arg as FocusState
                if (focusState.isFocused()) {
                    TaskLauncher.launch(
                        first as TaskScope,
                        null,
                        null,
                        SuspendBlock(second as ViewRequester, third as MutableValue, null, 16),
                        3
                    )
                }
                Unit
            }

            // Kind 6 applies one scroll step of the given size and cancels the task in second when
            // the step was not fully used.
            6 -> {
                val floatValue = (arg as Number).toFloat()
                val logic = first as ScrollLogic
                // The sign maps the input into the scroll direction and back, so consumed is in
                // the input's units. Example: input 10 with reverseDirection false gives delta
                // -10; a full scroll returns -10, times -1 is 10 and nothing happens; if only -4
                // is taken, consumed is 4, 4 < 10 and the task is cancelled.
                val sign: Float = if (logic.reverseDirection) 1.0f else -1.0f
                val delta = sign * floatValue
                val scrollingState = logic.state
                val session = third as ScrollSession
                val offset = scrollingState.reverseIfNeeded(scrollingState.toOffset(delta))
                val sessionState = session.state
                val consumed = scrollingState.toFloat(
                    scrollingState.reverseIfNeeded(
                        ScrollingState.performScroll(sessionState, sessionState.scrollScope, offset, 1)
                    )
                ) * sign
                // Comparing absolute values works for either direction; an input of 0 never
                // cancels because 0 < 0 is false.
                if (Math.abs(consumed) < Math.abs(floatValue)) {
                    val task = second as Task
                    val message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " +
                        floatValue + ")"
                    val e = CancellationException(message)
                    e.initCause(null)
                    task.cancel(e)
                }
                Unit
            }

            // Kinds 7, 8 and 9 are per-frame animation callbacks: each turns the animated value
            // into a delta against the previous frame, applies it, records the new value and
            // velocity, and stops the animation when more than 0.5 of the delta went unused.
            7 -> {
                val scope = arg as AnimationScope
                val floatValue = (scope.valueState.getValue() as Number).toFloat()
                val previous = first as Ref.FloatRef
                // Example: previous 100 and value 130 give delta 30; if the consumer takes 29.8
                // the gap is 0.2 and the animation goes on, if it takes 20 the gap is 10 and it is
                // cancelled.
                val delta = floatValue - previous.element
                val consumed = (second as ScrollConsumer).consume(delta)
                // previous is set from the value after the step so the next frame's delta starts
                // here; third receives the velocity converted back from vector form.
                previous.element = (scope.valueState.getValue() as Number).toFloat()
                (third as Ref.FloatRef).element =
                    ((scope.converter as ValueConverter).fromVector.invoke(scope.velocityVector) as Number).toFloat()
                // Stop the animation once the scroll is no longer fully consumed
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                Unit
            }

            8 -> {
                val scope = arg as AnimationScope
                val floatValue = (scope.valueState.getValue() as Number).toFloat()
                val previous = first as Ref.FloatRef
                val delta = floatValue - previous.element
                val holder = second as OffsetHolder
                val current = holder.offset.getFloat()
                holder.update(current + delta)
                // Consumption is the actual change of the holder's offset after update, so any
                // limit update applies shows up as unused delta.
                val consumed = Math.abs(current - holder.offset.getFloat())
                previous.element = (scope.valueState.getValue() as Number).toFloat()
                (third as Ref.FloatRef).element =
                    ((scope.converter as ValueConverter).fromVector.invoke(scope.velocityVector) as Number).toFloat()
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                Unit
            }

            9 -> {
                val scope = arg as AnimationScope
                val floatValue = (scope.valueState.getValue() as Number).toFloat()
                val previous = first as Ref.FloatRef
                val delta = floatValue - previous.element
                val collapsible = second as CollapsibleStateImpl
                val current = collapsible.offset.getFloat()
                val offset = collapsible.offset
                // The new offset is clamped between limit and 0. Example: limit -200, current -190
                // and delta -30 give -200, a change of 10, so abs(-30 - 10) = 40 exceeds 0.5 and
                // the animation stops.
                offset.setFloat(FloatRange.clamp(current + delta, collapsible.limit.getFloat(), 0.0f))
                val consumed = Math.abs(current - offset.getFloat())
                previous.element = (scope.valueState.getValue() as Number).toFloat()
                (third as Ref.FloatRef).element =
                    ((scope.converter as ValueConverter).fromVector.invoke(scope.velocityVector) as Number).toFloat()
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                Unit
            }

            // Kind 10 installs a semantics action labelled by first, handled by a PanelAction over
            // the scope and the panel state.
            10 -> {
                Semantics.setAction(
                    arg as SemanticsReceiver,
                    first as String,
                    PanelAction(second as TaskScope, third as PanelState, 1)
                )
                Unit
            }

            // Kind 11 turns a picked value in milliseconds into a range update through
            // onChange(start, end). Example: with nothing picked, 5 gives (5, null); then 8 gives
            // (5, 8); with only start 5, picking 3 restarts as (3, null), while picking 5 again
            // gives (5, 5).
            11 -> {
                val millis = (arg as Number).toLong()
                val start = first as Long?
                val end = second as Long?
                val onChange = third as (Any?, Any?) -> Any?
                // Start a new range unless only the start has been picked so far
                if (start == null && end == null || start != null && end != null) {
                    onChange.invoke(millis, null)
                } else if (start != null && millis >= start) {
                    onChange.invoke(start, millis)
                } else {
                    onChange.invoke(millis, null)
                }
                Unit
            }

            // Kind 12 animates the target toward the given value in a new task; the completion
            // action receives the target and the callback in third.
            12 -> {
                val floatValue = (arg as Number).toFloat()
                val target = second as AnimatedTarget
                TaskLauncher.launch(first as TaskScope, null, null, AnimateBlock(target, floatValue, null, 1), 3)
                    .onCompletion(CompletionAction(target, third as () -> Any?, 1))
                Unit
            }

            13 -> {
                val scope = arg as PlacementScope
                val placeable = first as Placeable
                val other = second as Placeable
                val width = other.width
                val source = (third as BarLayout).offsetSource
                // Both pieces share the same rounded offset, with placeable shifted right by
                // other's width. Example: offset 13 and other 40 wide put other at x 13 and
                // placeable at x 53.
                PlacementScope.placeRelative(scope, placeable, Rounding.round(source.current()) + width, 0)
                PlacementScope.placeRelative(scope, other, Rounding.round(source.current()), 0)
                Unit
            }

            14 -> {
                val scope = arg as PlacementScope
                val measure = second as SheetMeasure
                // Kind 14: in the lookahead pass the sheet goes to the anchor position of its
                // target value, so lookahead sees where the sheet is heading; otherwise it uses
                // the current offset.
                val position = if ((first as MeasureScope).isLookingAhead()) {
                    measure.sheet.state.anchors().positionOf(measure.sheet.state.targetValue.getValue() as SheetValue)
                } else {
                    measure.sheet.state.requireOffset()
                }
                PlacementScope.place(scope, third as Placeable, Rounding.round(position), 0)
                Unit
            }

            // Kind 15 builds a new sheet state holder for the initial value in arg, with the
            // density and the two callbacks.
            15 -> {
                SheetStateHolder(
                    arg as SheetValue,
                    first as Density,
                    second as (Any?) -> Any?,
                    third as (Any?) -> Any?
                )
            }

            16 -> {
                // Kind 16 registers an observer wrapping the callback in second, and returns an
                // ObserverDisposer that holds the third callback, the lifecycle and that same
                // observer instance.
                val observer = androidx.lifecycle.m_2(3, second as (Any?) -> Any?)
                val lifecycle = first as androidx.lifecycle.s_2
                lifecycle.addObserver(observer)
                ObserverDisposer(third as () -> Any?, lifecycle, observer, 8)
            }

            // Kind 17 repeats the steps of kind 4 for an EmbeddedViewHolder.
            17 -> {
                val holder = first as EmbeddedViewHolder
                holder.container.addView(holder, holder.layoutParams)
                holder.attach(second as () -> Any?, third as HostInfo)
                DisposeCallback(18, holder)
            }

            // Kinds 18 and 20 convert the node's offsets to whole pixels with the measure scope's
            // density; rtlAware picks placeRelative instead of plain place.
            18 -> {
                val placeable = second as Placeable
                val scope = arg as PlacementScope
                val density: Density = third as MeasureScope
                val node = first as OffsetNode
                if (node.rtlAware) {
                    PlacementScope.placeRelative(
                        scope,
                        placeable,
                        density.roundToPx(node.offsetX),
                        density.roundToPx(node.offsetY)
                    )
                } else {
                    PlacementScope.place(scope, placeable, density.roundToPx(node.offsetX), density.roundToPx(node.offsetY))
                }
                Unit
            }

            19 -> {
                val placeable = third as Placeable
                val scope = arg as PlacementScope
                val node = first as OffsetProviderNode
                // Kind 19 asks the node for its offset in the current measure scope, packed into
                // one Long.
                val packed = (node.offset.invoke(second as MeasureScope) as PackedSize).packed
                // The packed value holds x in the high and y in the low 32 bits
                if (node.rtlAware) {
                    // Example: x 10 and y -1 pack to 0x0000000AFFFFFFFF; shifting right by 32
                    // gives 10, and the low word 0xFFFFFFFF becomes -1 through toInt, so negative
                    // values survive.
                    PlacementScope.placeRelativeAt(
                        scope,
                        placeable,
                        (packed shr 32).toInt(),
                        (packed and 0xffffffffL).toInt()
                    )
                } else {
                    PlacementScope.placeAt(
                        scope,
                        placeable,
                        (packed shr 32).toInt(),
                        (packed and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                }
                Unit
            }

            // Same as kind 18, for an OffsetPxNode.
            20 -> {
                val placeable = second as Placeable
                val scope = arg as PlacementScope
                val density: Density = third as MeasureScope
                val node = first as OffsetPxNode
                if (node.rtlAware) {
                    PlacementScope.placeRelative(
                        scope,
                        placeable,
                        density.roundToPx(node.offsetX),
                        density.roundToPx(node.offsetY)
                    )
                } else {
                    PlacementScope.place(scope, placeable, density.roundToPx(node.offsetX), density.roundToPx(node.offsetY))
                }
                Unit
            }

            // Kind 21 places the content at the start padding for the current layout direction and
            // at the top padding, both rounded to pixels.
            21 -> {
                val scope = arg as PlacementScope
                val placeable = first as Placeable
                val measure = second as MeasureScope
                val node = third as PaddingNode
                PlacementScope.place(
                    scope,
                    placeable,
                    measure.roundToPx(node.padding.start(measure.layoutDirection)),
                    measure.roundToPx(node.padding.top())
                )
                Unit
            }

            // Kind 22 reads the selected index from the IntValue in first and reports the item at
            // that index together with the index; an index outside items throws.
            22 -> {
                val onSelect = second as (Any?, Any?) -> Any?
                val items = third as List<*>
                val selected = first as Ref.ObjectRef<*>
                onSelect.invoke(
                    items[(selected.element as IntValue).getInt()],
                    (selected.element as IntValue).getInt()
                )
                Unit
            }

            // Kind 23 handles a field of at most 10 characters: longer input leaves the state as
            // it is, but third is still cleared.
            23 -> {
                val input = arg as String
                if (input.length <= 10) {
                    val viewModel = first as ProfileViewModel
                    val normalized = DigitText.normalizeDigits(input)
                    val flow = viewModel.state
                    // The compare-and-set loop re-reads and retries when another writer changed
                    // the state between read and write, so no concurrent update is lost.
                    while (true) {
                        val value = flow.getValue()
                        if (flow.compareAndSet(
                                value,
                                ProfileState.copyWith(
                                    value as ProfileState,
                                    null, null, null, null, null, null, null, null, normalized, null, null,
                                    3583
                                )
                            )
                        ) {
                            break
                        }
                    }
                }
                // Focus moves on only at exactly 10 characters, after the state has been updated.
                if (input.length == 10) {
                    (second as FocusHandle).request()
                }
                (third as MutableValue).setValue(null)
                Unit
            }

            // Kind 24 mirrors kind 23 with a limit of 11 and a different field of the state, and
            // at exactly 11 characters hides the keyboard when a controller is present.
            24 -> {
                val input = arg as String
                if (input.length <= 11) {
                    val viewModel = first as ProfileViewModel
                    val normalized = DigitText.normalizeDigits(input)
                    val flow = viewModel.state
                    while (true) {
                        val value = flow.getValue()
                        if (flow.compareAndSet(
                                value,
                                ProfileState.copyWith(
                                    value as ProfileState,
                                    null, null, null, null, null, null, null, null, null, normalized, null,
                                    3071
                                )
                            )
                        ) {
                            break
                        }
                    }
                }
                if (input.length == 11) {
                    val keyboard = second as KeyboardController?
                    if (keyboard != null) {
                        (keyboard as KeyboardControllerImpl).hide()
                    }
                }
                (third as MutableValue).setValue(null)
                Unit
            }

            // Kind 25 clears focus before submitting the current text from third, which may be
            // null.
            25 -> {
                FocusController.clearFocus(first as FocusController)
                (second as AccountViewModel).submit((third as MutableValue).getValue() as String?)
                Unit
            }

            // Kind 26 runs on a permission result: only when granted and an image URI is already
            // in the state is the image loaded, turned upright, shrunk and stored.
            26 -> {
                val isGranted = arg as Boolean
                val imageState = third as ReadableValue
                if (isGranted && (imageState.getValue() as ViolationReportState).imageUri != null) {
                    val context = first as Context
                    val selectedImageUri = (imageState.getValue() as ViolationReportState).imageUri!!
                    val viewModel = second as ViolationReportViewModel
                    try {
                        val original = context.contentResolver.openInputStream(selectedImageUri).use {
                            BitmapFactory.decodeStream(it)
                        }
                        // A second stream is opened because use has already closed the first after
                        // decoding; the EXIF reader needs the file from its start.
                        val input = context.contentResolver.openInputStream(selectedImageUri)
                        val exifData: ExifData? = if (input != null) input.use { ExifData(it) } else null
                        var orientation: Int? = null
                        if (exifData != null) {
                            orientation = exifData.readInt(1, "Orientation")
                        }

                        // Correct the orientation stored in the EXIF data
                        val rotationMatrix = Matrix()
                        // EXIF orientation 6, 3 and 8 mean the picture must turn by 90, 180 and
                        // 270 degrees clockwise; any other value, or none, leaves the matrix as
                        // identity.
                        when (orientation) {
                            6 -> rotationMatrix.postRotate(90.0f)
                            3 -> rotationMatrix.postRotate(180.0f)
                            8 -> rotationMatrix.postRotate(270.0f)
                        }

                        // With a 90 or 270 degree matrix the copy comes out with width and height
                        // swapped; filtering is on for smoother rotation.
                        val rotated = Bitmap.createBitmap(
                            original,
                            0,
                            0,
                            original.width,
                            original.height,
                            rotationMatrix,
                            true
                        )
                        // Limit the width to 1200 pixels, keeping the aspect ratio
                        val scaled = if (rotated.width > 1200) {
                            // Example: 4000 by 3000 after rotation becomes 1200 by 900, since 1200
                            // times 0.75 is 900; images 1200 wide or less are kept unchanged.
                            Bitmap.createScaledBitmap(
                                rotated,
                                1200,
                                (1200 * (rotated.height.toFloat() / rotated.width)).toInt(),
                                true
                            )
                        } else {
                            rotated
                        }
                        val flow = viewModel.state
                        while (true) {
                            val value = flow.getValue()
                            // The copy stores the scaled bitmap and sets several flags to false,
                            // retrying like the profile updates until the swap succeeds.
                            if (flow.compareAndSet(
                                    value,
                                    ViolationReportState.copyWith(
                                        value as ViolationReportState,
                                        null, null, null, null, null, scaled, false, null, null,
                                        false, false, false, null,
                                        28639
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while opening, decoding or scaling is only logged, and the
                        // state keeps its old value.
                        Log.e(
                            "ViolationReport",
                            "Error processing image",
                            e
                        )
                    }
                }
                Unit
            }

            // Kind 27 handles a permission result: when granted it creates a new image URI,
            // records it in the view model and then launches with it; otherwise it shows a short
            // toast.
            27 -> {
                val isGranted = arg as Boolean
                val context = first as Context
                if (isGranted) {
                    val uri = createImageUri(context)
                    (second as ViolationReportViewModel).setImageUri(uri)
                    (third as ResultLauncher).launch(uri)
                } else {
                    Toast.makeText(
                        context,
                        "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u062a\u062e\u0644\u0641 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a",
                        0
                    ).show()
                }
                Unit
            }

            // Kind 28 checks the digit count against 11 but stores the normalized original input,
            // not the filtered digits; within the limit it also sets third to false, and at
            // exactly 11 digits hides the keyboard.
            28 -> {
                val input = arg as String
                val digits = DigitFilter.keepDigits(input)
                if (digits.length <= 11) {
                    (second as MutableValue).setValue(DigitText.normalizeDigits(input))
                    (third as MutableValue).setValue(false)
                    if (digits.length == 11) {
                        val keyboard = first as KeyboardController?
                        if (keyboard != null) {
                            (keyboard as KeyboardControllerImpl).hide()
                        }
                    }
                }
                Unit
            }

            else -> {
                // The final branch handles an SMS read result and acts only on result code -1,
                // which is Activity.RESULT_OK, with data carrying the message text.
                val result = arg as ActivityOutcome
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val message: String? =
                            data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        if (message != null) {
                            val onCode = first as CodeCallback
                            val code = second as MutableValue
                            val error = third as MutableValue
                            // Extract the one-time code from the message
                            val pattern: Pattern = Pattern.compile("\\d{5}")
                            val matcher = pattern.matcher(message)
                            val match = RegexSearch.find(matcher, 0, message)
                            val token: String? = if (match != null) match.matcher.group() else null
                            if (token != null) {
                                // The code is stored and the error cleared before the callback
                                // runs, in that order.
                                code.setValue(token)
                                error.setValue(null)
                                onCode.invoke(token)
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
