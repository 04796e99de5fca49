/*
 * Lists referral reward history rows in a column padded 16 dp on each side. A 1 dp divider is
 * drawn above every ReferralRewardHistoryRow, and each row receives the language and its item. An
 * empty list leaves the column empty.
 */
package app.referral.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.referral.ReferralRewardHistoryRow
import referral.ReferralRewardItem
import app.theme.ParkColors

class ItemListContent(
    private val items: List<ReferralRewardItem>,
    private val colors: ParkColors,
    private val highlighted: Boolean,
    private val language: String,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each row is preceded by a thin divider line.
            for (item in items) {
                // The divider is slightly stronger when highlighted: the theme's divider colour at
                // alpha 0.25 instead of 0.2.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.divider.copy(alpha = if (highlighted) 0.25f else 0.2f)),
                )
                // Rows follow the list order, and no divider is drawn after the last row.
                ReferralRewardHistoryRow(language, item)
            }
        }
    }
}
