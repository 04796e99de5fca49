/*
 * Two ViewModel extension loaders each take the first non-loading result from ReferralCodeFlow and
 * wait out the shared minimum delay. Then each folds its result into uiState. The code loader
 * stores a string code, and the stats loader maps DTOs to reward items. Each one touches only its
 * own loading flag and error field, so the two can run at the same time without overwriting each
 * other's part.
 */
package app.referral.ui

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.remote.ReferralCodeFlow
import ir.ralbeto.app.data.remote.dto.ReferralItemDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import referral.ReferralRewardItem

internal suspend fun ReferralViewModel.loadReferralCode(startTime: Long) {
    // first skips every LoadingState emission and suspends until some other state arrives.
    val result = flow(ReferralCodeFlow(repository, null, 0)).first { it !is LoadingState<*> }
    waitMinimumDelay(startTime)
    // A result that is neither SuccessState nor ErrorState leaves uiState unchanged, so
    // isCodeLoading stays true.
    if (result is SuccessState<*>) {
        uiState.update {
            it.copy(referralCode = result.data as String, isCodeLoading = false, codeErrorMessage = null)
        }
    } else if (result is ErrorState<*>) {
        uiState.update {
            it.copy(isCodeLoading = false, codeErrorMessage = result.message)
        }
    }
}

internal suspend fun ReferralViewModel.loadReferralStats(startTime: Long) {
    val result = flow(ReferralCodeFlow(repository, null, 1)).first { it !is LoadingState<*> }
    waitMinimumDelay(startTime)
    if (result is SuccessState<*>) {
        // Each DTO becomes one ReferralRewardItem made of the referred mobile and the reward. An
        // empty list gives no invites but still clears isStatsLoading.
        val invites = (result.data as Iterable<ReferralItemDto>).map { dto ->
            val mobile = dto.referred.mobile
            val reward = dto.reward
            ReferralRewardItem(mobile, reward)
        }
        uiState.update {
            it.copy(rewardedInvites = invites, isStatsLoading = false, statsErrorMessage = null)
        }
    } else if (result is ErrorState<*>) {
        uiState.update {
            it.copy(isStatsLoading = false, statsErrorMessage = result.message)
        }
    }
}
