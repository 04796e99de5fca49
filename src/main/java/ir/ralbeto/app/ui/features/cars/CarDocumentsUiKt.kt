/*
 * Builds the reusable Compose pieces of a car documents screen: a vehicle summary card with metric
 * tiles, action buttons, detail and info rows, a list header, a search bar, badges, filter chips
 * and a toggle, plus shared colors and language helpers. Each piece reads RalbeToTheme.colors and
 * treats a background luminance below 0.5 as dark mode, switching its palette on that flag.
 * Composables that take a language string treat any code not starting with "en" as right-to-left.
 * They then force an LTR layout and mirror by hand, by reversing lists, swapping child order or
 * flipping text alignment. Others read the ambient LocalLayoutDirection instead, so their result
 * depends on the caller's provider.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.DocumentsMetric as CarDocumentsCardState
import app.cars.ui.CarEventType as CarDocumentsIcon
import app.cars.ui.StatusTone as DocumentsTone
import app.cars.ui.NotchedShape
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import app.core2.DigitConverter.localizeDigits

/**
 * Renders the selected car's summary card: an optional parking icon and a subtitle, then one
 * equal-width tile per metric. Only the car's plate is read from selectedCar, and only to decide
 * whether the icon is shown.
 */
@Composable
fun CarDocumentsVehicleSummary(
  selectedCar: CarDto?,
  selectedCatalog: CarCatalogDto?,
  currentLanguage: String,
  subtitle: String,
  metrics: List<CarDocumentsCardState>,
  modifier: Modifier = Modifier,
) {
  val colors = RalbeToTheme.colors
  // A dark background means the dark theme is active
  val darkMode = colors.background.luminance() < 0.5f
  // Matching ignores case, so "EN" and "en-US" both count as English. Every other language code,
  // including an empty one, is laid out right-to-left.
  val isEn = currentLanguage.startsWith("en", true)
  val isRtl = !isEn

  val plate: CarPlateDto? = selectedCar?.carPlate
  // The key isRtl is always the negation of isEn, so the shape is rebuilt exactly when the English
  // flag changes.
  val shape = remember(isRtl) { NotchedShape(isEn) }
  // The layout below is forced to LTR, so right-to-left order is produced by reversing the list.
  // For example, [A, B, C] is drawn left to right as C, B, A, which puts A at the right edge where
  // an RTL reader starts.
  val carData: List<CarDocumentsCardState> = remember(metrics, isRtl) {
    if (isEn) metrics else metrics.reversed()
  }

  // Forcing LTR gives one fixed coordinate system for the notched shape and the row order.
  // Right-to-left handling is done by the reversal above and the explicit text alignment below,
  // not by the layout engine.
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Column(
      modifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(if (darkMode) colors.surface else Color.White.copy(alpha = 0.96f))
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // The parking icon only appears when the car has a plate; without one, the subtitle alone
        // fills the row.
        if (plate != null) {
          DocumentsIconView(
            icon = CarDocumentsIcon.Parking,
            tint = if (darkMode) colors.yellow else colors.textSecondary,
            modifier = Modifier.size(20.dp),
          )
        }
        // Weight 1f lets the subtitle take all space left after the icon, wrapping to at most two
        // lines before it is ellipsized. Its alignment is set to Right explicitly for
        // right-to-left, because the surrounding layout is LTR.
        Text(
          text = subtitle,
          modifier = Modifier.weight(1f),
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
          style = TextStyle(
            color = colors.textSecondary.copy(alpha = if (darkMode) 0.68f else 0.55f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Typography.fontFamily,
            textAlign = if (isRtl) TextAlign.Right else TextAlign.Left,
          ),
        )
      }
      // With no metrics, the tile row is not emitted at all, so the card ends after the subtitle
      // and leaves no empty 12dp gap.
      if (carData.isNotEmpty()) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
          // Each tile gets weight 1f, so n metrics split the width evenly after the (n-1) 8dp
          // gaps.
          carData.forEach { metric ->
            DocumentsMetricCard(metric, darkMode, modifier = Modifier.weight(1f))
          }
        }
      }
    }
  }
}

/**
 * Draws a pill-shaped button with a title and an optional icon. The icon sits before the title for
 * English and after it for right-to-left languages. The enabled flag picks the color pair; the
 * click handler is wired the same way in both states.
 */
@Composable
fun DocumentsActionButton(
  title: String,
  enabled: Boolean,
  icon: CarDocumentsIcon? = null,
  currentLanguage: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  val isRtl = !currentLanguage.startsWith("en", true)
  // Enabled buttons use a filled color (yellow in dark mode, a fixed dark color in light mode).
  // Disabled ones fall back to the surface color or white. contentColor below is chosen to
  // contrast with each of these four backgrounds.
  val containerColor =
    if (enabled) if (darkMode) colors.yellow else Color(0xFF1D242A) else if (darkMode) colors.surface else Color.White
  val contentColor =
    if (enabled) if (darkMode) Color.Black else Color.White else if (darkMode) colors.textSecondary else Color(
      0xFF1D242A
    )

  // With the layout pinned to LTR, the icon's side is decided only by the two isRtl checks around
  // the title.
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Row(
      modifier = modifier
        .clip(RoundedCornerShape(12.dp))
        .background(containerColor)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = onClick
        )
        .padding(horizontal = 13.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
    ) {
      // Exactly one of this block and the one after the title can run, so a given icon is drawn
      // once, on the leading side for the language.
      if (icon != null && !isRtl) {
        DocumentsIconView(
          icon = icon,
          tint = contentColor,
          modifier = Modifier.size(16.dp)
        )
      }
      Text(
        text = title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
          color = contentColor,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = Typography.fontFamily,
          textAlign = TextAlign.Center,
        ),
      )
      if (icon != null && isRtl) {
        DocumentsIconView(
          icon = icon,
          tint = contentColor,
          modifier = Modifier.size(16.dp)
        )
      }
    }
  }
}

/**
 * Shows a label and value pair as a rounded row, followed by a 6dp spacer. The spacer is emitted
 * into the caller's layout, so stacked rows are spaced apart.
 */
@Composable
fun DocumentsDetailRow(label: String, value: String) {
  val colors = RalbeToTheme.colors
  // The direction comes from the ambient layout. Inside one of this file's LTR providers, this is
  // always false whatever the language.
  val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .heightIn(min = 42.dp)
      .clip(RoundedCornerShape(12.dp))
      .background(colors.iconContainer.copy(alpha = 0.58f))
      .padding(horizontal = 12.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The 0.42/0.58 weights split the row width regardless of text length. A long label is cut to
    // one line with an ellipsis, while the value may take two lines.
    Text(
      label,
      modifier = Modifier.weight(0.42f),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      ),
    )
    // The value is aligned to the row's far edge from the label: Right in LTR, Left in RTL.
    // ContentOrLtr lets mixed-script values pick their direction from their first strong
    // character.
    Text(
      value,
      modifier = Modifier.weight(0.58f),
      maxLines = 2,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textSecondary,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = if (isRtl) TextAlign.Left else TextAlign.Right,
        textDirection = TextDirection.ContentOrLtr,
        lineHeight = 17.sp,
      ),
    )
  }
  Spacer(Modifier.height(6.dp))
}

/**
 * Shows a centered message in a padded rounded box, used where a list would otherwise be blank.
 * Dark mode uses the theme's icon container color, light mode the shared lightCardColor.
 */
@Composable
fun DocumentsEmptyCard(text: String) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(18.dp))
      .background(if (darkMode) colors.iconContainer else lightCardColor)
      .padding(horizontal = 20.dp, vertical = 34.dp),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text,
      style = TextStyle(
        color = colors.textSecondary,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
      ),
    )
  }
}

/**
 * Draws one rounded filter chip. The selected state swaps the background and makes the icon and
 * text share a single contrasting color. Unselected chips use a yellow icon and secondary-colored
 * text on the icon container color.
 */
@Composable
private fun DocumentsFilterChip(
  title: String,
  icon: CarDocumentsIcon,
  selected: Boolean,
  darkMode: Boolean,
  onClick: () -> Unit,
) {
  val colors = RalbeToTheme.colors
  val selectedBackground =
    if (darkMode) colors.yellow else Color(0xFF1D242A).copy(alpha = 0.85f)
  val selectedContent =
    if (darkMode) Color.Black else Color.White
  Row(
    modifier = Modifier
      .height(38.dp)
      .clip(CircleShape)
      .background(if (!selected) colors.iconContainer else selectedBackground)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
      )
      .padding(horizontal = 13.dp),
    horizontalArrangement = Arrangement.spacedBy(7.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Arguments here are positional: icon, tint, modifier.
    DocumentsIconView(
      icon,
      if (selected) selectedContent else colors.yellow,
      Modifier.size(16.dp)
    )
    Text(
      title,
      maxLines = 1,
      style = TextStyle(
        color = if (selected) selectedContent else colors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        lineHeight = 15.sp,
      ),
    )
  }
}

/**
 * Maps each icon value to a drawable and tints it. Because the when is used as an expression
 * without an else branch, adding a new icon value causes a compile error here until it gets a
 * drawable.
 */
@Composable
fun DocumentsIconView(icon: CarDocumentsIcon, tint: Color, modifier: Modifier = Modifier) {
  val resId = when (icon) {
    CarDocumentsIcon.History -> R.drawable.ic_history
    CarDocumentsIcon.Clock -> R.drawable.ic_parking_clock_outline
    CarDocumentsIcon.Cash -> R.drawable.ic_cash
    CarDocumentsIcon.Parking -> R.drawable.ic_parking_car_outline
    CarDocumentsIcon.Building -> R.drawable.ic_building
    CarDocumentsIcon.Entry -> R.drawable.ic_arrow_down_left
    CarDocumentsIcon.Exit -> R.drawable.ic_arrow_up_right
    CarDocumentsIcon.Completed -> R.drawable.ic_check_circle
  }
  // contentDescription is null, so accessibility services treat the icon as decorative and ignore
  // it.
  Icon(
    painter = painterResource(resId),
    contentDescription = null,
    modifier = modifier,
    tint = tint,
  )
}

/**
 * Draws a small tile: a 28dp icon badge with a one-line title beside it and a one-line value
 * underneath. Both texts are ellipsized rather than wrapped, so the tile keeps a fixed height.
 */
@Composable
fun DocumentsInfoBlock(
  title: String,
  value: String,
  icon: CarDocumentsIcon,
  modifier: Modifier = Modifier
) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(12.dp))
      .background(if (darkMode) colors.surface else colors.iconContainer.copy(alpha = 0.52f))
      .padding(horizontal = 10.dp, vertical = 9.dp)
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The badge background is the inverse of the tile's: the icon container color on a surface
      // tile in dark mode, and a translucent surface on an icon-container tile in light mode, so
      // the badge stands out either way.
      Box(
        Modifier
          .size(28.dp)
          .clip(RoundedCornerShape(9.dp))
          .background(
            if (darkMode) colors.iconContainer else colors.surface.copy(alpha = 0.88f)
          ),
        contentAlignment = Alignment.Center
      ) {
        DocumentsIconView(
          icon,
          if (darkMode) colors.yellow else colors.textSecondary,
          Modifier.size(15.dp)
        )
      }
      Text(
        title,
        modifier = Modifier.weight(1f),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
          color = colors.textSecondary.copy(alpha = 0.7f),
          fontSize = 9.8.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = Typography.fontFamily,
        ),
      )
    }
    Spacer(Modifier.height(7.dp))
    Text(
      value,
      modifier = Modifier.fillMaxWidth(),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textSecondary,
        fontSize = 10.7.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Start,
      ),
    )
  }
}

/**
 * Draws one icon-and-text line. The icon sits in a fixed 24dp box so the text of stacked lines
 * starts at the same x position.
 */
@Composable
fun DocumentsInfoLine(icon: CarDocumentsIcon, text: String, modifier: Modifier = Modifier) {
  val colors = RalbeToTheme.colors
  // Like DocumentsDetailRow, this reads the ambient direction, so the Right/Left choice below
  // follows the caller's provider, not a language argument.
  val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(Modifier.width(24.dp), contentAlignment = Alignment.Center) {
      DocumentsIconView(
        icon,
        colors.textSecondary.copy(alpha = 0.78f),
        Modifier.size(15.dp)
      )
    }
    Spacer(Modifier.width(5.dp))
    Text(
      text,
      modifier = Modifier.weight(1f),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textSecondary,
        fontSize = 11.3.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = if (isRtl) TextAlign.Right else TextAlign.Left,
        textDirection = TextDirection.ContentOrLtr,
        lineHeight = 16.sp,
      ),
    )
  }
}

/**
 * Shows a list title with a localized item count at the opposite end. For English, the title is on
 * the left and the count on the right; otherwise the two are swapped.
 */
@Composable
fun DocumentsListHeader(title: String, count: Int, currentLanguage: String) {
  val colors = RalbeToTheme.colors
  val isEn = currentLanguage.startsWith("en", true)
  val isRtl = !isEn
  // For English with count 12, the suffix becomes "12 items". Other languages pass the digits
  // through localizeDigits and take the matching unit word from localizedText.
  val countLabel = localizeDigits(count.toString(), currentLanguage)
  val unitLabel = localizedText(currentLanguage, "مورد", "items", "عنصر")
  // Right-to-left marks keep the count and unit together in RTL text
  val suffix = if (isRtl) {
    "\u200f$countLabel $unitLabel\u200f"
  } else "$countLabel $unitLabel"
  // Under the forced LTR layout, SpaceBetween pushes the first child to the left edge and the
  // second to the right. The if below therefore chooses which side the title lands on.
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.SpaceBetween,
    ) {
      val titleStyle = TextStyle(
        color = colors.textPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      )
      val suffixStyle = TextStyle(
        color = colors.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      )
      if (isRtl) {
        Text(suffix, maxLines = 1, style = suffixStyle)
        Text(title, maxLines = 1, style = titleStyle)
      } else {
        Text(title, maxLines = 1, style = titleStyle)
        Text(suffix, maxLines = 1, style = suffixStyle)
      }
    }
  }
}

/**
 * Draws one fixed-height tile: a tinted icon, the metric value and a caption, all centered. The
 * emphasis picks the icon tint; the text colors do not change with it.
 */
@Composable
internal fun DocumentsMetricCard(
  metric: CarDocumentsCardState,
  darkMode: Boolean,
  height: Dp = 80.dp,
  modifier: Modifier = Modifier,
) {
  val colors = RalbeToTheme.colors
  // This when also has no else branch, so each tone needs an accent; Normal is the only one that
  // changes with dark mode.
  val accent = when (metric.emphasis) {
    DocumentsTone.Normal -> if (darkMode) colors.yellow else Color(0xFF10202D)
    DocumentsTone.Danger -> dangerColor
    DocumentsTone.Success -> successColor
  }
  // The height is fixed (80dp by default), so a caller setting a height in modifier is overridden
  // by this later height call.
  Column(
    modifier = modifier
      .height(height)
      .clip(RoundedCornerShape(14.dp))
      .background(if (darkMode) colors.surface else colors.surface.copy(alpha = 0.92f)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    DocumentsIconView(
      metric.icon,
      accent,
      Modifier.size(17.dp)
    )
    Spacer(Modifier.height(5.dp))
    Text(
      metric.value,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textPrimary,
        fontSize = 12.8.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
      ),
    )
    Spacer(Modifier.height(3.dp))
    // A null title becomes an empty string, so the caption line still takes its space and tiles in
    // a row keep the same layout.
    Text(
      metric.title.orEmpty(),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textSecondary.copy(alpha = 0.66f),
        fontSize = 10.2.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 13.sp,
      ),
    )
  }
}

/**
 * Draws a single-line search field with a leading search icon, a placeholder while empty and a
 * clear button while not empty. Text state is owned by the caller through value and onValueChange.
 */
@Composable
fun DocumentsSearchBar(
  value: String,
  placeholder: String,
  onValueChange: (String) -> Unit,
  onClear: () -> Unit = { onValueChange("") },
) {
  val colors = RalbeToTheme.colors
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(46.dp)
      .clip(RoundedCornerShape(14.dp))
      .background(colors.iconContainer.copy(alpha = 0.72f))
      .padding(horizontal = 13.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      Icons.Filled.Search,
      null,
      Modifier.size(18.dp),
      tint = colors.textSecondary
    )
    Spacer(Modifier.width(9.dp))
    BasicTextField(
      value = value,
      onValueChange = onValueChange,
      modifier = Modifier.weight(1f),
      textStyle = TextStyle(
        color = colors.textPrimary,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Start,
      ),
      singleLine = true,
      cursorBrush = SolidColor(colors.yellow),
      decorationBox = { inner ->
        Box(contentAlignment = Alignment.CenterStart) {
          if (value.isEmpty()) {
            Text(
              placeholder,
              maxLines = 1,
              style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.6f),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
              ),
            )
          }
          inner()
        }
      })
    // The clear button is only composed while there is text. Tapping it calls onClear but does not
    // move focus.
    if (value.isNotEmpty()) Box(
      Modifier
        .size(28.dp)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = onClear
        ),
      contentAlignment = Alignment.Center
    ) { Icon(Icons.Filled.Close, null, Modifier.size(17.dp), tint = colors.textSecondary) }
  }
}

/**
 * Stacks a small faded title over a larger value, both single-line and ellipsized. highlighted
 * switches the value to the secondary text color.
 */
@Composable
fun DocumentsSmallMetric(title: String, value: String, highlighted: Boolean = false) {
  val colors = RalbeToTheme.colors
  Column {
    Text(
      title,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = colors.textSecondary.copy(alpha = 0.66f),
        fontSize = 9.8.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      ),
    )
    Spacer(Modifier.height(3.dp))
    Text(
      value,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = TextStyle(
        color = if (highlighted) colors.textSecondary else colors.textPrimary,
        fontSize = 13.3.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      ),
    )
  }
}

/**
 * Draws a pill with text in the success or danger color. Its fill and border use the same color at
 * low alpha, slightly stronger in dark mode.
 */
@Composable
fun DocumentsStatusBadge(title: String, isPositive: Boolean) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  val accent = if (isPositive) successColor else dangerColor
  Box(
    modifier = Modifier
      .height(27.dp)
      .clip(CircleShape)
      .background(accent.copy(alpha = if (darkMode) 0.13f else 0.1f))
      .border(0.7.dp, accent.copy(alpha = if (darkMode) 0.2f else 0.16f), CircleShape)
      .padding(horizontal = 11.dp),
    contentAlignment = Alignment.Center
  ) {
    Text(
      title,
      maxLines = 1,
      style = TextStyle(
        color = accent,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Typography.fontFamily,
      ),
    )
  }
}

/**
 * Shows three chips in a horizontal lazy row. selected and onSelected use the fixed indices 0 for
 * all, 1 for unpaid and 2 for paid. Any other selected value leaves every chip unselected.
 */
@Composable
fun DocumentsStatusFilters(
  selected: Int,
  allTitle: String,
  unpaidTitle: String,
  paidTitle: String,
  onSelected: (Int) -> Unit,
) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  LazyRow(
    contentPadding = PaddingValues(
      start = 1.dp,
      top = 2.dp,
      end = 1.dp,
      bottom = 2.dp
    ),
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    item {
      DocumentsFilterChip(
        title = allTitle,
        icon = CarDocumentsIcon.History,
        selected = selected == 0,
        darkMode = darkMode,
        onClick = { onSelected(0) }
      )
    }
    item {
      DocumentsFilterChip(
        title = unpaidTitle,
        icon = CarDocumentsIcon.Cash,
        selected = selected == 1,
        darkMode = darkMode,
        onClick = { onSelected(1) }
      )
    }
    item {
      DocumentsFilterChip(
        title = paidTitle,
        icon = CarDocumentsIcon.Completed,
        selected = selected == 2,
        darkMode = darkMode,
        onClick = { onSelected(2) }
      )
    }
  }
}

/**
 * Draws a switch whose thumb slides between two offsets over 180ms. Each tap reports the inverted
 * checked value; the caller owns the state and must pass the new value back for the switch to
 * move.
 */
@Composable
fun DocumentsToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  val colors = RalbeToTheme.colors
  val darkMode = colors.background.luminance() < 0.5f
  // The 18dp thumb sits 2.5dp from the left when off, and at 17dp when on, leaving 38 − 17 − 18 =
  // 3dp on the right. Vertically, CenterStart places it (23 − 18) / 2 = 2.5dp from the top.
  val thumbOffset = animateDpAsState(
    targetValue = if (checked) 17.dp else 2.5.dp,
    animationSpec = tween(
      durationMillis = 180,
      easing = FastOutSlowInEasing
    ), label = "documents_toggle"
  )
  val activeColor =
    if (darkMode) colors.yellow else Color(0xFF111111)
  val inactiveColor =
    if (darkMode) colors.iconContainer else Color(0xFFD8DCE2)
  // Modifier.offset is mirrored under RTL, so pinning LTR keeps "checked" on the right side in
  // every language.
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Box(
      modifier = Modifier
        .size(width = 38.dp, height = 23.dp)
        .clip(CircleShape)
        .background(if (checked) activeColor else inactiveColor)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = { onCheckedChange(!checked) }),
      contentAlignment = Alignment.CenterStart
    ) {
      Box(
        Modifier
          .offset(x = thumbOffset.value)
          .size(18.dp)
          .clip(CircleShape)
          .background(if (darkMode) colors.textPrimary else Color.White)
      )
    }
  }
}

const val zeroValue = 0

val successColor = Color(0xFF34C98B)

val dangerColor = Color(0xFFD85E5E)

private val warningColor = Color(0xFFFADC00)

val lightCardColor = Color(0xFFF6F7F8)

/**
 * Picks one of three strings by language prefix after trimming and lowercasing. For example, "
 * AR-sa" gives the ar string, and any unmatched or empty code falls back to fa.
 */
fun localizedText(currentLanguage: String, fa: String, en: String, ar: String): String {
  val language = currentLanguage.trim().lowercase()
  return when {
    language.startsWith("en") -> en
    language.startsWith("ar") -> ar
    else -> fa
  }
}

/**
 * Groups thousands with US symbols before localizing the digits. For example, 1234567 becomes
 * "1,234,567", and that string is then passed to localizeDigits with the language.
 */
fun formatLocalizedNumber(value: Int, currentLanguage: String): String {
  val formatted = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US)).format(value)
  return localizeDigits(formatted, currentLanguage)
}
