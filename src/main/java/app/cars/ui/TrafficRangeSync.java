/*
 * Moves a month view to the month containing epochMillis. invokeSuspend converts epochMillis to a
 * calendar date with plate and builds the epoch for day 1 of that month through dateAtNoonMillis.
 * It then compares that year and month with the epoch already in epochState. If they match,
 * nothing changes; otherwise epochState, endDateState and startDateState are rewritten. invoke
 * copies the lambda with create and runs it at once without suspending.
 */
package app.cars.ui;

import kotlin.jvm.functions.Function2;
import ir.ralbeto.app.ui.features.cars.CarTrafficScreenKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;

public final class TrafficRangeSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long epochMillis;
    public final String plate;
    public final MutableState epochState;
    public final MutableState endDateState;
    public final MutableState startDateState;

    public TrafficRangeSync(long epochMillis, String plate, MutableState epochState, MutableState endState,
                            MutableState startState, Continuation completion) {
        super(2, completion);
        this.epochMillis = epochMillis;
        this.plate = plate;
        this.epochState = epochState;
        this.endDateState = endState;
        this.startDateState = startState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState endState = this.endDateState;
        MutableState startState = this.startDateState;
        return new TrafficRangeSync(epochMillis, plate, epochState, endState, startState,
                completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TrafficRangeSync) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long currentEpoch = epochMillis;
        String plate = this.plate;
        CalendarDate cal = CarTrafficScreenKt.toCalendarDate(currentEpoch, plate);
        // Only the year and month come from cal; the day argument is always 1.
        long nextEpoch = CarTrafficScreenKt.dateAtNoonMillis(cal.getYear(), cal.getMonth(), 1, plate);
        // epochState must hold a Long, or the cast throws.
        long lastEpoch = ((Long) epochState.getValue()).longValue();
        CalendarDate nextCal = CarTrafficScreenKt.toCalendarDate(nextEpoch, plate);
        CalendarDate lastCal = CarTrafficScreenKt.toCalendarDate(lastEpoch, plate);
        // Year and month are compared rather than raw epochs. So a stored epoch for any other day
        // of the same month also counts as a match and is left in place.
        if (nextCal.getYear() == lastCal.getYear() && nextCal.getMonth() == lastCal.getMonth()) {
            return Unit.INSTANCE;
        }
        epochState.setValue(Long.valueOf(nextEpoch));
        CalendarDate newCal = CarTrafficScreenKt.toCalendarDate(nextEpoch, plate);
        // endDateState receives the month number and startDateState receives the year.
        endDateState.setValue(Integer.valueOf(newCal.getMonth()));
        startDateState.setValue(Integer.valueOf(newCal.getYear()));
        return Unit.INSTANCE;
    }
}
