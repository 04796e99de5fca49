/*
 * A two-argument suspendable body that compares text with maxLength. If text fits and is not
 * empty, it passes scope and a new IndexedItemJob for the last character index to lh.f0_2.v. The
 * create method copies every field into a fresh instance bound to the new continuation. invoke
 * builds that instance and runs invokeSuspend once with ng.j0_2.a, then returns ng.j0_2.a. The
 * variant is 0 or anything else; both branches do the same work and differ only in the variant
 * they pass on.
 */
package app.auth;

import java.util.List;

import app.support.b6_2;

public final class TruncateTextJob extends tg.h_2 implements bh.e_2 {
    /**
     * 0 selects the first branch everywhere; any other value is treated as 1, both in create and
     * when building the IndexedItemJob.
     */
    public final int variant;
    public final String text;
    public final int maxLength;
    public final qh.c_2 scope;
    /**
     * Shared with each IndexedItemJob this body creates; the list itself is passed on as it is.
     */
    public final List items;

    public TruncateTextJob(String name, int maxLength, qh.c_2 scope, List list, rg.d_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.text = name;
        this.maxLength = maxLength;
        this.scope = scope;
        this.items = list;
    }

    /**
     * The first argument is ignored; only the continuation changes, so every copy checks the same
     * text, maxLength, scope and items.
     */
    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
        switch (this.variant) {
            case 0:
                Object obj2 = this.items;
                return new TruncateTextJob(this.text, this.maxLength, this.scope, (List) obj2, continuation, 0);
            default:
                Object obj3 = this.items;
                return new TruncateTextJob(this.text, this.maxLength, this.scope, (List) obj3, continuation, 1);
        }
    }

    /**
     * Runs the body through a fresh copy rather than this instance, so one TruncateTextJob can be
     * invoked more than once.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        lh.c0_2 coroutineScope = (lh.c0_2) obj;
        rg.d_2 continuation = (rg.d_2) obj2;
        switch (i) {
            case 0:
                TruncateTextJob truncateTextJob = (TruncateTextJob) create(coroutineScope, continuation);
                ng.j0_2 unit = ng.j0_2.a;
                truncateTextJob.invokeSuspend(unit);
                return unit;
            default:
                TruncateTextJob truncateTextJob2 = (TruncateTextJob) create(coroutineScope, continuation);
                ng.j0_2 unit2 = ng.j0_2.a;
                truncateTextJob2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        ng.j0_2 unit = ng.j0_2.a;
        List list = this.items;
        qh.c_2 scope = this.scope;
        int i2 = this.maxLength;
        String str = this.text;
        switch (i) {
            case 0:
                sg.a_2 coroutineSingletons = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // A text longer than maxLength does nothing. Example: "abc" with maxLength 5
                // passes because 3 <= 5.
                if (str.length() <= i2) {
                    // The index of the last character; for "abc" this is 2, the index given to
                    // IndexedItemJob.
                    int length = str.length() - 1;
                    // Empty text gives -1, so no IndexedItemJob is created.
                    if (length >= 0) {
                        lh.f0_2.v(scope, null, null, new IndexedItemJob(list, length, null, 0), 3);
                    }
                }
                return unit;
            default:
                sg.a_2 coroutineSingletons2 = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // Same length rule and index as variant 0, with variant 1 passed to
                // IndexedItemJob.
                if (str.length() <= i2) {
                    int length2 = str.length() - 1;
                    if (length2 >= 0) {
                        lh.f0_2.v(scope, null, null, new IndexedItemJob(list, length2, null, 1), 3);
                    }
                }
                return unit;
        }
    }
}
