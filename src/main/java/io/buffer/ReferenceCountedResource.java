/*
 * Base for a random-access resource read through positioned sources. Each newPositionedSource call
 * counts one more open source. close marks the resource closed but runs onClose only if that count
 * is zero at that moment. Subclasses supply offset reads, the size and the release step.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ReferenceCountedResource implements Closeable {
    /**
     * Once set, no new positioned sources or size queries are allowed.
     */
    public boolean closed;
    public int openCount;
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public final void close() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        int count;
        try {
            // A repeated close returns at once, so onClose cannot run twice from this method.
            if (this.closed) {
                return;
            }
            this.closed = true;
            // The count is copied under the lock and checked after unlocking, so onClose runs
            // without holding the lock.
            count = this.openCount;
        } finally {
            reentrantLock.unlock();
        }
        // Released only once no positioned source is still open.
        if (count != 0) {
            return;
        }
        onClose();
    }

    public final ResourceSource newPositionedSource(long j) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // The count rises under the same lock that close reads it under, so a source cannot be
            // handed out after close has taken its count.
            this.openCount++;
            reentrantLock.unlock();
            return new ResourceSource(this, j);
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    public abstract void onClose();

    public abstract int read(long j, byte[] bArr, int i, int i2);

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        // The closed check is made under the lock, but fileSize itself runs after unlocking.
        return fileSize();
    }

    public abstract long fileSize() throws IOException;
}
