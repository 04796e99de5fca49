/*
 * Renders the inside of a membership submit button. While a request is in flight it shows a small
 * black spinner. Otherwise it shows a single-line label whose wording depends on whether the
 * request adds a vehicle, and whose colour shows whether submission is allowed.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.groups.pickLocalized
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun RowScope.MembershipActionButtonContent(
    isLoading: Boolean,
    groupId: String,
    requestType: MembershipRequestType,
    canSubmit: Boolean,
    theme: ParkColors
) {
    // isLoading takes priority: while it is true, neither requestType nor canSubmit changes what
    // is drawn.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = Color.Black,
            strokeWidth = 2.dp
        )
    } else {
        // Only ADD_VEHICLE gets the save-changes wording, and every other request type gets the
        // submit-request wording. Each choice is passed to pickLocalized with groupId first,
        // followed by the Persian, English and Arabic versions.
        val isAddVehicle = requestType == MembershipRequestType.ADD_VEHICLE
        Text(
            text = pickLocalized(
                groupId,
                if (isAddVehicle) "ثبت تغییرات عضویت" else "ثبت درخواست عضویت",
                if (isAddVehicle) "Save membership changes" else "Submit membership request",
                if (isAddVehicle) "حفظ تغييرات العضوية" else "إرسال طلب العضوية",
            ),
            color = if (canSubmit) Color.Black else theme.textDisabled,
            maxLines = 1,
            style = TextStyle(
                fontFamily = Typography.fontFamily,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
