/*
 * Declares a closeable, flushable byte destination that takes bytes from a Buffer, with a long
 * count, and exposes its Timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long j);
}
