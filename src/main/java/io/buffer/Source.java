/*
 * Declares a closeable byte origin that reads into a Buffer and exposes its Timeout.
 */
package io.buffer;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long j);

    Timeout timeout();
}
