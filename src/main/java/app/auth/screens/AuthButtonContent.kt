/*
 * Fills the login submit button with a small white spinner while isLoading is true, and otherwise
 * with a label for the current sign-in method.
 */
package app.auth.screens

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.theme.ParkColors
import app.theme.Typography

@Composable
internal fun AuthButtonContent(
    isLoading: Boolean,
    authMethod: LoginInputType,
    mobileText: String,
    emailText: String,
    isMobileColor: Boolean,
    colors: ParkColors
) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        // Only LoginInputType.MOBILE shows mobileText; any other method shows emailText.
        // isMobileColor picks white over the theme's textPrimary, and PhoneLoginContent passes the
        // button's enabled flag here.
        Text(
            text = if (authMethod == LoginInputType.MOBILE) mobileText else emailText,
            color = if (isMobileColor) Color.White else colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Typography.fontFamily
        )
    }
}
