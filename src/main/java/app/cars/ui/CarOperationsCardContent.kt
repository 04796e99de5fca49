/*
 * Builds operations-card content as a ColumnScope lambda: a centred column holding an action icon,
 * a 2dp gap and one bold line of text. The icon sizes and the font size grow linearly with
 * density. isActive only passes through to the icon.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.cars.ActionIconPlaceholder
import ir.sarava.mynexpark.R

internal fun CarOperationsCardContent(
    isActive: Boolean,
    density: Float,
    textColor: Color,
    text: String,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // icon and its box grow by 4dp per density step
        val growth = 4 * density
        // With density 2, growth is 8, so the two sizes passed become 36dp and 30dp. With density
        // 0 they stay at 28dp and 22dp.
        ActionIconPlaceholder(
            isActive,
            (28 + growth).dp,
            R.drawable.ic_car_operations,
            (22 + growth).dp,
        )
        Spacer(Modifier.height(2.dp))
        // The font size follows density * 1.5 + 12: density 0 gives 12sp and density 2 gives 15sp.
        // lineHeight stays at 16sp whatever the font size. maxLines = 1 keeps longer text on a
        // single line.
        Text(
            text = text,
            maxLines = 1,
            style = TextStyle(
                color = textColor,
                fontSize = (density * 1.5f + 12f).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                lineHeight = 16.sp,
            ),
        )
    }
}
