/*
 * Builds the violation report form: a title, a violation-type picker, amount and description
 * fields, an image attachment box, and a submit button pinned below the scrolling area. Every
 * displayed value is read from the ViolationUiState the caller passes in. Every edit goes back to
 * ViolationReportViewModel through updateAmount, updateDescription, selectViolationGroup and
 * submit rather than being held locally, so the screen changes only when that state changes. The
 * dropdown's open flag is a MutableState owned by the caller; it is set here on tap and cleared on
 * dismiss or selection. When the isLoading flag is true, the form is not drawn at all.
 */
package violation

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitNormalizer
import app.theme.Typography.fontFamily as AppFontFamily
import app.theme.BrandColors
import ir.ralbeto.app.screens.violation.ViolationCustomTextField
import ir.ralbeto.app.ui.components.ServerErrorScreen
import app.core.ui.AmountVisualTransformation

/**
 * isLoading and errorMessage are read only by the early error branch, while isSubmitting controls
 * both the button's enabled flag and its spinner.
 */
@Composable
fun ViolationReportContent(
    padding: PaddingValues,
    isLoading: State<Boolean>,
    errorMessage: State<String?>,
    viewModel: ViolationReportViewModel,
    isDropdownExpanded: MutableState<Boolean>,
    uiState: State<ViolationUiState>,
    context: Context,
    imageLauncher: () -> Unit,
    cameraLauncher: () -> Unit,
    isSubmitting: State<Boolean>
) {
// When this flag is true the whole form is replaced by the server error screen. A null message
// falls back to a fixed text, and retry clears the error and runs the last request again.
if (isLoading.value) {
ServerErrorScreen(
message = errorMessage.value ?: "خطای ناشناخته سرور",
onRetry = { viewModel.retry() }
)
// Returning here means nothing from the form, including the submit button, is composed while the
// error screen is showing.
return
}

// The scrolling form gets weight(1f), so it takes all the height left after the button box; the
// button stays at the bottom and only the fields scroll.
Column(
modifier = Modifier
.fillMaxSize()
.padding(padding)
) {
// ۱. محتوای اسکرول‌پذیر
Column(
modifier = Modifier
.weight(1f)
.padding(horizontal = 24.dp)
.verticalScroll(rememberScrollState()),
horizontalAlignment = Alignment.Start
) {
Text(
text = "گزارش تخلف",
color = Color.Black,
fontSize = 20.sp,
fontWeight = FontWeight.Bold,
fontFamily = AppFontFamily
)

Spacer(modifier = Modifier.height(34.dp))

Text(text = "نوع تخلف", modifier = Modifier.padding(bottom = 6.dp), style = MaterialTheme.typography.bodyLarge)
            // The whole rounded Box is the tap target that opens the menu. The text field inside
            // is read-only and disabled, with a no-op onValueChange, so the type can change only
            // through a menu item.
            Box(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable { isDropdownExpanded.value = true }) {
                val stateValue = uiState.value
                val displayText = stateValue.selectedViolationType?.let {
                    // The label falls back from title to caption to the Persian name, and finally
                    // to empty. For example, a type with a null title and caption "A" shows "A".
                    // The menu items below use the same chain, so the field and the items match.
                    it.title ?: it.caption ?: it.name?.fa ?: ""
                } ?: ""
                ViolationCustomTextField(
                    value = displayText,
                    onValueChange = {},
                    placeholder = "نوع تخلف را انتخاب کنید",
                    modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                    readOnly = true,
                    enabled = false,
                    trailingContent = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) }
                )
                // The menu is anchored to this Box, expanded mirrors the caller's flag, and
                // tapping outside the menu clears that flag.
                DropdownMenu(
                    expanded = isDropdownExpanded.value,
                    onDismissRequest = { isDropdownExpanded.value = false },
                    modifier = Modifier
                        .fillMaxWidth(0.85f)
                        .background(Color.White, RectangleShape)
                ) {
                    // Items come from getDistinctViolationTypes each time the menu content is
                    // composed. A click first passes the type to selectViolationGroup and then
                    // closes the menu.
                    viewModel.getDistinctViolationTypes().forEach { type ->
                        DropdownMenuItem(
                            text = { Text(type.title ?: type.caption ?: type.name?.fa ?: "") },
                            onClick = { viewModel.selectViolationGroup(type); isDropdownExpanded.value = false }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(text = "مبلغ", modifier = Modifier.padding(bottom = 6.dp), style = MaterialTheme.typography.bodyLarge)
            // The shown text is the state's amount after DigitNormalizer.toEnglishDigits, while
            // each raw edit goes to updateAmount. AmountVisualTransformation changes only how the
            // digits are drawn, not the value sent back.
            ViolationCustomTextField(
                value = DigitNormalizer.toEnglishDigits(uiState.value.amount),
                onValueChange = { viewModel.updateAmount(it) },
                placeholder = "مبلغ جریمه (تومان)",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = AmountVisualTransformation(),
                isError = uiState.value.isAmountError,
                trailingContent = { Text("تومان") }
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(text = "شرح تخلف", modifier = Modifier.padding(bottom = 6.dp), style = MaterialTheme.typography.bodyLarge)
            // A multi-line field at a fixed 100 dp height; isDescriptionError from the state
            // switches it to its error look.
            ViolationCustomTextField(
                value = uiState.value.description,
                onValueChange = { viewModel.updateDescription(it) },
                placeholder = "جزئیات تخلف را بنویسید...",
                singleLine = false,
                modifier = Modifier.height(100.dp),
                isError = uiState.value.isDescriptionError
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(text = "پیوست تصویر", modifier = Modifier.padding(bottom = 6.dp), style = MaterialTheme.typography.bodyLarge)
            // There are two variants, chosen by capturedImage. With no image, an 80 dp box opens
            // imageLauncher on tap, and its border turns red while isImageError is set. Once an
            // image is present, a 64 dp box with an accent-coloured border is shown with no click
            // handler, so the picker cannot be opened again from here.
            if (uiState.value.capturedImage == null) {
                Surface(
                    modifier = Modifier.fillMaxWidth().height(80.dp).clip(RoundedCornerShape(12.dp)).clickable { imageLauncher() },
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFF5F5F5),
                    border = BorderStroke(
                        1.dp,
                        if (uiState.value.isImageError) Color.Red else Color.LightGray.copy(alpha = 0.5f)
                    )
                ) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The icon and the white caption share one Box, with the caption aligned
                        // to the bottom centre over the light grey fill.
                        MenuIconContent(icons = uiState.value.iconMap)
                        Text(text = "پیوست تصویر", color = Color.White, fontSize = 12.sp, modifier = Modifier.align(
                            Alignment.BottomCenter))
                    }
                }
            } else {
                Surface(
                    modifier = Modifier.fillMaxWidth().height(64.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFF5F5F5),
                    border = BorderStroke(1.dp, BrandColors.accentColor.copy(alpha = 0.5f))
                ) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        MenuIconContent(icons = uiState.value.iconMap)

                        Text(text = "پیوست تصویر جریمه", color = Color.White, fontSize = 12.sp, modifier = Modifier.align(
                            Alignment.BottomCenter))
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }

        // ۲. دکمه پایینی (خارج از Column اسکرول)
        Box(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp)
        ) {
            // The button is disabled while isSubmitting is true, so submit cannot be triggered
            // again while one is in progress; validation and the request itself happen inside
            // viewModel.submit.
            Button(
                onClick = { viewModel.submit() },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = !isSubmitting.value,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.accentColor)
            ) {
                // For the same period the spinner replaces the label inside the 54 dp button.
                if (isSubmitting.value) {
                    CircularProgressIndicator(color = Color.White)
                } else {
                    Text("ثبت گزارش")
                }
            }
        }
    }
}
