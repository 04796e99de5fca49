/*
 * A thread with two behaviours, chosen by which constructor builds it. Mode 0 watches the shared
 * WatchedTimeout queue and fires entries as awaitTimeout hands them out. Mode 1 lowers its own
 * priority and then waits on itself until interrupted.
 */
package io.buffer;

import java.util.concurrent.locks.Lock;

public final class TimeoutWatchdog extends Thread {
    public final int mode;

    public TimeoutWatchdog(String str) {
        super(str);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Fires timed-out entries until the queue reports it is empty.
                while (true) {
                    // An interrupt while waiting is swallowed and the loop starts again, so only
                    // the head check below ends this mode.
                    try {
                        while (true) {
                            Lock lock = WatchedTimeout.access$getLock$cp();
                            lock.lock();
                            WatchedTimeout timedOut;
                            try {
                                timedOut = TimeoutQueue.awaitTimeout();
                                // When awaitTimeout returns the head entry itself, the head is
                                // cleared and the thread ends.
                                if (timedOut == WatchedTimeout.access$getHead$cp()) {
                                    WatchedTimeout.access$setHead$cp(null);
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // timedOut is called after the lock is released, so the callback never
                            // runs while holding the shared queue lock. A null result just loops
                            // back to wait again.
                            if (timedOut != null) {
                                timedOut.timedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
            default:
                // 19 is the lowest thread priority. The thread then waits on its own monitor and
                // returns only when interrupted.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
        }
    }

    public TimeoutWatchdog(ThreadGroup group, String str) {
        super(group, str);
        this.mode = 1;
    }
}
