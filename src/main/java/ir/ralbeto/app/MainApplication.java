package ir.ralbeto.app;

import android.app.Application;

import app.callbacks.ValueProvider;
import app.compose.pointer.ContinuationTask;
import app.compose.runtime.IndexedSupplier;
import app.coroutines.CancelEvent;
import app.coroutines.CoroutineLauncher;
import app.coroutines.Policy;
import app.dispatchers.IoDispatchers;
import app.dispatchers.SchedulerDispatcher;
import app.lazy.SynchronizedLazyImpl;
import app.session2.TokenManager;
import app.support.CoroutineContextKt;
import app.support.LazyFactoryKt;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import org.maplibre.android.MapLibre;

public final class MainApplication extends Application implements ImageLoaderFactory, ValueProvider {

    // Отслеживаем, был ли уже вызван inject()
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.c_2 componentManager = new dagger.hilt.android.internal.managers.c_2(new IndexedSupplier(21, this));
    public TokenManager preferences;
    /**
     * Built on the first getImageLoader call, so newImageLoader returns that same instance every
     * time.
     */
    public final SynchronizedLazyImpl imageLoaderLazy = LazyFactoryKt.lazy(new ImageLoaderProvider(this));

    public final ImageLoader getImageLoader() {
        return (ImageLoader) this.imageLoaderLazy.getValue();
    }

    @Override
    public final Object provide() {
        // Returns the same object that injectOnce casts to MainApplication_GeneratedInjector.
        return componentManager.b();
    }

    public final void injectOnce() {
        // The flag is set before injecting, so a reentrant call skips the injection.
        if (!injected) {
            injected = true;
            ((MainApplication_GeneratedInjector) componentManager.b()).injectMainApplication(this);
        }
        // This runs after the injection check on every call, so the base onCreate sees preferences
        // already set.
        super.onCreate();
    }

    @Override
    public final ImageLoader newImageLoader() {
        return getImageLoader();
    }


    @Override
    public final void onCreate() {
        // 1. Инъекция
        injectOnce();

        // 2. MapLibre
        getApplicationContext();
        // MapLibre is initialized with this context after injection and before the background
        // launch.
        MapLibre.getInstance(this);

        // 3. Запуск фоновых задач
        final CancelEvent mainDispatcher = CoroutineLauncher.newJob();
        final SchedulerDispatcher defaultDispatcher = Policy.dispatcher;
        // The task runs on the IO dispatcher, inside a scope tied to the newly created job.
        CoroutineLauncher.launch(CoroutineLauncher.scope(CoroutineContextKt.plus(mainDispatcher, IoDispatchers.IO)), null, null, new ContinuationTask(this, null, 6), 3);
    }
}
