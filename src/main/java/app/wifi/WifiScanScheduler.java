package app.wifi;

import android.content.Context;

import app.support.a6_2;

public final class WifiScanScheduler {

    public static final SchedulerCompanion Companion = new SchedulerCompanion();

    public final Context context;

    /**
     * The context is assigned before either lookup is created, so it is already set when they
     * receive this scheduler.
     */
    public WifiScanScheduler(Context context) {
        this.context = context;
        a6_2.b(new LazyServiceLookup(this, 1));
        a6_2.b(new LazyServiceLookup(this, 0));
    }
}
