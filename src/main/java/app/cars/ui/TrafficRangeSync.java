package app.cars.ui;

import bh.e_2;
import ir.ralbeto.app.ui.features.cars.CarTrafficScreenKt;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;
import u2.b1_2;

/**
 * Moves epochState to day 1 of the month holding epochMillis and updates both index states, unless
 * epochState is already in that month.
 */
public final class TrafficRangeSync extends h_2 implements e_2 {
    public final long epochMillis;
    public final String plate;
    public final b1_2 epochState;
    public final b1_2 endDateState;
    public final b1_2 startDateState;

    public TrafficRangeSync(long epochMillis, String plate, b1_2 epochState, b1_2 endState,
                            b1_2 startState, d_2 completion) {
        super(2, completion);
        this.epochMillis = epochMillis;
        this.plate = plate;
        this.epochState = epochState;
        this.endDateState = endState;
        this.startDateState = startState;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        b1_2 endState = this.endDateState;
        b1_2 startState = this.startDateState;
        return new TrafficRangeSync(epochMillis, plate, epochState, endState, startState,
                completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TrafficRangeSync) create((c0_2) scope, (d_2) completion))
                .invokeSuspend(j0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        b6_2.b(result);
        long currentEpoch = epochMillis;
        String plate = this.plate;
        CalendarDate cal = CarTrafficScreenKt.toCalendarDate(currentEpoch, plate);
        // Day is forced to 1, so any epochMillis in the same month yields the same nextEpoch.
        long nextEpoch = CarTrafficScreenKt.dateAtNoonMillis(cal.year, cal.month, 1, plate);
        long lastEpoch = CarTrafficScreenKt.getLongValue(epochState);
        CalendarDate nextCal = CarTrafficScreenKt.toCalendarDate(nextEpoch, plate);
        CalendarDate lastCal = CarTrafficScreenKt.toCalendarDate(lastEpoch, plate);
        // Compares year and month only. If epochState is anywhere in the target month, every write
        // is skipped, including the index states.
        if (nextCal.year == lastCal.year && nextCal.month == lastCal.month) {
            return j0_2.a;
        }
        // epochState is written first. Both index states are then derived from the same nextEpoch.
        epochState.setValue(Long.valueOf(nextEpoch));
        CalendarDate newCal = CarTrafficScreenKt.toCalendarDate(nextEpoch, plate);
        // endDateState receives the month, and startDateState receives the year.
        CarTrafficScreenKt.setSelectedIndex(endDateState, newCal.month);
        CarTrafficScreenKt.setPageIndex(startDateState, newCal.year);
        return j0_2.a;
    }
}
