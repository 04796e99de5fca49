/*
 * Wraps an upstream flow so that collecting it makes the upstream feed a new EmitCollector, built
 * from the downstream collector, the SessionManager and a variant number taken from index. The
 * suspended marker is passed back unchanged; any other result becomes j0_2.a.
 */
package app.session;

import ng.j0_2;

public final class IndexedFlow implements oh.g_2 {
    public final int index;
    public final oh.g_2 upstream;
    public final SessionManager manager;

    public IndexedFlow(oh.g_2 upstreamFlow, SessionManager sessionManager, int index) {
        this.index = index;
        upstream = upstreamFlow;
        manager = sessionManager;
    }

    @Override
    public Object collect(oh.h_2 collector, rg.d_2 continuation) {
        // Picks the collector variant that matches this flow's index
        int collectorIndex;
        // Indexes 0 to 6 shift up by one, 7 wraps to 0, 8 to 12 keep their value, and anything
        // else, negatives included, gives 13; for example index 3 yields 4 and index 20 yields 13.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                collectorIndex = index + 1;
                break;
            case 7:
                collectorIndex = 0;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                collectorIndex = index;
                break;
            default:
                collectorIndex = 13;
                break;
        }
        Object collected = upstream.collect(new EmitCollector(collector, manager, collectorIndex), continuation);
        return (collected == sg.a_2.COROUTINE_SUSPENDED) ? collected : j0_2.a;
    }
}
