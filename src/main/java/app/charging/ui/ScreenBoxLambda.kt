/*
 * Hosts the charging screen body in a full-size BoxWithConstraints. This lets ContentColumn size
 * itself from the space left after innerPadding and the navigation-bar insets.
 */
package app.charging.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ContentBox(
    innerPadding: PaddingValues,
    backgroundColor: Color,
    currency: String,
    state: ChargingUiState,
    localizedPremium: Color,
) {
    // background is applied before both paddings, so the color also fills the inset area while the
    // content is pushed inward.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(innerPadding)
            .navigationBarsPadding(),
    ) {
        ContentColumn(
            currency,
            state,
            localizedPremium,
        )
    }
}
