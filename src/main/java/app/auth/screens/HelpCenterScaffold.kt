/*
 * Builds a set-password screen as a composable object: a Scaffold with a header and a scrolling
 * column, then a help sheet. The column holds a heading, a subtitle, two password fields with
 * their helper and error lines, an optional invite-code field and a save button. All inputs come
 * through the constructor. Field text and visibility toggles live in caller-owned MutableState
 * objects that the fields write back to. The invite code is read from a State, and its edits go to
 * the view model. Boolean flags choose which messages, icons and sections appear and how the
 * button looks.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.ParkColors
import app.theme.Typography
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.auth.login.InviteCodeField
import ir.ralbeto.app.ui.features.auth.login.PasswordField
import ir.ralbeto.app.ui.features.auth.login.SetPasswordHeading
import ir.sarava.mynexpark.R

/**
 * Some names don't match their use: emailState holds the first password text and phoneState its
 * visibility, while nameState and codeState do the same for the repeat field. headerContent gates
 * the invite-code field and footerContent supplies its value.
 */
private class HelpCenterScaffold(
	private val colors: ParkColors,
	private val title: String,
	private val subtitle: String,
	private val onDismiss: () -> Unit,
	private val visible: Boolean,		
	private val maxLines: Int,
	private val minLines: Int,
	private val sheetVisibleState: MutableState<Boolean>,
	private val dismissible: Boolean,
	private val helpText: String?,
	private val showHeader: Boolean,
	private val showClose: Boolean,
	private val viewModel: AuthViewModel,
	private val isLoading: Boolean,
	private val allowBack: Boolean,
	private val emailState: MutableState<String>,
	private val phoneState: MutableState<Boolean>,
	private val nameState: MutableState<String>,
	private val codeState: MutableState<Boolean>,
	private val headerContent: State<Boolean>,
	private val footerContent: State<String>,
	private val enableSwipe: Boolean,
	private val showHelpLink: Boolean,
	private val helpSheetOpen: MutableState<Boolean>
) : @Composable () -> Unit {
	
	@Composable
	override fun invoke() {
		val background = colors.background
		
		// topBar gets whatever OtpHeaderContent returns, with onDismiss as its back action and the
		// same sheetVisibleState the help sheet reads.
		Scaffold(
			topBar = OtpHeaderContent(
				
				subtitle = subtitle,
				onBack = onDismiss,
				visibleSearch = visible,
				minLines = minLines,
				maxLines = maxLines,
				sheetVisibleState = sheetVisibleState
			),
			
			
			containerColor = background,
			content = { innerPadding ->
				
				Column(
					modifier=Modifier
						.fillMaxSize()
						.background(colors.background)
						.padding(innerPadding)
						.padding(horizontal = 24.dp)
						.verticalScroll(rememberScrollState()),
					verticalArrangement=Arrangement.Top,
					horizontalAlignment=Alignment.Start
				) {
					// Padding is applied before verticalScroll, so the inner and 24dp side padding
					// stay fixed while this gap scrolls with the content.
					Spacer(Modifier.height(56.dp))
					
					//  Heading title
					SetPasswordHeading(
						text=stringResource(R.string.set_password_title),
						modifier=Modifier.fillMaxWidth(),
						style=TextStyle(
							fontSize=18.sp,
							fontWeight=FontWeight.Bold,
							color=colors.textPrimary,
							fontFamily=Typography.fontFamily
						),
						maxPx=18f,
						minPx=15f,
						textAlign=TextAlign.Center
					)
					
					Spacer(Modifier.height(12.dp))
					
					// Subtitle
					SetPasswordHeading(
						text=stringResource(R.string.set_password_subtitle),
						modifier=Modifier.fillMaxWidth(),
						style=TextStyle(
							fontSize=14.sp,
							color=colors.textSecondary,
							fontFamily=Typography.fontFamily
						),
						maxPx=14f,
						minPx=10.5f,
						textAlign=TextAlign.Center
					)
					
					Spacer(Modifier.height(28.dp))
					
					// فیلد رمز عبور
					PasswordField(
						value=emailState.value,
						onValueChange={emailState.value=it},
						placeholder=stringResource(R.string.password),
						showPassword=phoneState.value,
						onToggleVisibility={phoneState.value=!phoneState.value},
						showCheckIcon=dismissible
					)
					
					Spacer(Modifier.height(10.dp))
					
					// متن راهنما یا پیام خطای رمز عبور
					val guideText=
						if (dismissible && helpText != null) helpText else stringResource(R.string.password_helper)
					
					// Only when dismissible is true and helpText is non-null is helpText shown.
					// With dismissible true but helpText null, the default helper string appears,
					// still in the error colour.
					Text(
						text=guideText,
						modifier=Modifier.fillMaxWidth(),
						style=TextStyle(
							fontSize=12.sp,
							fontFamily=Typography.fontFamily,
							color=if(dismissible)colors.error else colors.textSecondary,
							lineHeight=18.sp
						),
						textAlign=TextAlign.Start
					)
					
					Spacer(Modifier.height(16.dp))
					
					// تکرار رمز عبور
					PasswordField(
						value=nameState.value,
						onValueChange={nameState.value=it},
						placeholder=stringResource(R.string.repeat_password),
						showPassword=codeState.value,
						onToggleVisibility={codeState.value=!codeState.value},
						showCheckIcon=showHeader
					)
					
					//  پیغام خطا/هشدار زیر فیلد تکرار
					if(showHeader) {
						Spacer(Modifier.height(10.dp))
						// showHeader gates the whole message, and showClose picks it: false gives
						// the repeat-required text, true the mismatch text.
						Text(
							text= if (!showClose) {
								stringResource(R.string.password_repeat_required)
							} else {
								stringResource(R.string.passwords_do_not_match)
							},
							modifier=Modifier.fillMaxWidth(),
							style=TextStyle(
								fontSize=12.sp,
								fontFamily=Typography.fontFamily,
								color=colors.error,
								lineHeight=18.sp
							),
							textAlign=TextAlign.Start
						)
					}
					
					//فاصله تطبیقی قبل از فیلد کد دعوت
					val configuration=LocalConfiguration.current
					// Example: a 640dp-tall screen is small and gets a 12dp gap before the invite
					// field, while a 720dp screen gets 32dp.
					val isSmall=configuration.screenHeightDp<680
					
					if(headerContent.value) {
						Spacer(Modifier.height(if(isSmall)12.dp else 32.dp))
						// The field only shows footerContent's value. Each edit goes to
						// viewModel.onInviteCodeChanged, so the text changes only if that call
						// updates the State behind footerContent.
						InviteCodeField(
							value=footerContent.value,
							onValueChange=viewModel::onInviteCodeChanged,
							placeholder=stringResource(R.string.invite_code)
						)
					}
					
					// The click handler is a LoginSubmitAction built on each recomposition from
					// the current flags, the view model, helpSheetOpen and the first password's
					// state.
					Spacer(Modifier.height(28.dp))
					
					// دکمه ثبت
					Button(
						onClick=LoginSubmitAction(enableSwipe, showClose, showHelpLink,viewModel,helpSheetOpen,emailState),
						modifier=Modifier
							.fillMaxWidth()
							.height(54.dp),
						enabled = allowBack,
						shape=RoundedCornerShape(8.dp),
						colors=ButtonDefaults.buttonColors(
							containerColor = colors.yellow,
							contentColor = ColorTokens.onAccent,
							disabledContainerColor = if (isLoading) colors.yellow else colors.iconContainer,
							disabledContentColor = if (isLoading) ColorTokens.onAccent else colors.textDisabled
						)
					) {
						// While loading, the spinner replaces the label, and the disabled colours
						// match the enabled ones. A loading button with allowBack false thus keeps
						// its yellow background, and only the spinner colour drops to textHint.
						if(isLoading) {
							CircularProgressIndicator(
								modifier= Modifier.size(22.dp),
								color = if (allowBack) ColorTokens.onAccent else colors.textHint,
								strokeWidth = 2.dp
							)
						} else {
							Text(
								stringResource(R.string.save),
								style = TextStyle(
									fontSize = 15.sp,
									fontWeight = FontWeight.Medium,
									color = if (allowBack) ColorTokens.onAccent else colors.textHint,
									fontFamily = Typography.fontFamily
								)
							)
						}
					}
				}
			}
		)
		// Receives title, which nothing else here uses, and the header's subtitle. Dismissing it
		// sets sheetVisibleState to false, which the header also holds.
		HelpCenterSheetHost(
			visible=sheetVisibleState.value,
			title=title,
			subtitle=subtitle,
			onDismiss={sheetVisibleState.value=false }
		)
	}
}
