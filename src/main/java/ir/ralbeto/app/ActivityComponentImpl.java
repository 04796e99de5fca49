package ir.ralbeto.app;

import app.builders.IndexedBuilder;
import app.callbacks.ComponentMarker;
import app.core.MultiHandler;
import app.core.Transition2;
import app.session2.AppPreferences;
import app.session2.AuthSessionManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager$FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager$ViewComponentBuilderEntryPoint;

import app.zip.extra.ClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity-level component. It injects MainActivity and supplies view-model keys and builders,
 * reading its state from the application and retained components it was given.
 */
public final class ActivityComponentImpl implements DefaultViewModelFactories$ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager$FragmentComponentBuilderEntryPoint, ViewComponentManager$ViewComponentBuilderEntryPoint, ComponentMarker, MainActivity_GeneratedInjector {

    public final ApplicationComponentImpl applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final Transition2 a() {
        ClassKeyMap viewModelKeys = this.c();
        // Built with the same arguments as d(). Each call creates a new builder instead of reusing
        // one.
        MultiHandler viewModelComponentBuilder = new MultiHandler(applicationComponent, false, activityRetainedComponent, 7);
        return new Transition2(viewModelKeys, 4, viewModelComponentBuilder);
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        ApplicationComponentImpl component = this.applicationComponent;

        // Both fields come from application-level providers, so any scoping follows those
        // providers rather than this activity.
        activity.preferenceManager = (AppPreferences) component.appPreferencesProvider.get();
        activity.settingsHelper = (AuthSessionManager) component.authSessionManagerProvider.get();
    }

    @Override
    public final ClassKeyMap c() {
        IndexedBuilder builder = new IndexedBuilder(25);
        Boolean enabled = Boolean.TRUE;
        Map keys = (LinkedHashMap) builder.entries;
        // These 24 keys must match, in the same order, the keys that
        // ViewModelFactoryComponentImpl.a() maps to providers. A key added on one side only leaves
        // the two maps out of step.
        keys.put("ke.p", enabled);
        keys.put("zf.c0", enabled);
        keys.put("ye.i0", enabled);
        keys.put("le.s", enabled);
        keys.put("gf.f", enabled);
        keys.put("qe.b", enabled);
        keys.put("me.j", enabled);
        keys.put("ue.v", enabled);
        keys.put("lf.o6", enabled);
        keys.put("of.i2", enabled);
        keys.put("pe.p", enabled);
        keys.put("qe.q", enabled);
        keys.put("kf.g1", enabled);
        keys.put("tf.i", enabled);
        keys.put("wf.x", enabled);
        keys.put("oe.e0", enabled);
        keys.put("ye.t0", enabled);
        keys.put("ue.b1", enabled);
        keys.put("te.j", enabled);
        keys.put("ag.r0", enabled);
        keys.put("ve.n", enabled);
        keys.put("ie.b0", enabled);
        keys.put("we.e0", enabled);
        keys.put("ve.b0", enabled);
        // The empty branch is never taken here because 24 keys are always added. The result is a
        // read-only view.
        Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
        return new ClassKeyMap(map);
    }

    @Override
    public final MultiHandler d() {
        // Returns a new builder on every call, made with the same arguments used in a().
        return new MultiHandler(applicationComponent, false, activityRetainedComponent, 7);
    }
}
