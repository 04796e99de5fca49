/*
 * Renders a small bold text badge inside a RowScope that shows how many vouchers a FeeCalculated
 * state carries. The count's decimal string goes through DigitsEncoder.encode before it is
 * displayed.
 */
package app.fee.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda
import app.core2.DigitsEncoder

class CountBadgeContent : Lambda<Unit>, Function3<RowScope, Composer, Int, Unit> {
    val result: FeeCalculated
    /**
     * The arity of 3 given to the Lambda base matches the three invoke parameters: row scope,
     * composer and change flags.
     */
    constructor(result: FeeCalculated) : super(3) {
        this.result = result
    }
    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // An empty voucher list still renders a badge, showing the encoded form of "0".
        Text(
            text = DigitsEncoder.encode(result.vouchers.size.toString()),
            modifier = Modifier.padding(horizontal = 4.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
