/*
 * Holds one shared java.util.logging Logger, created once when the class loads.
 */
package io.buffer;

import java.util.logging.Logger;

public abstract class Logs {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
