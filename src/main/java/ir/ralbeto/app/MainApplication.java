package ir.ralbeto.app;

import android.app.Application;

import app.session2.TokenManager;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.maplibre.android.MapLibre;
import support.AppContextHolder;

public final class MainApplication extends Application implements ImageLoaderFactory, GeneratedComponentManagerHolder {

    // Отслеживаем, был ли уже вызван inject()
    public boolean injected = false;

    /**
     * Creates the application component on the first generatedComponent call and keeps it.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new ApplicationComponentImpl(new ApplicationContextModule(this)));
    public TokenManager tokenManager;
    /**
     * Built on the first getImageLoader call, so newImageLoader returns that same instance every
     * time.
     */
    public final Lazy<ImageLoader> imageLoaderLazy = LazyKt.lazy(new ImageLoaderFactory2(this));

    public final ImageLoader getImageLoader() {
        return this.imageLoaderLazy.getValue();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Returns the same object that injectOnce casts to MainApplication_GeneratedInjector.
        return componentManager.generatedComponent();
    }

    public final void injectOnce() {
        // The flag is set before injecting, so a reentrant call skips the injection.
        if (!injected) {
            injected = true;
            ((MainApplication_GeneratedInjector) componentManager.generatedComponent()).injectMainApplication(this);
        }
        // This runs after the injection check on every call, so the base onCreate sees tokenManager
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
        AppContextHolder.setAppContext(getApplicationContext());
        // MapLibre is initialized with this context after injection and before the background
        // launch.
        MapLibre.getInstance(this);

        // 3. Запуск фоновых задач
        // The task runs on the IO dispatcher, inside a scope tied to a newly created job.
        TokenMigrationKt.launchTokenMigration(this);
    }
}
