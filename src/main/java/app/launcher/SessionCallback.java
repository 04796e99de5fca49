/*
 * An ActionCallback that keeps at most one CallbackSession, built from the AcceptCallback and the
 * Function2 currently in the State. Events sent to this callback are also offered to the live
 * session's channel. Invoking the action completes that channel, and restartWith replaces the
 * session with a new one created with the true flag. cancelCurrent cancels the session but keeps
 * the field set, so a later invokeAction or restartWith decides whether to replace it.
 */
package app.launcher;

import app.navigation.ActionCallback;
import app.navigation.CallbackEvent;

import app.compose.runtime.CallbackSession;

import app.channel.EventChannel;

import app.function.Function2;

import app.support.WalletSubscriptionKt;

import app.async.AcceptCallback;

import app.state.State;

public final class SessionCallback extends ActionCallback {
    public final AcceptCallback callback;
    /**
     * Null until the first invokeAction or restartWith.
     */
    public CallbackSession session;
    public final State state;

    public SessionCallback(boolean z, AcceptCallback acceptCallback, State state) {
        super(z);
        this.callback = acceptCallback;
        this.state = state;
    }

    @Override
    public final void cancelCurrent() {
        CallbackSession current = this.session;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public final void sendEvent(CallbackEvent event) {
        super.sendEvent(event);
        CallbackSession current = this.session;
        if (current != null) {
            ((EventChannel) current.channel).offer(event);
        }
    }

    @Override
    public final void invokeAction() {
        CallbackSession current = this.session;
        // A session that never started is cancelled and rebuilt, so it picks up the current State
        // value. A started session is kept and only has its channel completed.
        if (current != null && !current.started) {
            current.cancel();
            this.session = null;
        }
        if (this.session == null) {
            this.session = new CallbackSession(this.callback, false, (Function2) this.state.getValue());
        }
        CallbackSession active = this.session;
        if (active != null) {
            WalletSubscriptionKt.complete((EventChannel) active.channel);
        }
    }

    @Override
    public final void restartWith(CallbackEvent event) {
        super.restartWith(event);
        CallbackSession current = this.session;
        if (current != null) {
            current.cancel();
        }
        // The State is read again here, so a restart always uses the latest Function2.
        this.session = new CallbackSession(this.callback, true, (Function2) this.state.getValue());
    }
}
