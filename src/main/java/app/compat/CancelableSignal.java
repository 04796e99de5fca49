/*
 * Cancels an optional platform CancellationSignal at most once and then wakes any threads waiting
 * on this object's monitor.
 */
package app.compat;

import android.os.CancellationSignal;

public final class CancelableSignal {

  public boolean canceled;
  public CancellationSignal signal;

  public final void cancel() {
    CancellationSignal signal;
    synchronized (this) {
      boolean isAlreadyCanceled = canceled;
      if (isAlreadyCanceled) return;

      canceled = true;
      signal = this.signal;
    }

    // The signal is cancelled outside the lock, and waiters are notified even if that call throws.
    if (signal != null) {
      try {
        signal.cancel();
      } catch (Throwable e) {
        synchronized (this) {
          notifyAll();
        }
        throw e;
      }
    }

    synchronized (this) {
      notifyAll();
    }
  }
}
