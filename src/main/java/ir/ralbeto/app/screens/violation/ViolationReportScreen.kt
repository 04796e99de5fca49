/*
 * The code builds a right-to-left Compose screen for reporting a parking violation.
 * ViolationReportScreen reads the ViolationReportViewModel's flows as state and shows a loading
 * screen until initialization ends. Once it ends, the screen reacts to success and local errors
 * with toasts and wires camera capture and the permission request. It then hands all this state to
 * ViolationReportScaffold. The other composables are building blocks: an icon loaded by URL from a
 * name map, a bordered text field with a placeholder and trailing content, a section card, a top
 * bar and a button.
 */
package ir.ralbeto.app.screens.violation

import app.ui.lambdas.ActionLambda2
import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

import ir.ralbeto.app.ui.components.LoadingScreen
import ir.ralbeto.app.ui.theme.nexColors
import ir.ralbeto.app.ui.theme.nexTypography
import ir.sarava.mynexpark.BuildConfig
import ir.sarava.mynexpark.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.compose.material3.TextButton
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.update
import violation.CancelButtonContent
import violation.ConfirmTextContent
import violation.SubmitConfirmTextContent
import violation.ViolationActionHandler
import violation.ViolationReportScaffold
import violation.ViolationReportViewModel
import violation.YesButtonContent

/**
 * صفحه اصلی ثبت تخلف پارکینگ
 */
@Composable
fun ViolationReportScreen(navController: NavController, viewModel: ViolationReportViewModel = hiltViewModel()) {
    // Each flow is collected as a State object and passed down as State, not as a plain value, so
    // ViolationReportScaffold reads the current value whenever it recomposes.
    val uiState = viewModel.uiState.collectAsState()
    val isServerError = viewModel.isServerError.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()
    // isLoading drives the submit button's spinner.
    val isSubmitting = viewModel.isLoading.collectAsState()
    val isOffline = viewModel.isOffline.collectAsState()
    // Held with remember, so it survives recomposition but is reset when the composable leaves the
    // composition.
    val isDropdownExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // While the violation types load, only the loading screen is composed.
    if (uiState.value.isInitializing) {
        LoadingScreen("در حال دریافت اطلاعات...")
        // Because of this early return, the effects and launchers below are only set up after
        // initialization. The first composition after it already runs each LaunchedEffect once
        // with the current values.
        return
    }

    // When the report is sent the user sees one toast and the screen is left via navigateUp.
    LaunchedEffect(uiState.value.isSuccess) {
        // The effect restarts whenever isSuccess changes, so a true value leads to navigateUp. A
        // false value does nothing.
        if (uiState.value.isSuccess) {
            Toast.makeText(context, "گزارش تخلف ثبت شد", Toast.LENGTH_SHORT).show()
            navController.navigateUp()
        }
    }

    // Keyed on the message text, which is cleared once shown so that a repeat shows again.
    LaunchedEffect(uiState.value.localErrorMessage) {
        uiState.value.localErrorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel._uiState.update { state -> state.copy(localErrorMessage = null) }
        }
    }

    // TakePicture only reports success, so the photo is read back from the uri stored before launch.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = uiState.value.tempImageUri
        if (success && uri != null) {
            // openInputStream can yield null and decodeStream returns null for data it cannot
            // decode. In either case no state is changed, and isImageError keeps whatever value it
            // had before.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) viewModel._uiState.update { it.copy(capturedImage = bitmap, isImageError = false) }
        }
    }
    // The order matters: the uri is created and handed to the view model before launch, because
    // the result callback has no uri of its own.
    val takePicture = {
        val uri = createViolationPhotoUri(context)
        viewModel.setImageUri(uri)
        takePictureLauncher.launch(uri)
    }
    // This callback runs after the system permission dialog. A grant goes straight to capture, and
    // a denial only shows a toast, with no retry.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            takePicture()
        } else {
            Toast.makeText(context, "دسترسی به دوربین رد شد", Toast.LENGTH_SHORT).show()
        }
    }
    // Without the permission only the request is made; its callback then opens the camera.
    val imageLauncher: () -> Unit = { ActionLambda2(context, viewModel, takePictureLauncher, permissionLauncher, 23).invoke() }

    // The dialog stays on screen while showConfirmDialog is true. Dismissing it, confirming and
    // cancelling each go through ViolationActionHandler with their own index.
    if (uiState.value.showConfirmDialog) {
        AlertDialog(
            onDismissRequest = ViolationActionHandler(viewModel, 0),
            title = { ConfirmTextContent() },
            text = { SubmitConfirmTextContent() },
            confirmButton = { TextButton(onClick = ViolationActionHandler(viewModel, 1)) { with(YesButtonContent) { invoke() } } },
            dismissButton = { TextButton(onClick = ViolationActionHandler(viewModel, 2)) { with(CancelButtonContent) { invoke() } } }
        )
    }

    // Forces right-to-left layout for the Persian UI whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The caller must pass a NavHostController, or this cast throws. The same lambda fills
        // both imageLauncher and cameraLauncher, so either trigger takes the
        // permission-then-capture path.
        ViolationReportScaffold(
            navController = navController as NavHostController,
            viewModel = viewModel,
            reportState = uiState,
            errorState = isServerError,
            errorMessageState = errorMessage,
            isDropdownExpanded = isDropdownExpanded,
            context = context,
            imageLauncher = imageLauncher,
            cameraLauncher = imageLauncher,
            isSubmittingState = isSubmitting,
            showConnectivity = isOffline
        )
    }
}

@Composable
fun ViolationDynamicIcon(
    name: String, // مثلاً "Menu"
    iconMap: Map<String, String>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified // اگر اجازه دادید کاربر رنگ عوض کند
) {
    // A name that is missing from the map gives null data. Coil then fails the request and shows
    // the broken-image drawable given as error.
    val iconUrl = iconMap[name]
    val context = LocalContext.current

    // A 200 ms crossfade is used, and both disk and memory caching are enabled, so an icon URL
    // fetched once is reused across screens.
    val request = ImageRequest.Builder(context)
        .data(iconUrl)
        .crossfade(200)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = if (color != Color.Unspecified) {
            // Color.Unspecified keeps the image's own colors, while any other color replaces them
            // through a tint.
            ColorFilter.tint(color)
        } else {
            null
        },
        error = painterResource(R.drawable.ic_broken_image)
        // اگر لود نشد یا حذف شده بود
    )
}

@Composable
fun ViolationCustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    trailingContent: (@Composable () -> Unit)? = null
) {

    // RoundedCornerShape with an Int takes a percentage, so the corners are 12% of the shorter
    // side. The red one-dp border appears only while isError is true.
    Surface(
        modifier = modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(12),
        color = Color(0xFFF5F5F5),
        border = if (isError) {
            BorderStroke(1.dp, Color.Red)
        } else null
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            textStyle = MaterialTheme.nexTypography.fieldLabel().copy(
                textDirection = TextDirection.Rtl
            ),
            cursorBrush = SolidColor(MaterialTheme.nexColors.primary),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted Box takes all width not used by the trailing content, and it
                    // aligns the placeholder and the text to the end edge.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        VariousPlaceholder(placeholder, value, innerTextField)
                    }

                    // Trailing content, such as an action on the typed text, is hidden while the
                    // field is empty. Its 8 dp spacer is hidden with it.
                    if (value.isNotEmpty() && trailingContent != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        trailingContent()
                    }
                }
            }
        )
    }
}


@Composable
private fun VariousPlaceholder(placeHolder: String, value: String, innerTextField: @Composable () -> Unit) {
    // The placeholder and the real field are stacked in the same Box, so the hint sits under the
    // cursor while nothing is typed.
    if (value.isEmpty()) {
        Text(
            text = placeHolder,
            style = MaterialTheme.nexTypography.fieldLabel(),
            color = MaterialTheme.nexColors.textSecondary
        )
    }
    // Called on every pass, even when empty, because BasicTextField needs its inner field composed
    // to take focus and input.
    innerTextField()
}


/**
 * کارت بخش
 */
@Composable
private fun ViolationSectionCard(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The card lays out a header row with a 20 dp primary-tinted icon and a title. Then comes a 12
    // dp gap, and then the caller's content inside the same padded Column.
    Surface(
        modifier = modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.nexColors.surface,
        shadowElevation = 1.5.dp
    ) {
        Column(
            modifier = Modifier.padding(14.dp)
        ) {
            // عنوان بخش
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.nexColors.primary,
                modifier = Modifier.size(20.dp)
            )
                Text(
                    text = title,
                    style = MaterialTheme.nexTypography.subtitle(),
                    color = MaterialTheme.nexColors.onSurface
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            content()
        }
    }
}

/**
 * دکمه‌های عملیاتی
 */
@Composable
private fun SubmitButton(isLoading: Boolean, modifier: Modifier = Modifier, onSubmitClick: () -> Unit) {
    // While isLoading is true, the label switches to the sending text and the warning icon is
    // dropped. The click handler stays the same in both states.
    Row(
        modifier = modifier,
    ) {
        // دکمه ثبت تخلف
        ViolationCustomButton(
            text = if (isLoading) "در حال ارسال..." else "ارسال گزارش تخلف",
            emptyColor = isLoading,
            onClick = onSubmitClick,
            modifier = Modifier.fillMaxWidth(1f),
            backgroundColor = MaterialTheme.nexColors.primary,
            containerColor = MaterialTheme.nexColors.primary,
            icon = if (isLoading) null else Icons.Outlined.Warning
        )
    }
}


@Composable
fun ViolationTopBar(
    navController: NavController,
    iconMap: Map<String, String>
) {
    // statusBarsPadding keeps the buttons clear of the system status bar before the 8 dp and 4 dp
    // padding is added.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Both buttons leave the screen: this one through navigateUp and the next through
        // popBackStack. Their icons come from the iconMap entries named Menu and BackDom.
        IconButton(
            onClick = {
                navController.navigateUp()
            }
        ) {
            ViolationDynamicIcon(name = "Menu",iconMap=iconMap,contentDescription = "منو",modifier= Modifier.size(24.dp),)

        }
        IconButton(
            onClick = {
                navController.popBackStack()
            }
        ) {
            ViolationDynamicIcon(name = "BackDom",iconMap=iconMap,contentDescription = "بازگشت",modifier=Modifier.size(24.dp),)

        }
    }
}


@Composable
private fun ViolationCustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    emptyColor:Boolean = enabled,
    backgroundColor: Color = MaterialTheme.nexColors.primary,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    icon: ImageVector? = null
) {
    // The caller's modifier is applied first, and then the fixed 48 dp height, the 4 dp side
    // padding, full width and a 100 dp minimum width are added. Content is drawn in white on
    // containerColor.
    Button(
        onClick = onClick,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 4.dp)
            .fillMaxWidth()
            .defaultMinSize(minWidth = 100.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = Color.White
        )
    ){

        //todo plus icon
        if (icon != null) {
            // The icon uses the theme's deselectedNavBottomSheetIcon tint and not the button's
            // white content color.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.nexColors.deselectedNavBottomSheetIcon,
                modifier = Modifier
                    .size(24.dp)
            )
        }
        // This 16 dp spacer is always added, so the label is indented by 16 dp even when there is
        // no icon.
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = text,style = MaterialTheme.nexTypography.buttonText())
}
}
