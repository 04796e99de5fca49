/*
 * Renders an update prompt as a white elevated card with a logo, a heading, a message and then
 * either download progress or the update actions. updateState is read on each composition: while
 * it is UpdateState.Downloading the card shows a spinner and a downloading note, otherwise a
 * button that hands the url and checksum from ConfigResponse to AuthViewModel.startUpdate.
 * isForceUpdate only decides whether a close button calling onDismiss is shown, so a forced update
 * offers no way to dismiss from this card.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.components.UpdateDarkColor as DarkColor
import ir.ralbeto.app.ui.components.UpdateAccentColor as LightColor
import ir.sarava.mynexpark.R
import app.theme.Typography
import app.viewmodel.AuthViewModel
import app.viewmodel.UpdateState

/**
 * The card keeps no state of its own; showing or hiding it is left to the caller, which learns of
 * a dismissal only through onDismiss.
 */
@Composable
fun UpdateCard(
    response: ConfigResponse,
    isForceUpdate: Boolean,
    onDismiss: () -> Unit,
    updateState: State<UpdateState>,
    viewModel: AuthViewModel
) {
    // Padding comes after fillMaxWidth, so the visible card is inset 16 dp from each edge of the
    // full width.
    Card(
        modifier = Modifier.fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // Content sits a further 24 dp inside the card, and every child is centred horizontally.
        Column(
            modifier = Modifier.padding(24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // لوگو و عنوان
            Icon(
                painter = painterResource(R.drawable.ic_ralbeto_text),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color.Unspecified
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "نسخه جدید موجود است",
                style = TextStyle(
                    color = DarkColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "برای استفاده بهتر از اکمه، لطفاً اپلیکیشن را به\u200cروزرسانی کنید.",
                style = TextStyle(
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                )
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Reading updateState.value here subscribes this composition to the state, so any
            // change recomposes the card; only Downloading shows progress, and every other
            // UpdateState value shows the buttons.
            if (updateState.value is UpdateState.Downloading) {
                // No progress value is passed, so the indicator spins indefinitely instead of
                // showing a percentage.
                CircularProgressIndicator(
                    color = LightColor
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "در حال دانلود آپدیت...",
                    style = TextStyle(
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontFamily = Typography.fontFamily
                    )
                )
            }else{
                // If startUpdate moves updateState to Downloading, the next composition replaces
                // this button with the progress branch, which also blocks repeated clicks.
                val updateUrl = response.updateUrl
                Button(
                    onClick = { viewModel.startUpdate(updateUrl ?: "", response.updateChecksum ?: "") },
                    modifier = Modifier.fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LightColor,
                        contentColor = DarkColor
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.update),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily
                        )
                    )
                }

                // The 12 dp gap and the close button appear only when isForceUpdate is false.
                if (!isForceUpdate) {
                    Spacer(modifier = Modifier.height(12.dp))

                    // onDismiss is passed straight through, so the caller alone decides whether to
                    // stop composing the card.
                    TextButton(
                        onClick = onDismiss
                    ) {
                        Text(
                            text = stringResource(id = R.string.close),
                            style = TextStyle(
                                fontSize = 11.sp,
                                fontFamily = Typography.fontFamily
                            )
                        )
                    }
                }
            }
        }
    }
}
