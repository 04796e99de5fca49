/*
 * Fills the whole available area with the theme background and lays out the group search screen
 * inside a BoxWithConstraints. The lambda keeps its captured arguments as fields and, when
 * invoked, hands them to GroupSearchConstrainedLayout, which becomes the box content.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda

/**
 * Only colors is read here. The other eleven fields are passed on in declaration order, so adding
 * or reordering a field means changing the GroupSearchConstrainedLayout call as well.
 */
class SelectGroupBoxContent(
    val colors: ParkColors,
    val text: String,
    val onClick: Function0<Unit>,
    val enabled: Boolean,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val onSecondClick: Function0<Unit>,
    val secondEnabled: Boolean,
    val onValueChange: Function1<Any?, Unit>,
    val options: SelectGroupOptions,
    val state: SelectGroupState,
    val onSelect: Function1<Any?, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Size comes first, so the background covers the whole filled area.
        val modifier = Modifier.fillMaxSize().background(colors.background)
        BoxWithConstraints(
            modifier = modifier,
            content = GroupSearchConstrainedLayout(
                text,
                onClick,
                enabled,
                firstState,
                secondState,
                onSecondClick,
                secondEnabled,
                onValueChange,
                options,
                state,
                onSelect,
            )
        )
    }
}
