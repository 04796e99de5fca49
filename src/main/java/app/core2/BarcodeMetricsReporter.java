/*
 * Reports events for a named module, at most once per event key every 30 seconds, and hands each
 * report to LogRunnable on BackgroundExecutor. The constructor records the package name and app
 * version and starts two background tasks: a name lookup through IndexedCallable and a settings
 * read. It also reads the module's local version. logEvent checks and updates lastLogTimes, then
 * takes the name from resolveName, so events can arrive before the name task has finished.
 */
package app.core2;

import android.content.Context;
import android.os.SystemClock;
import common.AppInfo;
import common.BackgroundExecutor;
import common.SettingsStore;
import common.TaskFactory;
import dispatch.IndexedCallable;
import modules.ModuleVersions;
import naming.NameLookup;
import runners.LogRunnable;
import settings.SettingsCallable;
import tasks.ResultTask;
import views.ImageSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class BarcodeMetricsReporter {
    /**
     * Module names that have a known id; the constructor passes the value found for moduleName to
     * ModuleVersions.getLocalVersion.
     */
    public static final ArrayBackedMap moduleIds;
    public static ImmutableObjectArray cachedList;
    public final String packageName;
    public final String appVersion;
    public final String moduleName;
    public final int moduleVersion;
    public final SettingsStore settings;
    public final ListenerDispatcher dispatcher;
    public final ResultTask nameTask;
    public final ResultTask settingsTask;
    public final HashMap lastLogTimes = new HashMap();
    public final HashMap extraTimes = new HashMap();

    static {
        String[] strArr = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(strArr[0]);
        Objects.requireNonNull(strArr[1]);
        moduleIds = new ArrayBackedMap(0, strArr);
    }

    public BarcodeMetricsReporter(Context context, SettingsStore settings, ListenerDispatcher dispatcher, String moduleName) {
        this.packageName = context.getPackageName();
        this.appVersion = AppInfo.versionOf(context);
        this.settings = settings;
        this.dispatcher = dispatcher;
        SdkSetup.ensureInitialized();
        this.moduleName = moduleName;
        this.nameTask = TaskFactory.getInstance().submit(new IndexedCallable(2, this));
        this.settingsTask = TaskFactory.getInstance().submit(new SettingsCallable(settings, 1));
        // A module name absent from moduleIds leaves moduleVersion at -1 and skips the
        // installed-version query.
        if (moduleIds.containsKey(moduleName)) {
            this.moduleVersion = ModuleVersions.getLocalVersion(context, (String) moduleIds.get(moduleName), false);
        } else {
            this.moduleVersion = -1;
        }
    }

    /**
     * Nearest-rank lookup with index = max(ceil(d/100 * size) - 1, 0). With 10 values and d = 95,
     * ceil(9.5) = 10 gives index 9, and d = 0 gives index 0. The list is not sorted here, so it
     * must already be ascending, and an empty list throws IndexOutOfBoundsException.
     */
    public static long percentile(ArrayList arrayList, double d) {
        return ((Long) arrayList.get(Math.max(((int) Math.ceil((d / 100.0d) * arrayList.size())) - 1, 0))).longValue();
    }

    public final void logEvent(TaskSource taskSource, EventKey eventKey) {
        long elapsed = SystemClock.elapsedRealtime();
        if (!shouldLog(eventKey, elapsed)) {
            return;
        }
        // The time is stored before dispatch, so the key stays throttled even if the background
        // work later fails.
        lastLogTimes.put(eventKey, Long.valueOf(elapsed));
        ImageSlot task = taskSource.getTask();
        String name = resolveName();
        BackgroundExecutor.INSTANCE.execute(new LogRunnable(this, task, eventKey, name, 1));
    }

    /**
     * Never blocks: while nameTask is still running, or if it failed, the name comes from the
     * default lookup applied to moduleName.
     */
    public final String resolveName() {
        ResultTask task = this.nameTask;
        if (task.isSuccessful()) {
            return (String) task.getResult();
        }
        String name = this.moduleName;
        return NameLookup.defaultLookup.resolve(name);
    }

    // Throttles each event key to one log per 30 seconds.
    public final boolean shouldLog(EventKey eventKey, long now) {
        HashMap times = lastLogTimes;
        // A key that was never logged passes. The gap must be strictly more than 30000 ms: with a
        // last log at 10000, a call at 40000 is refused and one at 40001 passes.
        return times.get(eventKey) == null || now - ((Long) times.get(eventKey)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
