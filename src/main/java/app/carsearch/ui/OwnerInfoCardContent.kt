/*
 * Builds the body of the owner card as a padded column. It holds rows for owner name, ownership
 * verification, exit permit status and groups, and each row appears only when its data is present.
 * With a null carInfo, only the group row can still appear, since it reads the separate groups
 * list.
 */
package app.carsearch.ui

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.screens.search.carInfoRow
import ir.ralbeto.app.screens.search.carInfoRowWithRollUp

class OwnerInfoCardContent(
    private val carInfo: CarInformationData?,
    private val groups: List<String>
) : @Composable ColumnScope.() -> Unit {
    
    @Composable
    override fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // نمایش نام مالک
            val ownerName = carInfo?.owner?.let { 
                "${it.firstName ?: ""} ${it.lastName ?: ""}"
            }
            
            // Missing name parts become empty strings, so an owner with both names null yields a
            // single space. isBlank rejects that, and a null owner gives a null name, so neither
            // case draws the row.
            if (ownerName != null && !ownerName.isBlank() && ownerName != " ") {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = s1.n_2.g
                ) {
                    Text(
                        text = "مالک :",
                        color = Color.Black,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = ownerName,
                        color = Color.DarkGray,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            
            // احراز مالکیت
            val isVerified = carInfo?.verifiedByNaja
            // A null value hides the row; true shows the first label and false the second.
            if (isVerified != null) {
                carInfoRow("احراز مالکیت:", if (isVerified) "بله" else "خیر")
            }
            
            // مجوز خروج
            carInfo?.status?.let { status ->
                val displayText = when (status) {
                    "permissible" -> "دارد"
                    "not_permissible" -> "ندارد"
                    else -> status
                }
                // Only the two status codes are mapped to labels. Any other status is shown
                // unchanged, and a null status skips the row.
                carInfoRow("مجوز خروج:", displayText)
            }
            
            // گروه‌بندی
            if (groups.isNotEmpty() && groups.any { it != "بدون گروه" }) {
                // The row is shown once any entry differs from "بدون گروه", and the whole list is
                // passed on. For example, ["بدون گروه", "A"] shows both entries, while ["بدون
                // گروه"] alone shows nothing.
                carInfoRowWithRollUp("گروه:", groups)
            }
        }
    }
}
