/*
 * Builds a fee payment screen from a FeeCalculated state. PayFeeDetailsContent picks tiles by name
 * from feeState.tiles, turns them into titles and descriptions with built-in fallbacks, and keeps
 * the chosen tile's index in saveable state. It hands all of this to PaymentContentScreen inside a
 * Scaffold topped by PayFeeTopBar. The smaller composables are reusable pieces: DetailRow is a
 * label/value row, DynamicTileCard is a tile whose color and border follow its enabled and
 * selected flags, and VehicleDetailCard wraps VehicleCardContent in a rounded card.
 */
package ir.ralbeto.app.screens.fee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.navigation.NavController
import ir.ralbeto.app.data.network.dto.TileMenu
import app.theme.BrandColors
import app.fee.payment.FeeCalculated
import app.fee.payment.PayFeeViewModel
import app.fee.payment.ParkingSession
import app.fee.payment.PaymentContentScreen
import app.fee.payment.VehicleCardContent
import androidx.compose.runtime.mutableIntStateOf

// Composable اصلی صفحه
@Composable
fun PayFeeDetailsContent(
    navController: NavController,
    feeState: FeeCalculated,
    viewModel: PayFeeViewModel
) {
    val context = LocalContext.current

    val selectedPaymentMethod = rememberSaveable { mutableStateOf<String?>(null) }
    // The position of the chosen payment tile; -1 while none is chosen.
    val selectedTile = rememberSaveable { mutableIntStateOf(-1) }

    // استخراج Tileها برای نمایش دینامیک
    val paymentTile = feeState.tiles.firstOrNull { it.name == "paymentMethod" }
    // firstOrNull takes the first tile with a matching name, so a later tile with the same name is
    // ignored. A missing tile gives null, and the lines below then use their default texts.
    val actionTile = feeState.tiles.firstOrNull { it.name == "carActionInPayment" }
    val voucherTile = feeState.tiles.firstOrNull { it.name == "voucher" }


    // Each text falls back to a built-in string when its tile or field is null; the titles read
    // only the fa field of the tile's title.
    val title = paymentTile?.title?.fa ?: "پرداخت هزینه پارکینگ"
    val description = paymentTile?.description ?: "لطفا روش پرداخت را انتخاب کنید"
    val actionTitle = actionTile?.title?.fa ?: "عملیات مرتبط با خودرو"
    val actionDescription = actionTile?.description ?: ""
    val voucherTitle = voucherTile?.title?.fa ?: "کوپن\u200cهای تخفیف"



    // The content lambda calls PaymentContentScreen and invokes the function it returns at once
    // with the Scaffold's paddingValues. selectedTile is passed as the state holder itself, so
    // that content can read and change the selection, and rememberSaveable keeps the selection
    // across recreation.
    Scaffold(
        topBar = {
            PayFeeTopBar(
                navController = navController,
                title = title
            )
        },
        containerColor = Color.White,
        content = { paddingValues ->
            // Payment methods, the car's details, its actions and its vouchers.
            PaymentContentScreen(description, feeState, actionTitle, actionDescription, selectedTile, navController, context, voucherTitle)(paddingValues)
        }
    )
}

@Composable
fun DetailRow(label: String, value: String, valueColor: Color = Color.Unspecified) {
    // SpaceBetween pushes the label to the start edge and the value to the end edge; only the
    // value can be recolored, through valueColor.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            color = Color.Unspecified,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = value,
            color = valueColor,
            fontWeight = FontWeight.Bold
        )
    }
}


@Composable
fun DynamicTileCard(
    item: TileMenu,
    modifier: Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Shows the first non-null of title.fa, title.en, name.fa and name.en; for example, with
    // title.fa null and title.en "Card", the tile reads "Card".
    val title = item.title.fa ?: item.title.en ?: item.name.fa ?: item.name.en ?: ""

    // ⚠️ تعیین رنگ کانتینر بر اساس enable/disable
    val containerColor = when {
        // 1. غیرفعال (Disabled)
        !enabled -> Color(0xFFEBEBEB) // رنگ خاکستری روشن
        // 2. حالت عادی (Enabled)
        else -> Color(0xFFF5F5F5)
    }


    // ⚠️ تعیین رنگ حاشیه بر اساس منطق انتخاب
    val borderColor = if (selected) {
        BrandColors.accentColor // ✅ اگر انتخاب شده، رنگ برند
    } else {
        Color.Black.copy(alpha = 0.5f) // ❌ اگر انتخاب نشده: رنگ خاکستری پر رنگ
    }

    // ⚠️ تعیین ضخامت حاشیه (برای وضوح بیشتر در حالت انتخاب شده)
    val borderWidth = if (selected) 2.dp else 1.dp

    // کلیک فقط در حالت فعال به onClick می‌رسد
    val handleClick = remember(enabled, onClick) {
        { if (enabled) onClick() }
    }

    // handleClick is remembered with enabled and onClick as keys, so it is rebuilt only when
    // either one changes. The tile keeps a fixed 110dp height whatever the length of its title and
    // description.
    Surface(
        onClick = handleClick,
        modifier = modifier
            .height(110.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        border = BorderStroke(borderWidth, borderColor)
    ) {
        // ⚠️ تعیین محتوای توضیحات واقعی (DESCRIPTION)
        val dynamicDescription = item.description ?: ""

        Column {
            Text(text = title)

            // 2. نمایش توضیحات دینامیک
            Text(
                text = dynamicDescription,
            )
        }
    }
}

@Composable
fun VehicleDetailCard(
    result: ParkingSession,
    p1: String,
    p2: String,
    p3: String,
    p4: String
) {
    val cardColor = Color(0xFFF7F8FA)
    val shape = RoundedCornerShape(20.dp)

    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = cardColor)
    ) {
        // The Card's content lambda runs in ColumnScope, so passing this lets the function
        // returned by VehicleCardContent place its children as column items; result and p1 to p4
        // are passed through unchanged.
        VehicleCardContent(result, p1, p2, p3, p4)(this)
    }
}
