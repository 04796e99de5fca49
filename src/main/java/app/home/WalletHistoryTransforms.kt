/*
 * Keeps shared lambdas for the wallet history screen: the AnimatedContent transition between
 * history states, two negative size offsets, an empty Boolean callback, and the row key that
 * walletListContent gives each LazyColumn item. itemKey joins twelve transaction fields with "|"
 * and writes null fields as empty text. A null field and an empty one therefore give the same
 * part, and two transactions share a key only when every listed field matches.
 */
package app.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith

object WalletHistoryTransforms {
    /**
     * Only Loading to Content gets the longer entrance: a 240 ms fade plus a slide up from a
     * fortieth of the height, so an 800 px list starts 20 px low. Every other change fades in over
     * 160 ms while the old content fades out over 100 ms.
     */
    val contentTransition: AnimatedContentTransitionScope<WalletHistoryState>.() -> ContentTransform = {
        if (initialState == WalletHistoryState.Loading && targetState == WalletHistoryState.Content) {
            fadeIn(animationSpec = tween(durationMillis = 240, easing = LinearEasing)) +
                slideInVertically(
                    animationSpec = tween(durationMillis = 260, easing = LinearEasing),
                    initialOffsetY = { it / 40 }
                ) togetherWith
                fadeOut(animationSpec = tween(durationMillis = 140, easing = LinearEasing))
        } else {
            fadeIn(animationSpec = tween(durationMillis = 160, easing = LinearEasing)) togetherWith
                fadeOut(animationSpec = tween(durationMillis = 100, easing = LinearEasing))
        }
    }

    val noOpBoolean: (Boolean) -> Unit = {}

    // Negative offsets of a half and a third of the given size.
    val halfSizeUp: (Int) -> Int = { -it / 2 }

    /**
     * Integer division truncates toward zero, so a size of 7 gives -3 from halfSizeUp and -2 here.
     */
    val thirdSizeUp: (Int) -> Int = { -it / 3 }

    // Key built from all transaction fields, joined with "|".
    val itemKey: (WalletHistoryItem) -> String = { item ->
        val transaction = item.transaction
        listOf(
            transaction.type ?: "",
            transaction.action ?: "",
            transaction.method ?: "",
            transaction.status ?: "",
            transaction.amount.toString(),
            transaction.registeredAt?.toString() ?: "",
            transaction.paidAt?.toString() ?: "",
            transaction.rrn ?: "",
            transaction.traceNumber ?: "",
            transaction.terminal ?: "",
            transaction.cardMaskNumber ?: "",
            transaction.referenceData ?: ""
        ).joinToString("|")
    }
}
