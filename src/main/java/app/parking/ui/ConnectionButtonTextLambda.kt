package app.parking.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.theme.Typography
import ir.sarava.mynexpark.R
import kotlin.jvm.functions.Function3

/**
 * Button content showing the auto connection setup label.
 */
object ConnectionButtonTextLambda : Function3<RowScope, Composer, Int, Unit> {

    /**
     * This holds no state, so one shared object serves every caller. The label comes from string
     * resources each time it composes.
     */
    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        Text(stringResource(R.string.setup_auto_connection), fontFamily = Typography.fontFamily)
    }
}
