/*
 * Produces the login button's row content, which is a small spinner while loading is true and the
 * bold label otherwise.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as appFontFamily

fun LoginButtonContent2(loading: State<Boolean>): @Composable RowScope.() -> Unit = {
    if (loading.value) {
        // A 20.dp dark-gray spinner with a 2.dp stroke takes the label's place; because
        // loading.value is read inside the lambda, the swap follows each change.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.DarkGray,
            strokeWidth = 2.dp,
        )
    } else {
        // The label uses the app font family at 16.sp.
        Text(
            text = "ورود",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
        )
    }
}
