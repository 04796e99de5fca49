/*
 * Draws a white, full-width header. The header holds a row with two icon buttons, whose click
 * handlers f7.t_2 builds from the shared NavController, and below that row a bold title aligned to
 * the right. The navController and title are captured at construction and read again on each
 * invocation.
 */
package app.fee.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

class FeeHeaderContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val title: String
    val navController: NavController
    /**
     * The arity of 2 matches invoke's composer and change-flag parameters.
     */
    constructor(navController: NavController, title: String) : super(2) {
        this.title = title
        this.navController = navController
    }
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The white, fill-width modifier passes through s1.h_2.h first, and the 8dp by 4dp padding
        // is chained after the result.
        Column(
            modifier = s1.h_2.h(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ).padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.g,
                verticalAlignment = Alignment.l
            ) {
                // The two buttons differ only in the integer passed to f7.t_2 (4 here, 5 for the
                // trailing button) and in the icon content taken from FeeHeaderIcons. Both buttons
                // share the same NavController.
                IconButton(
                    onClick = f7.t_2(navController, 4),
                    content = FeeHeaderIcons.leadingIcon
                )
                IconButton(
                    onClick = f7.t_2(navController, 5),
                    content = FeeHeaderIcons.trailingIcon
                )
            }
            // The title sits below the button row and fills the width. The right alignment plus
            // 12dp by 8dp padding places it at the trailing edge, inset from the header border.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
        }
    }
}
