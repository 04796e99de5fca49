package app.flow2;

import k1.q0_2;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;

public final class ToggleCoroutine extends tg.h_2 implements bh.e_2 {
    public final boolean $checked;
    public final int classId;
    public final q0_2 $this_mutableSelection;

    /**
     * classId selects a branch in create, invoke and invokeSuspend. Both branches currently do the
     * same work.
     */
    public ToggleCoroutine(q0_2 mutableSelection, boolean checked, d_2 continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.$this_mutableSelection = mutableSelection;
        this.$checked = checked;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        int classId = this.classId;
        boolean checked = this.$checked;
        q0_2 content = this.$this_mutableSelection;
        // Any classId other than 0 becomes 1 in the copy, so values outside 0 and 1 are not
        // carried over.
        switch (classId) {
            case 0:
                return new ToggleCoroutine(content, checked, continuation, 0);
            default:
                return new ToggleCoroutine(content, checked, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        d_2 continuation = (d_2) obj2;
        switch (classId) {
            case 0:
                return ((ToggleCoroutine) create((c0_2) obj, continuation)).invokeSuspend(j0_2.a);
            default:
                return ((ToggleCoroutine) create((c0_2) obj, continuation)).invokeSuspend(j0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        int classId = this.classId;
        j0_2 unit = j0_2.a;
        boolean checked = this.$checked;
        q0_2 content = this.$this_mutableSelection;
        switch (classId) {
            case 0:
                b6_2.b(obj);
                // Applies the checked value captured at construction, not a value read when the
                // coroutine runs.
                content.b(checked);
                return unit;
            default:
                b6_2.b(obj);
                content.b(checked);
                return unit;
        }
    }
}
