/*
 * Draws a button's row content: a 20 dp progress indicator with a 2 dp stroke while loading,
 * otherwise the identity verification label, whose color depends on highlighted.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.d_2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.auth.screens.StyledText
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

internal class LoadingButtonContent(
    private val loading: Boolean,
    private val highlighted: Boolean,
    private val colors: ParkColors
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(ScopeArg1: RowScope, composer: Composer, changed: Int) {
            // loading takes precedence, so while it is true, highlighted has no effect.
            if (loading) {
             CircularProgressIndicator(
                        modifier = d_2.n(Modifier, 20.dp),
                         color = Color.b,
                            strokeWidth = 2.dp
                        )
                    } else {

                        // Only this branch reads colors; the spinner's color is fixed to Color.b
                        // whatever theme is passed.
                        StyledText(
                            text = stringResource(R.string.identity_verification),
                            modifier = d_2.d(Modifier, 1f),
                            fontSize = 14f,
                            lineHeight = 10f,
                            fontWeight = FontWeight.S,
                            color = if (highlighted) Color.b else colors.textDisabled
                        )

                    }
        }
    }
