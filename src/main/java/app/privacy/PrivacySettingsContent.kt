/*
 * Lays out the privacy settings page: a top bar with back and help actions, then an
 * account-security heading and two menu rows, for password and for active devices. Every visible
 * label goes through localizedText with a Persian, an English and an Arabic string and the
 * userName argument. The help action opens the shared help sheet by setting sheetVisibleState to
 * true. The scaffold shown with it draws the sheet and sets the flag back to false.
 */
package app.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.profile.privacy.localizedText
import ir.ralbeto.app.ui.features.profile.privacy.PrivacyMenuRow
import ir.sarava.mynexpark.R

// The scaffold's padding values are received but not applied.
@Composable
fun PrivacySettingsContent(
    theme: ParkColors,
    userName: String,
    onBackClick: () -> Unit,
    sheetVisibleState: MutableState<Boolean>,
    onPasswordClick: () -> Unit,
    onActiveDevicesClick: () -> Unit,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.background),
    ) {
        // Because remember has no key, the lambda is built once and keeps the state object from
        // the first composition. Passing a different MutableState later does not change what the
        // help button writes to.
        val onHelpClick = remember {
            { sheetVisibleState.value = true }
        }
        RalbeToPageTopBar(
            title = localizedText(userName, "حریم خصوصی", "Privacy", "الخصوصية"),
            onBackClick = onBackClick,
            onHelpClick = onHelpClick,
        )
        // The section is indented 20 dp on both sides and 18 dp below the top bar. The heading's
        // Start alignment follows the layout direction, so in right-to-left locales it sits at the
        // right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 18.dp),
        ) {
            Text(
                text = localizedText(userName, "امنیت حساب", "Account security", "أمان الحساب"),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = theme.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                ),
            )
            Spacer(
                modifier = Modifier.height(7.dp),
            )
            // The rows only forward clicks; whatever a tap does is left to the callbacks the
            // caller passes in.
            PrivacyMenuRow(
                title = localizedText(userName, "گذرواژه", "Password", "كلمة المرور"),
                iconRes = R.drawable.ic_password,
                onClick = onPasswordClick,
            )
            Spacer(
                modifier = Modifier.height(6.dp),
            )
            PrivacyMenuRow(
                title = localizedText(userName, "دستگاه های فعال", "Active devices", "الأجهزة النشطة"),
                iconRes = R.drawable.ic_active_devices,
                onClick = onActiveDevicesClick,
            )
        }
    }
}
