/*
 * Draws one row for an active device: a device-type icon, a text column with the title, app info
 * and IP address, and an optional unlink icon at the end. The class is itself a composable
 * function value, so callers build it with a modifier, the device model, the unlink flag and a
 * color set, then call it with no arguments. All input is fixed at construction, and nothing is
 * remembered between recompositions.
 */
package app.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography.fontFamily as appFontFamily
import ir.ralbeto.app.ui.features.profile.privacy.accentColor
import ir.ralbeto.app.ui.features.profile.privacy.DeviceTypeIcon
import ir.sarava.mynexpark.R

/**
 * Implements the composable lambda type, so an instance can be passed wherever no-argument
 * composable content is expected and is drawn through invoke.
 */
internal class ActiveDeviceContent(
    private val modifier: Modifier,
    private val device: ActiveDeviceUiModel,
    private val showUnlink: Boolean,
    private val colors: ParkColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // fillMaxWidth is chained onto the caller's modifier rather than replacing it, so any
        // padding or click handling the caller supplies still applies to the whole row.
        Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            DeviceTypeIcon(device.type)
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f, true) gives the text column all the width left after the icon, the 14 dp
            // gap and, when shown, the 8 dp gap and the 17 dp unlink icon. Long text is therefore
            // ellipsized instead of pushing the unlink icon out of the row.
            Column(modifier = Modifier.weight(1f, true), horizontalAlignment = Alignment.Start) {
                // A null title is shown as an empty line rather than being skipped, so the two
                // lines below keep their positions.
                Text(
                    text = device.title.orEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                        lineHeight = 18.sp
                    )
                )
                Spacer(modifier = Modifier.height(1.dp))
                // The middle line uses a smaller 11 sp size and normal weight, set one step below
                // the 13 sp medium-weight title.
                Text(
                    text = device.appInfo,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        lineHeight = 16.sp
                    )
                )
                Spacer(modifier = Modifier.height(1.dp))
                // The IP line uses the tertiary text color at 10 sp, so it reads as the least
                // important detail. A null ip gives an empty line.
                Text(
                    text = device.ip.orEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textTertiary,
                        fontSize = 10.sp,
                        fontFamily = appFontFamily,
                        lineHeight = 14.sp
                    )
                )
            }
            // When showUnlink is false, both the spacer and the icon are left out, and the
            // weighted text column takes up that width.
            if (showUnlink) {
                Spacer(modifier = Modifier.width(8.dp))
                // contentDescription is null, so accessibility services get no label for this
                // icon. It is tinted with accentColor rather than a color from colors.
                Icon(
                    painter = painterResource(R.drawable.ic_unlink),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = accentColor
                )
            }
        }
    }
}
