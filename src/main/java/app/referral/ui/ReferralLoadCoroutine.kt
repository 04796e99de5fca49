package app.referral.ui

import kotlinx.coroutines.flow.flow
import app.remote.ReferralCodeFlow
import app.result.CarsCoroutine
import app.result.NamedRepeatablePopulateActionCoroutine
import ir.ralbeto.app.data.remote.dto.ReferralItemDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun ReferralViewModel.loadReferralCode(startTime: Long) {
    // The minimum delay runs before any state change, so loading stays visible for at least 500
    // ms.
    val result = flow(ReferralCodeFlow(repository, null, 0)).first(FirstResultPredicate(2, null, 0))
    waitMinimumDelay(startTime)
    // A result of neither type leaves the state untouched, so isCodeLoading stays true.
    if (result is CarsCoroutine) {
        uiState.update {
            // value must be a String, or the cast throws.
            it.copy(referralCode = result.value as String, isCodeLoading = false, codeErrorMessage = null)
        }
    } else if (result is NamedRepeatablePopulateActionCoroutine) {
        uiState.update {
            it.copy(isCodeLoading = false, codeErrorMessage = result.message)
        }
    }
}

internal suspend fun ReferralViewModel.loadReferralStats(startTime: Long) {
    val result = flow(ReferralCodeFlow(repository, null, 1)).first(FirstResultPredicate(2, null, 1))
    waitMinimumDelay(startTime)
    if (result is CarsCoroutine) {
        // An empty list gives no invites but still clears the loading flag.
        val invites = (result.value as Iterable<ReferralItemDto>).map { dto ->
            val mobile = dto.referred.mobile
            val reward = dto.reward
            RewardedInvite(reward, mobile)
        }
        uiState.update {
            it.copy(invites = invites, isInvitesLoading = false, invitesErrorMessage = null)
        }
    } else if (result is NamedRepeatablePopulateActionCoroutine) {
        uiState.update {
            it.copy(isInvitesLoading = false, invitesErrorMessage = result.message)
        }
    }
}
