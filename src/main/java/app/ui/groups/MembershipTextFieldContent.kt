/*
 * Builds the multi-line membership reason input: a BasicTextField whose value and changes are
 * owned by the caller. It is styled with theme colors, rounded corners, and a border that thickens
 * when highlighted. Keyboard Done and Next both run the same callback, and focus goes through the
 * given FocusRequester and BringIntoViewRequester. The hint and inner layout come from
 * MembershipReasonFieldLambda as the decoration box, and the instance only holds constructor
 * values.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography as ParkFonts
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

internal class MembershipTextFieldContent(
    private val imeAction: ImeAction,
    private val onKeyboardAction: Function0<Unit>,
    private val colors: ParkColors,
    private val focusRequester: FocusRequester,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val backgroundColor: Color,
    private val highlighted: Boolean,
    private val borderColor: Color,
    private val text: String,
    private val onValueChange: Function1<String, Unit>,
    private val interactionSource: MutableInteractionSource,
    private val coroutineScope: CoroutineScope,
    private val language: String,
    private val actionType: MembershipRequestType
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Composes the field unless the masked flags equal 2 while the composer is skipping, in
        // which case it skips to the group end.
        if ((flags and 11) != 2 || !composer.skipping) {
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = imeAction
            )
            val keyboardActions = KeyboardActions(
                onDone = remember<KeyboardActionScope.() -> Unit>(onKeyboardAction) { { onKeyboardAction() } },
                onNext = remember<KeyboardActionScope.() -> Unit>(onKeyboardAction) { { onKeyboardAction() } }
            )
            val textStyle = TextStyle(
                color = colors.inputText,
                fontSize = 13.sp,
                fontWeight = u4.b0_2.y,
                fontFamily = ParkFonts.fontFamily,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp
            )
            val cursorBrush = SolidColor(colors.iconPrimary)
            // Order matters: clip comes before background so the fill follows the 12 dp corners,
            // and the border uses the same shape. Padding comes last so the 14 dp inset sits
            // inside the fill and border.
            val modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 150.dp)
                .focusRequester(focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged(FocusChangeHandler(coroutineScope, 0, bringIntoViewRequester))
                .clip(RoundedCornerShape(12.dp))
                .background(backgroundColor, RectangleShape)
                .border(if (highlighted) 1.5.dp else 1.dp, borderColor, RoundedCornerShape(12.dp))
                .padding(14.dp)
            // The decoration box captures the current text, language, actionType and colors, so
            // its hint follows the latest text each time this content recomposes.
            val decorationBox = rememberComposableLambda(
                -1518974757,
                true,
                MembershipReasonFieldLambda(
                    text,
                    language,
                    actionType,
                    colors
                )
            )

            // The field shows text exactly as given, so typed changes appear only after
            // onValueChange leads the caller to pass back the new text.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = modifier,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = false,
                interactionSource = interactionSource,
                cursorBrush = cursorBrush,
                decorationBox = decorationBox
            )
            return
        }
        composer.skipToGroupEnd()
        return
    }
}
