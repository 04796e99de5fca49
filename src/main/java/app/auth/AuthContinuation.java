/*
 * Holds the suspended state of PendingDepositViewModel.saveSession; when resumed it stores the
 * result, sets the sign bit of label and calls saveSession again with owner, null and itself.
 */
package app.auth;

public final class AuthContinuation extends tg.b_2 {
    public PendingDepositViewModel source;
    public final PendingDepositViewModel owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit and keeps the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return PendingDepositViewModel.saveSession(this.owner, null, this);
    }

    public AuthContinuation(PendingDepositViewModel pendingDepositViewModel, tg.b_2 continuation) {
        super(continuation);
        this.owner = pendingDepositViewModel;
    }
}
