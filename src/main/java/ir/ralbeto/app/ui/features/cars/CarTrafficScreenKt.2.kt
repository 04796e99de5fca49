@file:JvmName("CarTrafficScreenKt")

package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography
import app.cars.ui.CarFilterField
import app.cars.ui.CarTrafficRecord
import traffic.CarTrafficStrings
import app.cars.ui.ReservationStatus

@Composable
private fun CarTrafficDetailSheet(record: CarTrafficRecord, language: String, onClose: () -> Unit) {
    val palette = RalbeToTheme.colors
    // Keyed on language so the labels are rebuilt only when the language changes, not on every
    // recomposition.
    val labels = remember(language) { CarTrafficStrings(language) }
    // Completed records get AccentColor and the Completed icon; any other status falls back to the
    // secondary text color and the Parking icon.
    val accent = if (record.status == ReservationStatus.Completed) AccentColor else palette.textSecondary
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 8.dp, bottom = 18.dp)) {
        // The circle uses the accent at 13% alpha so the 23dp icon in full accent stands out
        // against a faint tint of the same color.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.13f)),
            contentAlignment = Alignment.Center
        ) {
            CarTrafficIconView(
                if (record.status == ReservationStatus.Completed) CarFilterField.Completed else CarFilterField.Parking,
                accent,
                Modifier.size(23.dp)
            )
        }
        Spacer(Modifier.height(10.dp))
        Text(
            labels.title,
            style = TextStyle(color = palette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
        )
        Spacer(Modifier.height(3.dp))
        Text(
            record.parkingName,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(18.dp))
        CarTrafficDetailRow(labels.labelParkingPlace, record.parkingPlace)
        CarTrafficDetailRow(labels.labelEntryGate, record.entryGate)
        CarTrafficDetailRow(labels.labelEntryTime, formatDate(record.entryMillis, language, "yyyy/MM/dd - HH:mm"))
        CarTrafficDetailRow(labels.labelExitGate, record.exitGate ?: labels.noValue)
        // A null exit time or gate shows the noValue placeholder; the shared date pattern keeps
        // entry and exit rows formatted alike.
        CarTrafficDetailRow(labels.labelExitTime, record.exitMillis?.let { formatDate(it, language, "yyyy/MM/dd - HH:mm") } ?: labels.noValue)
        CarTrafficDetailRow(labels.labelDescription, describeTrafficRecord(record, language))
        // A null fee shows the noFee label instead of a formatted price, so zero and absent stay
        // distinct.
        CarTrafficDetailRow(labels.labelFee, record.feeAmount?.let { formatPrice(it, language) } ?: labels.noFee)
        Spacer(Modifier.height(8.dp))
        // The sheet never dismisses itself; tapping only calls onClose and the caller decides what
        // closes. indication = null removes the ripple.
        Text(
            text = labels.actionLabel,
            modifier = Modifier
                .height(48.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onClose() })
                .padding(horizontal = 20.dp, vertical = 14.dp),
            style = TextStyle(
                color = Color(0xFFFF7474),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            )
        )
    }
}

@Composable
private fun CarTrafficEmptyState(language: String, darkTheme: Boolean) {
    val palette = RalbeToTheme.colors
    val labels = remember(language) { CarTrafficStrings(language) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(if (darkTheme) palette.iconContainer else TrafficAccentColor)
            .padding(vertical = 34.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = labels.emptyMessage,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        )
    }
}

@Composable
private fun CarTrafficFilterChip(
    label: String,
    field: CarFilterField,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit
) {
    val palette = RalbeToTheme.colors
    // Unselected chips always use the container color; highlighted only picks between yellow and
    // the dark fill once the chip is selected.
    val background = when {
        !selected -> palette.iconContainer
        highlighted -> palette.yellow
        else -> Color(0xFF1D242A).copy(alpha = 0.85f)
    }
    // Black text and icon on the yellow fill, white on the dark fill, so selected content stays
    // readable on either background.
    val selectedContent = if (highlighted) Color.Black else Color.White
    val iconTint = if (selected) selectedContent else palette.iconSecondary
    val textColor = if (selected) selectedContent else palette.textSecondary
    Row(
        modifier = Modifier
            .height(38.dp)
            .clip(RoundedCornerShape(50))
            .background(background)
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = { onClick() })
            .padding(horizontal = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CarTrafficIconView(field, iconTint, Modifier.size(16.dp))
        Text(
            text = label,
            maxLines = 1,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                lineHeight = 15.sp
            )
        )
    }
}

@Composable
private fun CarTrafficFilters(
    activeDate: String,
    activeParking: String,
    activeType: String,
    parkingActive: Boolean,
    completedActive: Boolean,
    language: String,
    showCalendar: Boolean,
    onShowDate: () -> Unit,
    onShowPlace: () -> Unit,
    onShowKind: () -> Unit
) {
    // English lays the filters out left to right, every other language right to left.
    CompositionLocalProvider(
        LocalLayoutDirection provides if (language.startsWith("en", ignoreCase = true)) LayoutDirection.Ltr else LayoutDirection.Rtl
    ) {
        // Items follow the layout direction set above, so under right-to-left the date chip sits
        // at the right edge and the row scrolls leftwards.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                // The date chip shows as selected while the calendar is open (showCalendar), not
                // according to activeDate. Every chip here passes false for highlighted, so
                // selected chips use the dark fill.
                CarTrafficFilterChip(activeDate, CarFilterField.Calendar, showCalendar, false, onShowDate)
            }
            item {
                CarTrafficFilterChip(activeParking, CarFilterField.Parking, parkingActive, false, onShowPlace)
            }
            item {
                CarTrafficFilterChip(activeType, CarFilterField.Completed, completedActive, false, onShowKind)
            }
        }
    }
}
