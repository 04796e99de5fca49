/*
 * Builds the body of a car details card as a composable lambda on ColumnScope. It lays out a
 * padded column whose first row always shows a label and the plate drawn from the four PlateParts
 * values. Optional rows for model, color, size, build year and type follow. Color, size and type
 * each come from resolveSpecName, given carSpecs, a key string and the matching carInfo field. A
 * row is added only when isKnownValue accepts the result, so missing data drops the row instead of
 * showing it empty.
 */
package app.carsearch.ui

import androidx.compose.ui.Alignment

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
import app.core2.DigitsEncoder
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import ir.ralbeto.app.screens.NexCompactLicensePlate
import ir.ralbeto.app.screens.search.carInfoRow
import ir.ralbeto.app.screens.search.isKnownValue
import ir.ralbeto.app.screens.search.resolveSpecName

/**
 * Every input is fixed at construction and read again on each invoke, so changing the shown data
 * means building a new instance.
 */
class CarDetailsCardContent(
    private val modelName: String?,
    private val carInfo: CarInformationData?,
    private val plate: PlateParts,
    private val carSpecs: CarSpecsDto
) : @Composable ColumnScope.() -> Unit {
    
    @Composable
    override fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = s1.n_2.g,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "پلاک خودرو :",
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
                NexCompactLicensePlate(plate.p1, plate.p2, plate.p3, plate.p4)
            }
            
            // مدل خودرو
            if (modelName != null) {
                carInfoRow("مدل:", modelName)
            }
            
            // رنگ خودرو
            val colorValue = resolveSpecName(carSpecs, "color", carInfo?.color)
            if (isKnownValue(colorValue)) {
                carInfoRow("رنگ:", colorValue)
            }
            
            // ابعاد خودرو
            val sizeValue = resolveSpecName(carSpecs, "size", carInfo?.carSpecs?.size)
            if (isKnownValue(sizeValue)) {
                carInfoRow("ابعاد:", sizeValue)
            }
            
            // سال ساخت
            val yearToShow = carInfo?.year?.let { DigitsEncoder.encode(it) }
            if (yearToShow != null && isKnownValue(yearToShow)) {
                carInfoRow("سال ساخت:", yearToShow)
            }
            
            // نوع خودرو
            val typeValue = resolveSpecName(carSpecs, "type", carInfo?.carSpecs?.type)
            if (isKnownValue(typeValue)) {
                carInfoRow("نوع:", typeValue)
            }
        }
    }
}
