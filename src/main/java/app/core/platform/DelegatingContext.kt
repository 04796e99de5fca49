package app.core.platform

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources

// Serves assets and resources from the delegate context instead of the base one.
internal class DelegatingContext(
    base: Context,
    private val delegate: Context
) : ContextWrapper(base) {
        /**
         * Only assets and resources come from the delegate; every other call still goes to the
         * base context.
         */
        override fun getAssets(): AssetManager {
            return delegate.assets
        }

        override fun getResources(): Resources {
            return delegate.resources
        }
    }
