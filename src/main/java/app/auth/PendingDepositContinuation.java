/*
 * Holds the suspended state of PendingDepositViewModel.processPendingDeposit. Besides the resume
 * result and label, it keeps slots for a source view model and a PendingWalletDeposit across
 * suspension. Resuming sets the sign bit of label and calls processPendingDeposit on owner again
 * with itself.
 */
package app.auth;

import ir.ralbeto.app.data.network.dto.PendingWalletDeposit;

public final class PendingDepositContinuation extends tg.b_2 {
    public PendingDepositViewModel source;
    public final PendingDepositViewModel owner;
    public PendingWalletDeposit deposit;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.processPendingDeposit(this);
    }

    public PendingDepositContinuation(PendingDepositViewModel pendingDepositViewModel, tg.b_2 continuation) {
        super(continuation);
        this.owner = pendingDepositViewModel;
    }
}
