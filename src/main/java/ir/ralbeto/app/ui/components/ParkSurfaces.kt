package ir.ralbeto.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

/** Space kept above an [ActionHeader] below the status bar. */
val ActionHeaderTopPadding: Dp = 8.dp

/** A page in the theme's background color, filling the screen. */
@Composable
fun ParkScreen(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(RalbeToTheme.colors.background),
        content = content,
    )
}

/** A page header: back button on the start, then the title with a smaller subtitle below it. */
@Composable
fun ActionHeader(
    title: String,
    subtitle: String?,
    showBackButton: Boolean,
    onBackClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBackButton) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBackClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.cd_back),
                    modifier = Modifier.size(24.dp),
                    tint = colors.iconPrimary,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
            )
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = Typography.fontFamily,
                    ),
                )
            }
        }
    }
}

/** A card: a surface in [containerColor], outlined in [borderColor] when [outlined]. */
@Composable
fun ParkCard(
    modifier: Modifier = Modifier,
    outlined: Boolean = false,
    shape: Shape = RoundedCornerShape(16.dp),
    containerColor: Color = RalbeToTheme.colors.card,
    borderColor: Color = RalbeToTheme.colors.border,
    contentPadding: WindowInsets = WindowInsets(16.dp, 16.dp, 16.dp, 16.dp),
    elevation: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        border = if (outlined) BorderStroke(1.dp, borderColor) else null,
        shadowElevation = elevation,
    ) {
        Box(modifier = Modifier.windowInsetsPadding(contentPadding), content = content)
    }
}
