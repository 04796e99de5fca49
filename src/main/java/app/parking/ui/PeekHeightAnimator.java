/*
 * Adapts a three-argument suspend call of scope and peek height into a launch of a height
 * animation. Each invoke builds a fresh instance holding the given peek height. invokeSuspend then
 * hands the captured start height, target height, spec and height state, plus that peek height, to
 * lh.f0_2.v on the captured scope. It returns at once without waiting on the animation.
 */
package app.parking.ui;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import app.ui.widgets.PeekHeightAnimationLambda;
import k1.d_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class PeekHeightAnimator extends SuspendLambda implements Function3 {
   public final float $startHeight;
   public final float $targetHeight;
   public final d_2 $animationSpec;
   public final MutableState $heightState;
   public final CoroutineScope $scope;
   /**
    * This field is not final and not set by the constructor. It is filled in by invoke right after
    * construction, so it holds 0 on an instance that was never invoked.
    */
   public float $peekHeight;

   public PeekHeightAnimator(CoroutineScope scope, float startHeight, float targetHeight, d_2 animationSpec, MutableState heightState, Continuation completion) {
      super(3, completion);
      this.$scope = scope;
      this.$startHeight = startHeight;
      this.$targetHeight = targetHeight;
      this.$animationSpec = animationSpec;
      this.$heightState = heightState;
   }

   @Override
   public final Object invoke(Object scope, Object peekHeight, Object completion) {
      // Any Number is accepted and narrowed to float. For example, an Integer of 260 becomes
      // 260.0F.
      float height = ((Number)peekHeight).floatValue();
      PeekHeightAnimator animator = new PeekHeightAnimator(this.$scope, this.$startHeight, this.$targetHeight, this.$animationSpec, this.$heightState, (Continuation)completion);
      animator.$peekHeight = height;
      return animator.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The final argument 3 goes with the two nulls passed before the lambda. The body returns
      // Unit right after this call.
      lh.f0_2.v(this.$scope, null, null, new PeekHeightAnimationLambda(this.$startHeight, this.$targetHeight, this.$peekHeight, this.$animationSpec, this.$heightState, null), 3);
      return Unit.INSTANCE;
   }
}
