/*
 * Coroutine body that fills four result holders from four nullable Integer flows of plate parts.
 * invoke builds a fresh instance through create, carrying the same captured flows, holders and
 * $eventLog plus the new continuation, and runs invokeSuspend on it. The body has no suspension
 * point and returns j0_2.a when done. A null part leaves its holder unchanged and logs nothing,
 * and the parts are handled independently in a fixed order.
 */
package app.carsearch.ui;

import app.core2.DigitsEncoder;
import app.support.PersianPlateKt;
import bh.e_2;
import jh.k_2;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;
import u2.u2_2;

public final class VehicleSummaryCoroutine extends h_2 implements e_2 {
    public final u2.b1_2 $charResult;
    public final androidx.lifecycle.b1_2 $eventLog;
    public final u2_2 $charFlow;
    public final u2.b1_2 $sdResult;
    public final u2_2 $sdFlow;
    public final u2.b1_2 $cityResult;
    public final u2_2 $cityFlow;
    public final u2_2 $plateIdFlow;
    public final u2.b1_2 $fdResult;

    public VehicleSummaryCoroutine(androidx.lifecycle.b1_2 eventLog, u2_2 plateIdFlow, u2.b1_2 fdResult, u2_2 charFlow, u2.b1_2 charResult, u2_2 sdFlow, u2.b1_2 sdResult, u2_2 cityFlow, u2.b1_2 cityResult, d_2 continuation) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.$eventLog = eventLog;
        this.$plateIdFlow = plateIdFlow;
        this.$fdResult = fdResult;
        this.$charFlow = charFlow;
        this.$charResult = charResult;
        this.$sdFlow = sdFlow;
        this.$sdResult = sdResult;
        this.$cityFlow = cityFlow;
        this.$cityResult = cityResult;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new VehicleSummaryCoroutine(this.$eventLog, this.$plateIdFlow, this.$fdResult, this.$charFlow, this.$charResult, this.$sdFlow, this.$sdResult, this.$cityFlow, this.$cityResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VehicleSummaryCoroutine) create((c0_2) obj, (d_2) obj2)).invokeSuspend(j0_2.a);
    }

    // For each selected plate part, stores its encoded form and passes the part's key to the event log.
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b6_2.b(obj);
        if (((Integer) $plateIdFlow.getValue()) != null) {
            // The first argument to k_2.I differs by part: 2 here and for the city, 3 for the sd
            // part; each result then goes through DigitsEncoder.encode.
            String encode = DigitsEncoder.encode(k_2.I(2, String.valueOf((Integer) $plateIdFlow.getValue())));
            $fdResult.setValue(encode);
            $eventLog.d("fd");
        }
        if (((Integer) $charFlow.getValue()) != null) {
            // The char part skips DigitsEncoder and is mapped from its decimal text by
            // PersianPlateKt.mapDigitToLetter; for example, 5 is passed as "5".
            String letter = PersianPlateKt.mapDigitToLetter(String.valueOf((Integer) $charFlow.getValue()));
            $charResult.setValue(letter);
            $eventLog.d("char");
        }
        if (((Integer) $sdFlow.getValue()) != null) {
            String sdCode = DigitsEncoder.encode(k_2.I(3, String.valueOf((Integer) $sdFlow.getValue())));
            $sdResult.setValue(sdCode);
            $eventLog.d("sd");
        }
        if (((Integer) $cityFlow.getValue()) != null) {
            String cityCode = DigitsEncoder.encode(k_2.I(2, String.valueOf((Integer) $cityFlow.getValue())));
            $cityResult.setValue(cityCode);
            $eventLog.d("city");
        }
        return j0_2.a;
    }
}
