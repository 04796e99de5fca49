/*
 * Draws a text field with a thin rounded border and a label that floats up and shrinks once the
 * field holds text. Focus state, read from the interaction source handed to the text field, sets
 * the label, border and cursor colours. The label size, offset and colours move over short tweens
 * instead of jumping. Password fields mask their text until a small round dot inside the field is
 * tapped, and tapping it again masks the text once more.
 */
package ir.ralbeto.app.ui.components.fields

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import ir.ralbeto.app.ui.theme.RalbeToTheme

@Composable
fun RalbeToOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    supportingText: String = "",
    isPassword: Boolean = false,
    isSingleLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    height: Dp = 56.dp,
    cornerRadius: Dp = 8.dp,
    iconSize: Dp = 15.dp,
    labelSize: Float = 15f,
    shrunkLabelSize: Float = 11f,
    labelOffset: Dp = (-12).dp,
    horizontalPadding: Dp = 12.dp,
) {
    val colors = RalbeToTheme.colors
    // The accent depends on how bright the theme background is: a background luminance of 0.1
    // picks yellow, while 0.9 picks textPrimary, so the accent contrasts with the background.
    val focusedLabelColor = if (colors.background.luminance() < 0.5f) colors.yellow else colors.textPrimary
    // Passed to BasicTextField below, so collectIsFocusedAsState reflects the real focus of the
    // editable text.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Starts hidden, is remembered across recompositions, and only the dot's click handler flips
    // it.
    var passwordVisible by remember { mutableStateOf(false) }
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    val fieldShape = RoundedCornerShape(cornerRadius)
    val isRtlLabel = LocalLayoutDirection.current != LayoutDirection.Ltr
    // Password labels sit at the end edge, and the padding chosen below follows the same side.
    val labelAlignment = if (isPassword) Alignment.CenterEnd else Alignment.CenterStart
    // Keeps the label clear of the border on the side it is aligned to
    val labelPadding = if (isPassword) {
        Modifier.padding(end = horizontalPadding)
    } else {
        Modifier.padding(start = horizontalPadding)
    }
    val textAlignment = Alignment.CenterStart
    // Shrinking depends only on content, not focus, so a focused but empty field keeps its
    // full-size, centred label.
    val isLabelShrunk = value.isNotEmpty()
    // With the defaults, typing a first character moves the label from 0dp to -12dp and shrinks it
    // from 15 to 11 over 200 ms. Clearing the text reverses both changes.
    val animatedLabelOffset by animateDpAsState(
        targetValue = if (isLabelShrunk) labelOffset else 0.dp,
        animationSpec = tween(200),
        label = "field_label_offset"
    )
    val animatedLabelSize by animateFloatAsState(
        targetValue = if (isLabelShrunk) shrunkLabelSize else labelSize,
        animationSpec = tween(200),
        label = "field_label_size"
    )
    // Branch order matters: focus wins first, then an empty field turns textSecondary, and a
    // filled unfocused field turns textPrimary.
    val animatedLabelColor by animateColorAsState(
        targetValue = when {
            isFocused -> focusedLabelColor
            value.isEmpty() -> colors.textSecondary
            else -> colors.textPrimary
        },
        animationSpec = tween(180),
        label = "field_label_color"
    )
    val animatedBorderColor by animateColorAsState(
        targetValue = if (isFocused) focusedLabelColor else colors.border,
        animationSpec = tween(200),
        label = "field_border_color"
    )

    // Children stack in declaration order: first the border, then the editable text, then the
    // label. The label is drawn last and so paints over both.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        RalbeToTextSelectionProvider {
            // The border is its own full-size layer, so the text field itself needs no border
            // modifier.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        color = animatedBorderColor,
                        shape = fieldShape
                    )
            )

            // The text alignment comes from the same textAlignment value that places the content
            // box, so both resolve to Start here.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxSize(),
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    textAlign = if (textAlignment == Alignment.CenterEnd) TextAlign.End else TextAlign.Start
                ),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = isSingleLine,
                visualTransformation = if (isPassword && !passwordVisible) {
                    PasswordVisualTransformation()
                } else {
                    visualTransformation
                },
                interactionSource = interactionSource,
                cursorBrush = SolidColor(focusedLabelColor),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = horizontalPadding),
                        contentAlignment = textAlignment
                    ) {
                        // The hint is drawn under the inner text field in the same box and only
                        // while the value is empty. An empty supportingText shows nothing.
                        if (value.isEmpty() && supportingText.isNotEmpty()) {
                            Text(
                                text = supportingText,
                                color = colors.textSecondary,
                                softWrap = false,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        innerTextField()
                        if (isPassword) {
                            // Tapping the dot toggles between hidden and visible password text
                            Box(
                                modifier = Modifier
                                    .align(if (textAlignment == Alignment.CenterStart) Alignment.CenterEnd else Alignment.CenterStart)
                                    .size(iconSize)
                                    .clip(CircleShape)
                                    .background(if (passwordVisible) focusedLabelColor else colors.border)
                                    .clickable(
                                        interactionSource = textFieldInteractionSource,
                                        indication = null
                                    ) { passwordVisible = !passwordVisible }
                            )
                        }
                    }
                }
            )

            // The label is placed over the field rather than inside the decoration box, so it can
            // move above the text when offset.
            Text(
                text = label,
                color = animatedLabelColor,
                fontSize = animatedLabelSize.sp,
                fontWeight = FontWeight.ExtraBold,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(labelAlignment)
                    .then(labelPadding)
                    .offset(y = animatedLabelOffset)
                    .background(colors.background.copy(alpha = if (value.isNotEmpty()) 0.94f else 0f))
                    .padding(horizontal = 4.dp)
            )
        }
    }
}
