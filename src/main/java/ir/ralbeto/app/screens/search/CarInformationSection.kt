package ir.ralbeto.app.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.carsearch.ui.PlateParts
import app.core2.DigitsEncoder
import app.support.mapDigitToLetter
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.screens.NexCompactLicensePlate

/**
 * The car information card of the operator's car search: the plate, the car's details, its owner
 * and its vouchers. Without car information only the plate parts are shown.
 */
@Composable
fun CarInformationSectionCompact(
    navController: NavController,
    carInformation: CarInformationData?,
    carSpecs: CarSpecsDto?,
    plateParts: PlateParts?,
    iconMap: Map<String, String>,
    actions: List<TileMenu>,
    vouchers: List<VoucherDataDto>,
    onCallOwner: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onFinish: () -> Unit,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
) {
    val plate = carInformation?.carPlate
    val parts = plateParts ?: PlateParts(
        plate?.fd?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty(),
        plate?.character?.toString()?.let { mapDigitToLetter(it) }.orEmpty(),
        plate?.sd?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty(),
        plate?.city?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty(),
    )
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("اطلاعات خودرو", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F8FA))
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text("پلاک خودرو :", color = Color.Black, fontWeight = FontWeight.Bold)
                    NexCompactLicensePlate(parts.p1, parts.p2, parts.p3, parts.p4)
                }
                val specs = carInformation?.carSpecs
                listOfNotNull(specs?.manufacturer, specs?.model).joinToString(" ").takeIf { it.isNotBlank() }?.let { carInfoRow("مدل:", it) }
                specs?.type?.let { carInfoRow("نوع:", it) }
                carInformation?.year?.let { carInfoRow("سال ساخت:", DigitsEncoder.encode(it)) }
                carInformation?.owner?.let { owner ->
                    carInfoRow("مالک:", listOfNotNull(owner.firstName, owner.lastName).joinToString(" "))
                    owner.mobile?.let { carInfoRow("موبایل:", it) }
                }
                carInformation?.verifiedByNaja?.let { carInfoRow("احراز مالکیت:", if (it) "بله" else "خیر") }
            }
        }
        Text("کوپن‌های خودرو", color = Color.Black, fontWeight = FontWeight.Bold)
        if (vouchers.isEmpty()) {
            Text("کوپنی برای این خودرو ثبت نشده است", color = Color.Gray)
        }
        vouchers.forEach { voucher ->
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                Column(Modifier.padding(12.dp)) {
                    carInfoRow("مبلغ:", DigitsEncoder.encode("%,d".format(voucher.amount)))
                    voucher.status?.let { carInfoRow("وضعیت:", it) }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Button(onClick = onFinish, modifier = Modifier.fillMaxWidth()) { Text("بازگشت") }
    }
}

/** One title and value row of the car information card. */
@Composable
fun carInfoRow(title: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(title, color = Color.Gray)
        Text(value, color = Color.Black, fontWeight = FontWeight.Bold)
    }
}
