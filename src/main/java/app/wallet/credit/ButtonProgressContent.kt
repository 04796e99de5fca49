package app.wallet.credit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Typography.fontFamily as saravaFontFamily
import o3.e0_2
import u4.b0_2

/**
 * Implements the RowScope lambda type so an instance can be passed directly as Button content.
 * While loading, a 24dp spinner replaces the label.
 */
internal class ButtonProgressContent(private val loading: Boolean) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        if (loading) CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = e0_2.f
        ) else Text("انجام", color = e0_2.f, fontWeight = b0_2.U, fontFamily = saravaFontFamily)
    }
}
