/*
 * Holds one shared AnimationHost built from the new-version button content with a false flag.
 */
package app.config;

import app.ui.AnimationHost;

public abstract class DefaultConfigs {
    public static final AnimationHost DEFAULT_CONFIG = new AnimationHost(NewVersionButtonContentKt.getNewVersionButtonContent(), false, 949828582);
}
