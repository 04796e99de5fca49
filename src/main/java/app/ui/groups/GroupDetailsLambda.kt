/*
 * Renders one group membership row for a plate. The row has a text column with a title, a status
 * message chosen by the membership's status and an optional request date, followed by a license
 * plate drawing built from the membership's four plate parts. The class captures the membership,
 * plate number, title and date when it is built. invoke, called with a column scope, a composer
 * and an int, lays them all out in a single row. Every localized string and every localized plate
 * part comes from passing plateNumber along to pickLocalized or DigitConverter.localizeDigits.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlate
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.theme.RalbeToTheme
import kotlin.jvm.internal.Lambda

/**
 * Holds the values the row reads. All are read-only and fixed for the life of the instance, so a
 * changed title, status or date needs a new instance. requestDate may be null.
 */
class GroupDetailsLambda(
    val membership: GroupMembershipPlateUiModel,
    val plateNumber: String,
    val title: String,
    val requestDate: String?,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, idx: Int) {
        // SpaceBetween keeps the text block at the start and the plate at the end. Vertical
        // centering lines the plate up against however many lines the text column takes.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the text column all the width left after the 14dp spacer and the
            // plate. A long title is therefore cut with an ellipsis on one line instead of pushing
            // the plate out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = RalbeToTheme.colors.textPrimary,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(7.dp))
                // The when is an expression with no else branch, so the compiler requires it to
                // cover every SubscriptionStatus value. Adding a status fails compilation until a
                // message is added here. This status line has no maxLines, so it wraps within the
                // column's width, and its 18sp line height sets the spacing between wrapped lines.
                Text(
                    text =
                        when (membership.status) {
                            // Each pickLocalized call takes plateNumber first, then the
                            // Persian, English and Arabic text in that order.
                            SubscriptionStatus.ACTIVE ->
                                pickLocalized(
                                    plateNumber,
                                    "دسترسی گروه برای این پلاک فعال است",
                                    "Group access is active for this plate",
                                    "صلاحية المجموعة مفعلة لهذه اللوحة",
                                )
                            SubscriptionStatus.PENDING ->
                                pickLocalized(
                                    plateNumber,
                                    "درخواست این پلاک در انتظار بررسی است",
                                    "This plate request is pending review",
                                    "طلب هذه اللوحة قيد المراجعة",
                                )
                            SubscriptionStatus.SUSPENDED ->
                                pickLocalized(
                                    plateNumber,
                                    "دسترسی این پلاک تعلیق شده است",
                                    "Access for this plate is suspended",
                                    "تم تعليق صلاحية هذه اللوحة",
                                )
                            SubscriptionStatus.LEFT ->
                                pickLocalized(
                                    plateNumber,
                                    "دسترسی این پلاک با خروج از گروه پایان یافته است",
                                    "Access for this plate ended after leaving the group",
                                    "انتهت صلاحية هذه اللوحة بعد مغادرة المجموعة",
                                )
                            SubscriptionStatus.CANCELED ->
                                pickLocalized(
                                    plateNumber,
                                    "درخواست این پلاک لغو شده است",
                                    "This plate request was canceled",
                                    "تم إلغاء طلب هذه اللوحة",
                                )
                            SubscriptionStatus.REJECTED ->
                                pickLocalized(
                                    plateNumber,
                                    "درخواست این پلاک رد شده است",
                                    "This plate request was rejected",
                                    "تم رفض طلب هذه اللوحة",
                                )
                            SubscriptionStatus.EXPIRED ->
                                pickLocalized(
                                    plateNumber,
                                    "اعتبار دسترسی این پلاک پایان یافته است",
                                    "Access for this plate has expired",
                                    "انتهت صلاحية الوصول لهذه اللوحة",
                                )
                        },
                    modifier = Modifier.fillMaxWidth(),
                    color = RalbeToTheme.colors.textSecondary,
                    fontSize = 10.5.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 18.sp,
                    textAlign = TextAlign.Start,
                )
                // isNullOrBlank skips both null and whitespace-only dates. The 6dp spacer sits
                // inside the check, so no gap is left under the status when there is no date. For
                // example, requestDate " " shows nothing.
                if (!requestDate.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(6.dp))
                    // The date is placed unchanged into each of the three variants; only the label
                    // around it differs.
                    Text(
                        text =
                            pickLocalized(
                                plateNumber,
                                "تاریخ درخواست: $requestDate",
                                "Request date: $requestDate",
                                "تاريخ الطلب: $requestDate",
                            ),
                        modifier = Modifier.fillMaxWidth(),
                        color = RalbeToTheme.colors.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        lineHeight = 17.sp,
                        textAlign = TextAlign.Start,
                    )
                }
            }
            // A fixed 14dp gap between the text column and the plate, present even when the text
            // is short.
            Spacer(modifier = Modifier.width(14.dp))
            // part1, part3 and part4 go through DigitConverter.localizeDigits with plateNumber,
            // while part2 is passed unchanged as firstLetter. composer is the one handed to
            // invoke, so the plate joins the same composition as the row.
            CarsHeroLicensePlate(
                regionCode = DigitConverter.localizeDigits(membership.part1, plateNumber),
                firstLetter = membership.part2,
                digits = DigitConverter.localizeDigits(membership.part3, plateNumber),
                secondLetter = DigitConverter.localizeDigits(membership.part4, plateNumber),
                colors = null,
                composer = composer,
                changed = 0,
                default = 16,
            )
        }
    }
}
