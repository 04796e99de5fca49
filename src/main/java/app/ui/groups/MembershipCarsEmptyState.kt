/*
 * Shows a centered message that explains why no vehicle can be chosen for a group membership.
 * hasVehicles picks one of two explanations, and pickLocalized chooses the Persian, English or
 * Arabic form of it according to language.
 */
package app.ui.groups

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.theme.RalbeToTheme

class MembershipCarsEmptyState(
    private val language: String,
    private val hasVehicles: Boolean
) {

    @Composable
    operator fun invoke() {
        // All three language arguments use the same hasVehicles test, so they always describe the
        // same case. True means the account has vehicles but every eligible plate is already
        // registered for this group. False means no vehicle is registered at all.
        Text(
            pickLocalized(
                language,
                if (hasVehicles) "تمام پلاک های قابل استفاده قبلا برای این گروه ثبت شده اند." else "هیچ خودرویی در حساب شما ثبت نشده است.",
                if (hasVehicles) "All eligible plates are already registered for this group." else "No vehicle is registered in your account.",
                if (hasVehicles) "تم تسجيل جميع اللوحات المؤهلة لهذه المجموعة." else "لا توجد مركبة مسجلة في حسابك."
            ),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                color = RalbeToTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 20.sp,
            ),
            textAlign = TextAlign.Center,
        )
    }
}
