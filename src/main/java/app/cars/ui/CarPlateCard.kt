package app.cars.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.platform.PlateLetters
import app.core2.DigitConverter
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlate

@Composable
fun CarPlateCard(
    enabled: Boolean,
    colors: ParkColors,
    shape: TicketShape,
    plate: CarPlateDto?,
    languageTag: String,
    isRtl: Boolean,
    title: String,
    viewModel: CarDetailsState,
    index: Int,
    cityId: Long?,
    flags: Int,
) {
    // Disabled cards use a fixed light grey rather than a theme colour.
    val containerColor =
        if (enabled) colors.iconContainer else Color(0xFFF4F6F8)
    val contentAlignment =
        if (isRtl) Alignment.CenterEnd else Alignment.CenterStart
    // A null plate or null part becomes an empty string, so the plate shows blank segments instead
    // of failing.
    val fd = DigitConverter.localizeDigits(
        plate?.fd?.toString().orEmpty(),
        languageTag
    )
    // The letter arrives as a numeric code and is mapped through PlateLetters; null gives an empty
    // string.
    val char = plate?.char?.let { PlateLetters.fromCode(it.toInt()) }.orEmpty()
    val sd = DigitConverter.localizeDigits(
        plate?.sd?.toString().orEmpty(),
        languageTag
    )
    val city = DigitConverter.localizeDigits(
        plate?.city?.toString().orEmpty(),
        languageTag
    )
    // The plate comes after the card in the Box, so it is drawn over it, at CenterEnd when isRtl
    // and CenterStart otherwise.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            colors = CardDefaults.cardColors(containerColor = containerColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = if (enabled) null else BorderStroke(0.5.dp, Color.Black.copy(0.03f))
        ) {
            CarTrafficCardLambda(
                isRtl,
                colors,
                title,
                viewModel,
                index,
                languageTag,
                enabled,
                cityId,
                flags
            )
        }
        CarsHeroLicensePlate(
            fd = fd,
            alphabet = char,
            sd = sd,
            city = city,
            modifier = Modifier.align(contentAlignment).padding(
                start = if (isRtl) 10.dp else 0.dp,
                top = 9.dp,
                end = if (isRtl) 0.dp else 10.dp
            )
        )
    }
}
