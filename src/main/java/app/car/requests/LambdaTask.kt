/*
 * Zero-argument function object that packs many unrelated UI actions into one class. taskId picks
 * a branch of invoke, and primary, secondary and extra hold that branch's inputs, each cast to the
 * type the branch expects. The branches cover lifecycle-gated callbacks, share and dial intents,
 * state updates with follow-up callbacks, focus and navigation, layout placement bookkeeping and
 * draining of scroll requests. Most branches return Unit; taskIds 14, 15 and 26 and the fallback
 * branch return a built object or true. A wrong type in a slot fails with ClassCastException only
 * when the branch runs, not at construction.
 */
package app.car.requests

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.alerts.AlertLevel
import app.alerts.AlertMessage
import app.collections.peekOrNull
import app.common.toParkingSlot
import app.compose.animation.AnimSpec
import app.compose.background.BackgroundNode
import app.compose.bottomdialog.BottomDialog
import app.compose.collection.VectorList
import app.compose.focus.FocusHandle
import app.compose.focus.FocusTarget
import app.compose.geometry.Area
import app.compose.graphics.DrawCanvas
import app.compose.keys.KeyIndexMap
import app.compose.layer.DrawLayer
import app.compose.lazy.ItemContent
import app.compose.lazy.ItemProvider
import app.compose.lazy.ItemScope
import app.compose.lazy.ListState
import app.compose.material.DrawerPosition
import app.compose.material.DrawerSwipeState
import app.compose.material.SwipeableState
import app.compose.node.Coordinator
import app.compose.node.DrawingScope
import app.compose.node.LayoutState
import app.compose.node.LookaheadPass
import app.compose.node.MeasuredContent
import app.compose.node.ParentUsage
import app.compose.node.TreeNode
import app.compose.platform.AndroidUriOpener
import app.compose.platform.UriOpener
import app.compose.platform.ViewDetachListener
import app.compose.pointer.InputMetrics
import app.compose.pooling.PoolingListener
import app.compose.runtime.DerivedValue
import app.compose.runtime.FloatStateImpl
import app.compose.runtime.IntStateImpl
import app.compose.runtime.MutableValueState
import app.compose.scroll.ContentViewNode
import app.compose.scroll.ScrollAnimationState
import app.compose.scroll.ScrollSpec
import app.compose.scroll.ViewRequest
import app.compose.sheet.SheetHost
import app.compose.sheet.SheetPosition
import app.compose.sheet.SheetState
import app.compose.sheetdialog.SheetDialog
import app.compose.text.AnnotatedRange
import app.compose.text.LinkTarget
import app.compose.text.UrlLink
import app.compose.unit.Direction
import app.compose.unit.ScreenDensity
import app.coroutines.launch
import app.data.ListOption
import app.help.FaqEntry
import app.navigation.Navigator
import app.parking.model.GroupPicker
import app.parking.model.MembershipFlow
import app.parking.model.ParkingGroup
import app.parking.model.SlotStatus
import app.ranges.IndexRange
import app.scanner.ScanSession
import app.shared.membershipRoute
import app.shared.poolingListenerHolder
import app.tasks.ContextTaskScope
import app.ui.groups.GroupActions
import app.ui.groups.GroupRoutes
import app.update.UpdateDownloader
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Several small actions merged into one function object; [taskId] selects the action that runs.
 */
@Suppress("UNCHECKED_CAST")
class LambdaTask private constructor(
    val taskId: Int,
    val primary: Any?,
    val secondary: Any?,
    val extra: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(0),
    () -> Any? {
    /**
     * The public constructors differ only in parameter order and types, and each stores its
     * arguments into the same three slots, so a caller must put each value in the slot the chosen
     * branch reads.
     */
    constructor(extra: () -> Any?, primary: Any?, secondary: MutableValueState<*>?, taskId: Int) :
        this(taskId, primary, secondary, extra)

    constructor(primary: Any?, extra: () -> Any?, secondary: Any?, taskId: Int) :
        this(taskId, primary, secondary, extra)

    constructor(primary: Any?, secondary: Any?, extra: Any?, taskId: Int) :
        this(taskId, primary, secondary, extra)

    // the label is not used
    constructor(primary: SheetDialog, extra: () -> Any?, label: String?, secondary: Direction) :
        this(20, primary, secondary, extra)

    override fun invoke(): Any? {
        when (taskId) {
            0 -> {
                // Runs extra only when the owner's lifecycle has reached at least the state in
                // secondary. For example, with secondary STARTED it runs while the owner is
                // STARTED or RESUMED and is skipped while the owner is CREATED.
                if ((primary as LifecycleOwner).lifecycle.currentState.isAtLeast(
                        secondary as Lifecycle.State,
                    )
                ) {
                    (extra as () -> Any?).invoke()
                }
            }

            1 -> {
                val url = primary as String?
                if (!url.isNullOrEmpty()) {
                    val downloader =
                        secondary as UpdateDownloader
                    downloader.download(
                        url,
                        (extra as ConfigResponse).updateChecksum ?: "",
                    )
                }
            }

            2 -> {
                // Plain-text share intent: secondary serves both as the subject extra and as the
                // chooser title, extra is the body text, and the chooser starts from the Context
                // in primary.
                val this_ace = Intent(Intent.ACTION_SEND)
                val obj = secondary as String
                val source_temp = extra as String
                val context =
                    primary as Context
                this_ace.setType("text/plain")
                this_ace.putExtra(Intent.EXTRA_SUBJECT, obj)
                this_ace.putExtra(Intent.EXTRA_TEXT, source_temp)
                context.startActivity(Intent.createChooser(this_ace, obj))
            }

            3 -> {
                val dragOffset = secondary as FloatStateImpl
                // Fires extra only when the accumulated drag exceeds 25 times the metric's
                // unitSize, for example above 50 when unitSize is 2. The drag value is reset to 0
                // afterwards whether or not extra fired.
                if (dragOffset.getFloat() > (
                        primary as InputMetrics
                    )
                        .unitSize() * 25
                ) {
                    (extra as () -> Any?).invoke()
                }
                dragOffset.setFloat(0.0f)
            }

            4 -> {
                primary as androidx.fragment.app.m_2
                // Starts a delayed transition, so the next layout changes inside the ViewGroup in
                // secondary animate with the Transition in extra.
                TransitionManager.beginDelayedTransition(secondary as ViewGroup, extra as Transition)
            }

            5 -> {
                primary as TextLinkScope
                val tag =
                    (secondary as AnnotatedRange<*>).item as LinkTarget
                val tag_to_execute = extra as UriOpener
                // Only URL links are opened and other link targets do nothing here; a URL that the
                // opener rejects with IllegalArgumentException is dropped.
                if (tag is UrlLink) {
                    try {
                        (tag_to_execute as AndroidUriOpener).open(tag.url)
                    } catch (_: IllegalArgumentException) {
                        // a link that cannot be opened is ignored
                    }
                }
            }

            6 -> {
                // Dials the number in primary unless it is null or blank, in which case the fixed
                // number below is used. ACTION_DIAL only opens the dialer with the number filled
                // in. extra runs after startActivity, so it is skipped if starting the activity
                // throws.
                val uniqueStringLogic =
                    (primary as String?)?.takeIf {
                        it.isNotBlank()
                    }
                        ?: "02155501234"
                (secondary as Context).startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$uniqueStringLogic"),
                    ),
                )
                (extra as () -> Any?).invoke()
            }

            // extra runs first, and only then is the info alert with the text in primary stored in
            // the state in secondary.
            7 -> {
                (extra as () -> Any?).invoke()
                (secondary as MutableValueState<Any?>).value =
                    AlertMessage(
                        primary
                            as String,
                        AlertLevel.INFO,
                    )
            }

            8 -> {
                // Placement pass for a lookahead layout node. Children are first marked as
                // unplaced, the measure result then places them, and afterwards any child that was
                // placed before but not in this pass is told it is no longer placed.
                val parentState = extra as LayoutState
                val pass = primary as LookaheadPass
                val layoutState = pass.layoutState
                layoutState.nextPlaceOrder = 0
                val children = layoutState.node.childrenVector()
                val childCount = children.size
                if (childCount > 0) {
                    val items = children.content
                    var index = 0
                    do {
                        val child = (items[index] as TreeNode).layoutState.lookaheadPass!!
                        // Keeps last pass's order and sets Int.MAX_VALUE as the not-placed marker;
                        // a child that still holds the marker after placeChildren counts as not
                        // placed in this pass.
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        // A usage recorded as InLayoutBlock is cleared to NotUsed before placement
                        // runs.
                        if (child.usage == ParentUsage.InLayoutBlock) {
                            child.usage = ParentUsage.NotUsed
                        }
                    } while (++index < childCount)
                }
                val node = layoutState.node
                val alignmentChildren = node.childrenVector()
                val alignmentCount = alignmentChildren.size
                if (alignmentCount > 0) {
                    val items = alignmentChildren.content
                    var index = 0
                    do {
                        val child = (items[index] as TreeNode).layoutState.lookaheadPass!!
                        // Alignment-line use is cleared for each child here and copied into
                        // previousUsedDuringPlacement after placement, so both values describe
                        // this pass.
                        child.alignmentLines.usedDuringPlacement = false
                    } while (++index < alignmentCount)
                }
                val lookahead = pass.coordinator().lookahead
                // Only with a lookahead coordinator: each child of parentState's node gets the
                // current placingForAlignment flag on its inner coordinator's lookahead delegate
                // while placeChildren runs. The flag is reset to false right after.
                if (lookahead != null) {
                    val placingForAlignment = lookahead.placingForAlignment
                    val list = parentState.node.childList() as VectorList<*>
                    val size = list.vector.size
                    for (i in 0 until size) {
                        val delegate =
                            ((list[i] as TreeNode).chain.innerCoordinator as Coordinator).lookaheadDelegate()
                        if (delegate != null) {
                            delegate.placingForAlignment = placingForAlignment
                        }
                    }
                }
                (secondary as MeasuredContent).measureResult().placeChildren()
                if (pass.coordinator().lookahead != null) {
                    val list = parentState.node.childList() as VectorList<*>
                    val size = list.vector.size
                    for (i in 0 until size) {
                        val delegate =
                            ((list[i] as TreeNode).chain.innerCoordinator as Coordinator).lookaheadDelegate()
                        if (delegate != null) {
                            delegate.placingForAlignment = false
                        }
                    }
                }
                val placedChildren = node.childrenVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val items = placedChildren.content
                    var index = 0
                    do {
                        val child = (items[index] as TreeNode).layoutState.lookaheadPass!!
                        // For example, previous 2 with current Int.MAX_VALUE marks the child as
                        // not placed. Previous and current both Int.MAX_VALUE means the child was
                        // already unplaced, so it is left alone.
                        val previous = child.previousPlaceOrder
                        val current = child.placeOrder
                        // children that were not placed in this pass
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                val finalChildren = node.childrenVector()
                val finalCount = finalChildren.size
                if (finalCount > 0) {
                    val items = finalChildren.content
                    var index = 0
                    do {
                        val child = (items[index] as TreeNode).layoutState.lookaheadPass!!
                        val alignmentLines = child.alignmentLines
                        alignmentLines.previousUsedDuringPlacement = alignmentLines.usedDuringPlacement
                    } while (++index < finalCount)
                }
            }

            9 ->
                (primary as Coordinator).draw(
                    secondary as DrawCanvas,
                    extra as DrawLayer?,
                )

            10 -> {
                val this_ace: View =
                    (primary as AbstractComposeView)
                val pendingAction =
                    secondary as ViewDetachListener
                // Detach cleanup for the compose view: removes the attach-state listener and drops
                // the pooling listener from the holder tied to that view.
                this_ace.removeOnAttachStateChangeListener(pendingAction)
                val pendingState = extra as PoolingListener
                poolingListenerHolder(this_ace).listeners.remove(pendingState)
            }

            11 -> {
                (primary as MutableValueState<Any?>).value = ""
                val triggerResendOtp =
                    secondary as IntStateImpl
                // Incrementing instead of assigning a fixed value makes the counter change on
                // every call, so each resend still shows up as a new value.
                triggerResendOtp.setInt(triggerResendOtp.getInt() + 1)
                val triggerGlobalFlowLogic =
                    extra as () -> Any?
                triggerGlobalFlowLogic.invoke()
            }

            // Clears the selection with null, closes the picker, then navigates to the group
            // selection screen with its route options.
            12 -> {
                (primary as GroupActions).onSelect.invoke(null)
                (secondary as GroupPicker).close()
                (extra as Navigator).navigate(
                    "select_group_screen",
                    GroupRoutes.selectGroupOptions,
                )
            }

            13 -> {
                // The group becomes a slot with AVAILABLE status and a null third argument. That
                // slot is selected, the flow switches to NEW_MEMBERSHIP, and the slot's group id,
                // slot id, title and type code build the membership route.
                val dataMirroringResult =
                    toParkingSlot(
                        primary as ParkingGroup,
                        SlotStatus.AVAILABLE,
                        null,
                    )
                val uiUpdateLogic = secondary as GroupActions
                uiUpdateLogic.onSelect.invoke(dataMirroringResult)
                uiUpdateLogic.onFlowChange.invoke(
                    MembershipFlow.NEW_MEMBERSHIP,
                )
                (extra as Navigator).navigate(
                    membershipRoute(
                        dataMirroringResult.groupId,
                        dataMirroringResult.slotId,
                        dataMirroringResult.title,
                        dataMirroringResult.typeCode(),
                        false,
                    ),
                    GroupRoutes.membershipOptions,
                )
            }

            14 -> {
                // Builds and returns the drawer state instead of Unit, and sets its density from
                // secondary after construction.
                val phoneNumberFill =
                    DrawerSwipeState(
                        primary as DrawerPosition,
                        extra as (Any?) -> Any?,
                    )
                phoneNumberFill.density = secondary as ScreenDensity
                return phoneNumberFill
            }

            // Returns a SwipeableState built from primary, the animation spec in secondary and the
            // callback in extra.
            15 ->
                return SwipeableState(
                    primary,
                    secondary
                        as AnimSpec,
                    extra as (Any?) -> Any?,
                )

            16 -> {
                // Computes the background shape's outline for the current canvas size and layout
                // direction. The result goes back through the ObjectRef in primary, because this
                // branch returns Unit.
                val shape = (secondary as BackgroundNode).shape
                val scope = extra as DrawingScope
                val newPainter =
                    shape.outlineFor(
                        scope.canvasScope.size(),
                        scope.layoutDirection,
                        scope,
                    )
                (primary as Ref.ObjectRef<Any?>).element = newPainter
            }

            17 -> {
                // The chosen option is stored in the state first and then passed to the callback
                // in secondary.
                val nLbTrackList =
                    primary as ListOption
                (extra as MutableValueState<Any?>).value = nLbTrackList
                (secondary as (Any?) -> Any?)
                    .invoke(nLbTrackList)
            }

            // Both flags are switched before extra runs, so extra already sees primary false and
            // secondary true.
            18 -> {
                (primary as MutableValueState<Any?>).value = false
                (secondary as MutableValueState<Any?>).value = true
                (extra as () -> Any?).invoke()
            }

            19 -> {
                (secondary as MutableValueState<Any?>).value = false
                // The flag is cleared at once, while the focus request runs later in a coroutine
                // launched on the scope in primary.
                val focusTarget = extra as FocusTarget
                (primary as ContextTaskScope).launch {
                    focusTarget.requestFocus()
                }
            }

            // Same action as taskId 28 but for a SheetDialog; the four-argument SheetDialog
            // constructor creates this case.
            20 ->
                (primary as SheetDialog).update(
                    extra as () -> Any?,
                    secondary as Direction,
                )

            21 -> {
                val u = primary as MutableValueState<Any?>
                // Only when the boolean in primary is false are the flag in secondary and the
                // float in extra reset. A null value in primary fails the Boolean cast.
                if (!(u.value as Boolean)) {
                    (secondary as MutableValueState<Any?>).value = false
                    (extra as FloatStateImpl).setFloat(0.0f)
                }
            }

            // Stops the scan session and clears both flags.
            22 -> {
                (primary as ScanSession).stop()
                (secondary as MutableValueState<Any?>).value = false
                (extra as MutableValueState<Any?>).value = false
            }

            23 -> {
                // With a non-empty primary list, focus goes to the target that peekOrNull returns
                // from secondary, if there is one; an empty list clears the focus handle instead.
                if (!(primary as List<*>).isEmpty()) {
                    (peekOrNull(secondary as List<*>) as FocusTarget?)?.requestFocus()
                } else {
                    FocusHandle.clear(extra as FocusHandle)
                }
            }

            24 -> {
                val viewNode = primary as ContentViewNode
                val queue =
                    viewNode.requestQueue
                // Resumes pending bring-into-view requests from the end of the queue while each
                // request's bounds are null or already fully visible in the viewport. The first
                // request still out of view stops the loop, and it and the rest keep waiting.
                while (true) {
                    val vector = queue.requests
                    if (!vector.isNotEmpty()) {
                        break
                    }
                    if (vector.isEmpty()) {
                        throw NoSuchElementException(
                            "MutableVector is empty.",
                        )
                    }
                    val lastIndex = vector.size - 1
                    val bounds =
                        (vector.content[lastIndex] as ViewRequest).bounds.invoke() as Area?
                    // stop at the first request whose bounds are not fully visible yet
                    if (if (bounds == null) false else !viewNode.isFullyVisible(viewNode.viewportSize, bounds)) {
                        break
                    }
                    val starter =
                        vector.removeAt(
                            vector.size - 1,
                        ) as ViewRequest
                    starter.continuation.resume(
                        Unit,
                    )
                }
                // Stops tracking the focused item once its bounds are fully visible. The animation
                // target is then recomputed from the node and the scroll spec in extra.
                if (viewNode.trackingFocused) {
                    val external_handler =
                        viewNode.focusedBounds()
                    if (external_handler != null &&
                        viewNode.isFullyVisible(viewNode.viewportSize, external_handler)
                    ) {
                        viewNode.trackingFocused = false
                    }
                }
                (secondary as ScrollAnimationState)
                    .target = ContentViewNode.targetFor(viewNode, extra as ScrollSpec)
            }

            25 -> {
                val oldScroll =
                    extra as Ref.FloatRef
                val newScroll =
                    secondary as Ref.FloatRef
                val sheetHost = primary as SheetHost?
                val current =
                    sheetHost?.offsetHolder()?.offset?.current()
                // Pushes the scroll delta into the sheet offset only when it differs from the
                // current value. For example, old 10 and new 25 give 15, and nothing is written if
                // the offset already reads 15. A null host does nothing.
                val delta = newScroll.element - oldScroll.element
                if (current == null || current != delta) {
                    val holder = sheetHost?.offsetHolder()
                    if (holder != null) {
                        holder.offset.update(newScroll.element - oldScroll.element)
                    }
                }
            }

            26 -> {
                val local_state =
                    primary as SheetState
                val u_field =
                    (local_state.dragState.confirmChange.invoke(SheetPosition.Expanded) as Boolean)
                // Expands the sheet in a coroutine only if confirmChange accepts the Expanded
                // position; the branch returns true either way.
                if (u_field) {
                    val sheet = extra as SheetState
                    (secondary as ContextTaskScope).launch {
                        sheet.expand()
                    }
                }
                return true
            }

            // Selects the FAQ entry and clears the state in extra.
            27 -> {
                (secondary as MutableValueState<Any?>).value = primary as FaqEntry
                (extra as MutableValueState<Any?>).value = null
            }

            // Updates the bottom dialog with the callback in extra and the direction in secondary.
            28 ->
                (primary as BottomDialog).update(
                    extra as () -> Any?,
                    secondary as Direction,
                )

            else -> {
                // Every taskId not handled above lands here. It builds an item provider from the
                // derived item content, with keys indexed over the list's nearest index range.
                val content =
                    (primary as DerivedValue<*>).value as ItemContent
                val listState = secondary as ListState
                val keyIndexMap =
                    KeyIndexMap(
                        listState.scrollPosition.nearestRange.value as IndexRange,
                        content,
                    )
                return ItemProvider(
                    listState,
                    content,
                    extra as ItemScope,
                    keyIndexMap,
                )
            }
        }

        // Branches that only perform an action end here and return Unit.
        return Unit
    }
}
