package ir.ralbeto.app;

import androidx.lifecycle.b1_2;

import app.builders.IndexedBuilder;
import app.callbacks.ComponentMarker;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$ViewModelFactoriesEntryPoint;

import app.zip.extra.ClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-view-model component. It owns 24 SwitchingProviders with ids 0 to 23 in field order, all
 * sharing one savedStateOwner.
 */
public final class ViewModelFactoryComponentImpl implements HiltViewModelFactory$ViewModelFactoriesEntryPoint, ComponentMarker  {

    public final SwitchingProvider kePProvider;
    public final SwitchingProvider zfC0Provider;
    public final SwitchingProvider yeI0Provider;
    public final SwitchingProvider leSProvider;
    public final SwitchingProvider gfFProvider;
    public final SwitchingProvider qeBProvider;
    public final SwitchingProvider meJProvider;
    public final SwitchingProvider ueVProvider;
    public final SwitchingProvider lfO6Provider;
    public final SwitchingProvider ofI2Provider;
    public final SwitchingProvider pePProvider;
    public final SwitchingProvider qeQProvider;
    public final SwitchingProvider kfG1Provider;
    public final SwitchingProvider tfIProvider;
    public final SwitchingProvider wfXProvider;
    public final SwitchingProvider oeE0Provider;
    public final SwitchingProvider yeT0Provider;
    public final SwitchingProvider ueB1Provider;
    public final SwitchingProvider teJProvider;
    public final SwitchingProvider agR0Provider;
    public final SwitchingProvider veNProvider;
    public final SwitchingProvider ieB0Provider;
    public final SwitchingProvider weE0Provider;
    public final SwitchingProvider veB0Provider;

    /**
     * Read by SwitchingProvider only when get runs for ids 7 and 22.
     */
    public final b1_2 savedStateOwner;

    public ViewModelFactoryComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, b1_2 savedStateOwner) {
        this.savedStateOwner = savedStateOwner;
        // Each provider gets this component, so lookups of savedStateOwner go through here. The
        // providers are created once per component and reused by every a() call.
        this.kePProvider = new SwitchingProvider(applicationComponent, this, 0);
        this.zfC0Provider = new SwitchingProvider(applicationComponent, this, 1);
        this.yeI0Provider = new SwitchingProvider(applicationComponent, this, 2);
        this.leSProvider = new SwitchingProvider(applicationComponent, this, 3);
        this.gfFProvider = new SwitchingProvider(applicationComponent, this, 4);
        this.qeBProvider = new SwitchingProvider(applicationComponent, this, 5);
        this.meJProvider = new SwitchingProvider(applicationComponent, this, 6);
        this.ueVProvider = new SwitchingProvider(applicationComponent, this, 7);
        this.lfO6Provider = new SwitchingProvider(applicationComponent, this, 8);
        this.ofI2Provider = new SwitchingProvider(applicationComponent, this, 9);
        this.pePProvider = new SwitchingProvider(applicationComponent, this, 10);
        this.qeQProvider = new SwitchingProvider(applicationComponent, this, 11);
        this.kfG1Provider = new SwitchingProvider(applicationComponent, this, 12);
        this.tfIProvider = new SwitchingProvider(applicationComponent, this, 13);
        this.wfXProvider = new SwitchingProvider(applicationComponent, this, 14);
        this.oeE0Provider = new SwitchingProvider(applicationComponent, this, 15);
        this.yeT0Provider = new SwitchingProvider(applicationComponent, this, 16);
        this.ueB1Provider = new SwitchingProvider(applicationComponent, this, 17);
        this.teJProvider = new SwitchingProvider(applicationComponent, this, 18);
        this.agR0Provider = new SwitchingProvider(applicationComponent, this, 19);
        this.veNProvider = new SwitchingProvider(applicationComponent, this, 20);
        this.ieB0Provider = new SwitchingProvider(applicationComponent, this, 21);
        this.weE0Provider = new SwitchingProvider(applicationComponent, this, 22);
        this.veB0Provider = new SwitchingProvider(applicationComponent, this, 23);
    }

    @Override
    public final void b() {
        Map map = Collections.EMPTY_MAP;
    }

    @Override
    public final ClassKeyMap a() {
        // The LinkedHashMap keeps insertion order. These keys must match
        // ActivityComponentImpl.c(), which lists the same 24 keys in the same order.
        Map providers = (LinkedHashMap) new IndexedBuilder(25).entries;
        providers.put("ke.p", this.kePProvider);
        providers.put("zf.c0", this.zfC0Provider);
        providers.put("ye.i0", this.yeI0Provider);
        providers.put("le.s", this.leSProvider);
        providers.put("gf.f", this.gfFProvider);
        providers.put("qe.b", this.qeBProvider);
        providers.put("me.j", this.meJProvider);
        providers.put("ue.v", this.ueVProvider);
        providers.put("lf.o6", this.lfO6Provider);
        providers.put("of.i2", this.ofI2Provider);
        providers.put("pe.p", this.pePProvider);
        providers.put("qe.q", this.qeQProvider);
        providers.put("kf.g1", this.kfG1Provider);
        providers.put("tf.i", this.tfIProvider);
        providers.put("wf.x", this.wfXProvider);
        providers.put("oe.e0", this.oeE0Provider);
        providers.put("ye.t0", this.yeT0Provider);
        providers.put("ue.b1", this.ueB1Provider);
        providers.put("te.j", this.teJProvider);
        providers.put("ag.r0", this.agR0Provider);
        providers.put("ve.n", this.veNProvider);
        providers.put("ie.b0", this.ieB0Provider);
        providers.put("we.e0", this.weE0Provider);
        providers.put("ve.b0", this.veB0Provider);
        // The map is never empty here, so a() always returns a new unmodifiable view over the
        // provider map it just built.
        Map map = providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers);
        return new ClassKeyMap(map);
    }
}
