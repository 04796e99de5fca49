/*
 * Runs one press-and-drag gesture of a two-thumb slider as a hand-written suspend state machine.
 * invokeSuspend reads label to choose where to resume: 0 starts, 1 resumes after the press, 2
 * after the slop step, and 3 after the drag loop. Each resume branch restores its locals from
 * fields saved just before the matching suspension, then falls through to the later stages. The
 * chosen thumb lives in a BooleanRef that the slop step, the drag callback and the end action all
 * read. The gesture ends as a Stop or Cancel built from one DragInteraction.Start.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.material.SliderKt
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Pointer-input coroutine of a range slider: picks the thumb nearest to the press,
 * waits for the touch slop, drags the thumb and reports the end of the gesture.
 */
class SliderDragCoroutine(
  @JvmField val isRtl: Boolean,
  @JvmField val maxPx: Float,
  @JvmField val sliderLogic: ac.u_2,
  @JvmField val rawStart: u2.u2_2<*>,
  @JvmField val scope: CoroutineScope,
  @JvmField val gestureEndAction: u2.u2_2<*>,
  @JvmField val rawEnd: u2.u2_2<*>,
  @JvmField val dragCallback: u2.u2_2<*>,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<a4.p0_2, Continuation<Unit>, Any?> {
  // Values kept across suspension points
  @JvmField var receiverOrStart: Any? = null
  /**
   * These fields hold the locals across suspensions. At label 3, receiverOrStart and
   * downOrDraggingStart change meaning: they hold the Start interaction and the thumb ref instead
   * of the scope and the press.
   */
  @JvmField var downOrDraggingStart: Any? = null
  @JvmField var dragStart: DragInteraction.Start? = null
  @JvmField var positionRef: Ref.FloatRef? = null
  @JvmField var draggingStartRef: Ref.BooleanRef? = null
  /**
   * Resume point read by invokeSuspend; any value above 3 throws.
   */
  @JvmField var label: Int = 0

  /**
   * Builds a new coroutine with the same captured values and stores the pointer scope where state
   * 0 reads it.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val rawEnd = this.rawEnd
    val dragCallback = this.dragCallback
    @Suppress("UNCHECKED_CAST")
    val coroutine = SliderDragCoroutine(
      isRtl, maxPx, sliderLogic, rawStart, scope, gestureEndAction, rawEnd, dragCallback,
      completion as Continuation<Any?>
    )
    coroutine.receiverOrStart = value
    return coroutine
  }

  /**
   * Each call runs on a new instance, so its saved fields start empty.
   */
  override fun invoke(pointerScope: a4.p0_2, completion: Continuation<Unit>): Any? {
    return (create(pointerScope, completion) as SliderDragCoroutine).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val logic = sliderLogic
    val endOffset = logic.x as u2.u2_2<*>
    val startOffset = logic.r as u2.u2_2<*>
    val suspended = COROUTINE_SUSPENDED
    val state = label
    val scope = this.scope
    val rawStart = this.rawStart
    val isRtl = this.isRtl
    lateinit var pointerScope: a4.p0_2
    lateinit var down: a4.x_2
    lateinit var start: DragInteraction.Start
    lateinit var position: Ref.FloatRef
    lateinit var draggingStart: Ref.BooleanRef
    var downResult: Any? = null
    var slopResult: Any? = null
    var dragResult: Any? = null
    var cancelled = false
    when (state) {
      0 -> {
        result.throwOnFailure()
        pointerScope = receiverOrStart as a4.p0_2
        receiverOrStart = pointerScope
        label = 1
        // The third argument is this coroutine. A suspended result means resumption re-enters at
        // label 1 with the press in result.
        downResult = p1.f2_2.c(pointerScope, null, this, 2)
        if (downResult === suspended) {
          return suspended
        }
      }

      1 -> {
        pointerScope = receiverOrStart as a4.p0_2
        result.throwOnFailure()
        downResult = result.getOrNull()
      }

      2 -> {
        draggingStart = draggingStartRef!!
        position = positionRef!!
        start = dragStart!!
        down = downOrDraggingStart as a4.x_2
        pointerScope = receiverOrStart as a4.p0_2
        result.throwOnFailure()
        slopResult = result.getOrNull()
      }

      3 -> {
        draggingStart = downOrDraggingStart as Ref.BooleanRef
        start = receiverOrStart as DragInteraction.Start
        try {
          result.throwOnFailure()
          dragResult = result.getOrNull()
        } catch (e: CancellationException) {
          cancelled = true
        }
      }

      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    // States 0 and 1 both continue here, so the press is handled once whichever path produced it.
    if (state <= 1) {
      down = downResult as a4.x_2
      start = DragInteraction.Start()
      position = Ref.FloatRef()
      val pressX: Float
      // In RTL the x position is mirrored against maxPx, so it is compared in the same space as
      // the thumb offsets.
      if (isRtl) {
        pressX = maxPx - n3.e_2.e(down.c)
      } else {
        pressX = n3.e_2.e(down.c)
      }
      position.element = pressX
      // Example: thumbs at 100 and 300 with a press at 150 give distances of 50 and 150, so the
      // start thumb is picked. On a tie, the start thumb wins only if rawStart lies right of the
      // press.
      val compare = Math.abs((startOffset.value as Number).toFloat() - pressX)
        .compareTo(Math.abs((endOffset.value as Number).toFloat() - pressX))
      draggingStart = Ref.BooleanRef()
      draggingStart.element =
        if (compare != 0) compare < 0 else (rawStart.value as Number).toFloat() > position.element
      val pointerId = down.a
      val pointerType = down.i
      // Everything branch 2 restores must be saved before label is set to 2.
      receiverOrStart = pointerScope
      downOrDraggingStart = down
      dragStart = start
      positionRef = position
      draggingStartRef = draggingStart
      label = 2
      slopResult = SliderKt.f(pointerScope, pointerId, pointerType, this)
      if (slopResult === suspended) {
        return suspended
      }
    }

    if (state <= 2) {
      val slop = slopResult as Pair<*, *>?
      if (slop != null) {
        val viewConfiguration = pointerScope.d()
        val pointerType = down.i
        val touchSlop: Float
        // For pointer type 2, the slop is scaled by b6_2.a.
        if (pointerType == 2) {
          touchSlop = viewConfiguration.f() * b6_2.a
        } else {
          touchSlop = viewConfiguration.f()
        }
        // Both thumbs under the press: the slop direction decides which one moves
        if (Math.abs((rawEnd.value as Number).toFloat() - position.element) < touchSlop
          && Math.abs((rawStart.value as Number).toFloat() - position.element) < touchSlop
        ) {
          // Example: in LTR an overSlop of -4 picks the start thumb and 4 picks the end thumb. RTL
          // inverts this, and 0 goes to the start thumb.
          val overSlop = (slop.second as Number).toFloat()
          draggingStart.element = if (isRtl) overSlop >= 0.0f else overSlop < 0.0f
          val current = position.element
          position.element = n3.e_2.e(a4.v_2.g(slop.first as a4.x_2, false)) + current
        }
      }
      val dragsStart = draggingStart.element
      val current = position.element
      // The callback gets the chosen thumb and the gap between the press position and that thumb's
      // current offset.
      @Suppress("UNCHECKED_CAST")
      ((logic.y_2 as u2.u2_2<*>).value as Function2<Any?, Any?, Any?>)
        .invoke(dragsStart, current - ((if (dragsStart) startOffset.value else endOffset.value) as Number).toFloat())
      lh.f0_2.v(scope, null, null, la_2(logic, dragsStart, start, null, 0), 3)
      try {
        val pointerId = down.a
        val onDrag = g7.n_2(dragCallback, draggingStart, isRtl)
        // Only the Start interaction and the thumb ref are needed at label 3, so the other saved
        // fields are cleared.
        receiverOrStart = start
        downOrDraggingStart = draggingStart
        dragStart = null
        positionRef = null
        draggingStartRef = null
        label = 3
        dragResult = p1.i0_2.i(pointerScope, pointerId, onDrag, this)
        if (dragResult === suspended) {
          return suspended
        }
      } catch (e: CancellationException) {
        cancelled = true
      }
    }

    val endInteraction: DragInteraction = if (cancelled) {
      DragInteraction.Cancel(start)
    } else {
      try {
        // A true drag result becomes Stop; false becomes Cancel.
        if (dragResult as Boolean) DragInteraction.Stop(start) else DragInteraction.Cancel(start)
      } catch (e: CancellationException) {
        DragInteraction.Cancel(start)
      }
    }
    // The end action always runs before the final interaction is passed on, whatever the outcome.
    @Suppress("UNCHECKED_CAST")
    (gestureEndAction.value as Function1<Any?, Any?>).invoke(draggingStart.element)
    lh.f0_2.v(scope, null, null, j1.w_2(logic, draggingStart, endInteraction, null, 5), 3)
    return Unit
  }
}
