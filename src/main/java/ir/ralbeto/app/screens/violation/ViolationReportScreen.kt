package ir.ralbeto.app.screens.violation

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

import violation.LatLng
import violation.LocationUiModel
import violation.NetworkStatus
import violation.ViolationAction
import violation.ViolationReportViewModel
import violation.ViolationType
import violation.ViolationUiState

/**
 * صفحه اصلی ثبت تخلف پارکینگ
 */
@Composable
fun ViolationReportScreen(navController: NavController, viewModel: ViolationReportViewModel = hiltViewModel()){
    val uiState:ViolationUiState by viewModel.uiStateFlow.collectAsState()
    val violationTypes by viewModel.violationTypes.collectAsState()
    // Network status is forwarded to the page unchanged as connectionState.
    val networkStatus:NetworkStatus   by viewModel.networkStatus.collectAsState()
    // isSubmitting drives the submit button's label and icon.
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    // The shown-dialog flag is passed to the page as isDialogShow.
    val dialog:Boolean   by viewModel.isDialogShown.collectAsState()

    var isCapturePending by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    // While loading, only the loading screen is composed. The effects, launchers and dialog below
    // do not exist until loading ends.
    if (uiState.isLoading) {
        LoadingScreen("در حال دریافت اطلاعات...")
    } else {

        // Runs again only when isSubmitted changes. When it becomes true the user sees one toast
        // and the screen is left via navigateUp.
        LaunchedEffect(uiState.isSubmitted) {
            if (uiState.isSubmitted) {
                Toast.makeText(
                    context,
                    "گزارش تخلف ثبت شد",
                    Toast.LENGTH_SHORT
                ).show()
                navController.navigateUp()
            }
        }

        // Keyed on the message text. clearMessage resets it so a later identical message changes
        // the key again and shows another toast.
        LaunchedEffect(uiState.message) {
            uiState.message?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                viewModel.clearMessage()
            }
        }

        // TakePicture only reports success or failure, so the photo location is read back from
        // uiState.pendingImageUri. That means onCameraLaunched must always store the uri before
        // the camera is launched.
        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture(),
            onResult = { success ->
                if (success) {
                    viewModel.handleTakePictureSuccess(context, uiState.pendingImageUri)
                }
            }
        )

        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult = { granted ->
                if (granted) {
                    Log.d("ViolationScreen", "Camera permission granted via launcher callback")
                    // Every granted request gets a fresh file. The uri is recorded before launch
                    // so the result callback can find it.
                    val uri = createViolationPhotoUri(context)
                    viewModel.onCameraLaunched(uri)
                    takePictureLauncher.launch(uri)
                } else {
                    Toast.makeText(context, "دسترسی به دوربین رد شد", Toast.LENGTH_SHORT).show()
                }
            }
        )

        // The confirm button dispatches SubmitReport and the cancel button calls onDismissDialog.
        // Tapping outside or pressing back dispatches ConfirmAlertDialog.
        if (uiState.showConfirmDialog) {

            AlertDialog(
                onDismissRequest = { viewModel.onAction(ViolationAction.ConfirmAlertDialog) }
            ,title = {Text("ارسال شود؟",)}
                ,confirmButton = {
                    Button(
                        onClick = { viewModel.onAction(ViolationAction.SubmitReport) },
                        contentPadding = PaddingValues(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                        modifier = Modifier
                            .height(48.dp)
                            .padding(horizontal = 4.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minWidth = 100.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.nexColors.primary,
                            contentColor = Color.White
                        )
                    ) {
                        Text("تایید", style = MaterialTheme.nexTypography.buttonText())
                    }
                },
                text = { Text("آیا از ارسال گزارش تخلف اطمینان دارید؟", style = MaterialTheme.nexTypography.smallText()) },
                dismissButton = {

                        Button(
                            onClick = { viewModel.onDismissDialog() },
                            contentPadding = PaddingValues(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            ),
                            modifier = Modifier
                                .height(48.dp)
                                .padding(horizontal = 4.dp)
                                .fillMaxWidth()
                                .defaultMinSize(minWidth = 100.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.LightGray,
                                contentColor = MaterialTheme.nexColors.primary
                            )
                        ) {
                            Text("انصراف", style = MaterialTheme.nexTypography.buttonText())
                        }
                }
            )
        }

        // Forces right-to-left layout for the Persian UI whatever the device locale. Start and end
        // alignments inside flip accordingly.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Scaffold(

                topBar = { ViolationTopBar(navController, uiState.iconMap) },

                containerColor = MaterialTheme.nexColors.background
            ) { paddingValues ->
                ViolationReportPage(
                    uiState = uiState,
                    viewModuleTypes = violationTypes,
                    connectionState = networkStatus,
                    isSubmitting = isSubmitting,
                    onAction = { action ->
                        when (action) {
                            is ViolationAction.TakePicture -> {
                                // TakePicture is handled here rather than in the view model
                                // because the camera and permission launchers exist only inside
                                // this composition. Every other action goes straight to the view
                                // model.
                                viewModel.onActivityResumed(context)

                                viewModel.onAction(ViolationAction.TakePicture)

                                // Without permission, only the permission request is made and we
                                // return. The permission callback then creates the uri and opens
                                // the camera, so continuing here would launch the camera twice.
                                if (!uiState.hasCameraPermission) {
                                    permissionLauncher.launch(Manifest.permission.CAMERA)
                                    return@ViolationReportPage
                                }

                                // دسترسی موجود است
                                isCapturePending = false
                                // A fresh temporary file is made for each capture, so earlier
                                // photos are never overwritten.
                                val imageUri = createViolationPhotoUri(context)
                                viewModel.onCameraLaunched(imageUri)
                                takePictureLauncher.launch(imageUri)
                            }
                            else -> viewModel.onAction(action)
                        }
                    },
                    modifier = Modifier.padding(paddingValues),
                    isDialogShow=dialog
                )
            }
        }
    }
}

/**
 * صفحه اصلی ثبت تخلف پارکینگ ( جنبه دزاین )
 */
@Composable
private fun ViolationReportPage(
    uiState: ViolationUiState,
    viewModuleTypes: List<ViolationType>,
    connectionState: NetworkStatus,
    isSubmitting: Boolean,
    onAction: (ViolationAction) -> Unit,
    isDialogShow: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.nexColors.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            Spacer(modifier = Modifier.height(32.dp))

            // ==================== بخش اطلاعات خودرو ====================
            ViolationSectionCard(
                title = "اطلاعات خودرو",
                icon = Icons.Outlined.DirectionsCar,
                modifier = Modifier.fillMaxWidth()
            ) {
                LicensePlateInput(
                    supportedLicensePlate = uiState.licensePlate,
                    onLatinTextChanged = { onAction(ViolationAction.UpdateLicensePlateLatin(it)) },
                    onDigitNumChanged = { onAction(ViolationAction.UpdateLicensePlateDigitNum(it)) },
                    onLeftCircleNumChanged = { onAction(ViolationAction.UpdateLicensePlateLeftThreeDigitNum(it)) },
                    onRightCircleNumChanged = { onAction(ViolationAction.UpdateLicensePlateRightTwoDigitNum(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
                // todo disable button
                ViolationCustomButton(
                    text = "بررسی اطلاعات خودرو",
                    onClick = { onAction(ViolationAction.SearchVehicle) },
                    backgroundColor = Color(0x4595F2FF),
                    modifier = Modifier.fillMaxWidth()
                )

                // Shown only when both the flag and the vehicle are set. The !! below relies on
                // this condition.
                AnimatedVisibility(
                    visible = uiState.hasVehicleInfo && uiState.vehicle!=null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    VehicleInfoCard(
                        vehicleInfo = uiState.vehicle!!,
                        baseUrl = BuildConfig.BASE_URL_BUILD,
                        iconMap = uiState.iconMap
                    )
                }
            }

            // ==================== دسته‌بندی تخلف ====================
            ViolationSectionCard(
                title = "نوع تخلف",
                icon = Icons.Outlined.Category,
                modifier = Modifier.fillMaxWidth()
            ) {
                ViolationDropdownSelector(
                    selectedValue = uiState.selectedViolationType,
                    items = viewModuleTypes,
                    onItemSelected = { selectedValue ->
                        onAction(ViolationAction.SelectViolationType(selectedValue))
                    },

                    modifier = Modifier
                        .fillMaxWidth()
                )

                ViolationCustomTextField(
                    value = uiState.description,
                    onValueChange = { onAction(ViolationAction.UpdateDescription(it)) },
                    placeholder = "توضیحات بیشتر (اختیاری)",
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 100.dp),
                    singleLine = false
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ==================== مدارک ====================
            ViolationSectionCard(
                title = "مدارک مستندسازی",
                icon = Icons.Outlined.PhotoCamera,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Pads the image list to at least 3 entries, with null marking an empty slot. For
                // example, one image gives [image, null, null] and a null list gives three nulls.
                // A list longer than 3 is passed through unchanged.
                val fixedImagePaths = if (uiState.images == null) {
                    MutableList(3) { null }
                } else {
                    uiState.images.toMutableList().apply {
                        while (size < 3) add(null)
                    }
                }
                PhotoUploadSection(
                    imagePaths = fixedImagePaths,
                    dLat = uiState.latitudeDeg,
                    dLng = uiState.longitudeDeg,
                    maxImages = 3,
                    onTakePicture = { onAction(ViolationAction.TakePicture) },
                    //todo remove image list
                    onRemoveImage = { index ->  onAction(ViolationAction.RemoveImage(4L))}
                )

                // Coordinates arrive as strings. An empty or unparsable value becomes 0.0, so
                // "35.7" and "abc" give LatLng(35.7, 0.0). If either string is empty, the point is
                // (0.0, 0.0).
                val locationUiModel: LocationUiModel = if ( uiState.latitudeDeg.isNotEmpty() && uiState.longitudeDeg.isNotEmpty()) {
                    LatLng(
                        lat = uiState.latitudeDeg.toDoubleOrNull() ?: 0.0,
                        lng =uiState.longitudeDeg.toDoubleOrNull() ?: 0.0
                    )
                } else LatLng(0.0, 0.0)

                // Visibility follows reportPlaceForImages. The map opens at the parsed point with
                // zoom 15.
                MapPickerDialog(
                    isOpen = uiState.reportPlaceForImages,
                    onSelect = { Unit }, // فعلاً کاری نکن یا ذخیره کن
                    onOpenSettings = { onAction(ViolationAction.NavigateBack) },
                    onDismiss = { onAction(ViolationAction.NavigateBack) },
                    initialPoint = locationUiModel,
                    zoom = 15.0,
                    title = "انتخاب مکان ثبت تخلف"
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ==================== دکمه‌های اقدام ====================
            SubmitButton(
                isLoading = isSubmitting,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onSubmitClick = { onAction(ViolationAction.SubmitAlertDialog) }
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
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
    // A name missing from the map gives a null url. Coil then fails the request and shows the
    // broken-image drawable instead of the icon.
    val iconUrl = iconMap[name]
    val context = LocalContext.current

    // Icons are cached on disk and in memory, so repeated top bars do not download them again.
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

    // The caller's modifier is always widened to full width, so a narrower width passed in has no
    // effect.
    Surface(
        modifier = modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(12),
        color = Color(0xFFF5F5F5),
        border = if (isError) {
            // A red border appears only in the error state; otherwise the field has no border.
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
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        VariousPlaceholder(placeholder, value, innerTextField)
                    }

                    // Trailing content appears only once there is text. An empty field shows just
                    // the placeholder.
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
    // The placeholder is drawn only while the field is empty.
    if (value.isEmpty()) {
        Text(
            text = placeHolder,
            style = MaterialTheme.nexTypography.fieldLabel(),
            color = MaterialTheme.nexColors.textSecondary
        )
    }
    // BasicTextField requires the inner text field to be composed inside decorationBox. It is
    // called on every path; skipping it would hide the typed text and the cursor.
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
    // Every section shares this frame: a title row with an icon, 12dp of space, then the caller's
    // content.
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
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The first button uses navigateUp. The second pops the back stack, which may leave a
        // different destination when the screen was reached without a parent.
        IconButton(
            onClick = {
                navController.navigateUp()
            }
        ) {
            // Icons are looked up by the keys "Menu" and "BackDom" in the server-provided icon
            // map.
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
    // Button colours come from containerColor, and content is always drawn in white.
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
            // The icon uses a fixed theme tint rather than the button's content colour.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.nexColors.deselectedNavBottomSheetIcon,
                modifier = Modifier
                    .size(24.dp)
            )
        }
        // The gap is added even when there is no icon, so text-only buttons start with 16dp of
        // empty space.
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = text,style = MaterialTheme.nexTypography.buttonText())
}
}
