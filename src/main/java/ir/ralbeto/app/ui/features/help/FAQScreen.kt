/*
 * Renders a localized screen of frequently asked questions with a category filter, expandable
 * answer cards and a support section. FAQScreen turns a language tag into a FaqLanguage, sets the
 * layout direction from it and hands off to FaqContent. FaqContent keeps the selected category and
 * the one expanded item as remembered state. Picking a category filters the static faqItems list
 * through visibleFaqItems and closes any open card, while tapping a card opens or closes it. Every
 * visible string comes from faqTitle, which picks one of three translations passed in Persian,
 * English, Arabic order.
 */
package ir.ralbeto.app.ui.features.help

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import faq.FaqCategory
import faq.FaqCategory.ACCOUNT
import faq.FaqCategory.ALL
import faq.FaqCategory.BASICS
import faq.FaqCategory.GROUPS
import faq.FaqCategory.PAYMENTS
import faq.FaqCategory.VEHICLES
import faq.FaqItem
import faq.FaqLanguage
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography.fontFamily as AppFontFamily
import app.theme.ParkColors
import theme.PrimaryDark

/**
 * Static question bank shared by every instance of the screen; each entry carries an id, a
 * category and its question and answer in three languages. FaqContent compares ids to decide which
 * card is expanded, so ids should stay unique, or two cards sharing an id would open and close
 * together. The order here is the display order, because visibleFaqItems filters without sorting.
 */
val faqItems = listOf(
    FaqItem("start", BASICS, "چطور با لومورا شروع کنم؟", "پس از ورود به حساب کاربری، از صفحه اصلی می\u200cتوانید پارکینگ، خودرو و سایر خدمات را مشاهده و استفاده کنید.", "How do I get started with Lumora?", "After signing in, you can access parking, vehicles and other services from the home screen.", "كيف أبدأ باستخدام لومورا؟", "بعد تسجيل الدخول يمكنك الوصول إلى مواقف السيارات والمركبات والخدمات الأخرى من الصفحة الرئيسية."),
    FaqItem("parking", BASICS, "چطور از پارکینگ استفاده کنم؟", "پارکینگ موردنظر را انتخاب کنید، جزئیات آن را ببینید و مراحل ورود یا رزرو را طبق راهنمای برنامه انجام دهید.", "How do I use a parking facility?", "Choose a parking facility, review its details and follow the app instructions to enter or reserve.", "كيف أستخدم موقف السيارات؟", "اختر الموقف وراجع تفاصيله واتبع تعليمات التطبيق للدخول أو الحجز."),
    FaqItem("qr", BASICS, "کد QR چه کاربردی دارد؟", "کد QR برای شناسایی سریع و انجام برخی عملیات ورود، خروج یا عضویت در گروه استفاده می\u200cشود.", "What is the QR code used for?", "The QR code can be used for quick identification and selected entry, exit or group actions.", "ما استخدام رمز QR؟", "يُستخدم رمز QR للتعرّف السريع وبعض عمليات الدخول والخروج أو الانضمام إلى مجموعة."),
    FaqItem("add_vehicle", VEHICLES, "چطور خودرو اضافه کنم؟", "در بخش خودروها، افزودن خودرو را انتخاب کنید. می\u200cتوانید مشخصات و پلاک را دستی وارد کنید یا از روش استعلام خودروهای به\u200cنام خود استفاده کنید. مراحل روش انتخابی را تکمیل و اطلاعات را پیش از ذخیره بررسی کنید.", "How do I add a vehicle?", "Open Vehicles and select Add vehicle. You can enter the vehicle and plate details manually or use the inquiry for vehicles registered in your name. Complete the selected process and review the information before saving.", "كيف أضيف مركبة؟", "من قسم المركبات اختر إضافة مركبة. يمكنك إدخال بيانات المركبة واللوحة يدوياً أو استخدام الاستعلام عن المركبات المسجلة باسمك. أكمل الخطوات وراجع البيانات قبل الحفظ."),
    FaqItem("manual_vehicle", VEHICLES, "آیا می\u200cتوانم خودرو را دستی وارد کنم؟", "بله، در صورت پیدا نشدن خودرو در فهرست، می\u200cتوانید اطلاعات آن را به\u200cصورت دستی وارد کنید.", "Can I enter a vehicle manually?", "Yes. If it is not found in the list, you can enter its details manually.", "هل يمكنني إدخال المركبة يدوياً؟", "نعم، إذا لم تظهر في القائمة يمكنك إدخال بياناتها يدوياً."),
    FaqItem("traffic", VEHICLES, "سوابق تردد خودرو را از کجا ببینم؟", "سوابق تردد هر خودرو از بخش خودروها و گزینه تردد قابل مشاهده است.", "Where can I see a vehicle's traffic history?", "Open the vehicle and select Traffic history.", "أين أرى سجل حركة المركبة؟", "افتح المركبة واختر سجل الحركة."),
    FaqItem("recharge", PAYMENTS, "چطور کیف پول را شارژ کنم؟", "در بخش کیف پول، مبلغ موردنظر را انتخاب کرده و پرداخت را از درگاه بانکی تکمیل کنید.", "How do I recharge my wallet?", "Open Wallet, choose an amount and complete the payment through the bank gateway.", "كيف أشحن المحفظة؟", "افتح المحفظة واختر المبلغ وأكمل الدفع عبر بوابة البنك."),
    FaqItem("payment_issue", PAYMENTS, "اگر پرداخت ناموفق شد چه کنم؟", "ابتدا وضعیت تراکنش را بررسی کنید. در صورت کسر وجه و تکمیل نشدن عملیات، مبلغ طبق روال بانکی پیگیری و بازگردانده می\u200cشود.", "What if my payment fails?", "Check the transaction status first. If money was deducted but the operation failed, it will be followed up through the banking process.", "ماذا أفعل إذا فشلت عملية الدفع؟", "تحقق من حالة العملية أولاً. إذا تم خصم المبلغ ولم تكتمل العملية فسيتم تتبعها وفق الإجراءات المصرفية."),
    FaqItem("join_group", GROUPS, "چطور به یک گروه بپیوندم؟", "از طریق دعوت\u200cنامه یا کد گروه وارد صفحه گروه شوید و درخواست عضویت را ارسال کنید.", "How do I join a group?", "Open the group through an invitation or group code and send a membership request.", "كيف أنضم إلى مجموعة؟", "افتح المجموعة عبر الدعوة أو رمز المجموعة وأرسل طلب العضوية."),
    FaqItem("pending_group", GROUPS, "چرا درخواست عضویتم در انتظار است؟", "تأیید درخواست به مدیر گروه بستگی دارد. پس از بررسی مدیر، وضعیت درخواست به\u200cروزرسانی می\u200cشود.", "Why is my group request pending?", "The group administrator must approve it. The status will update after review.", "لماذا طلبي قيد الانتظار؟", "يعتمد القبول على مسؤول المجموعة وسيتم تحديث الحالة بعد المراجعة."),
    FaqItem("group_access", GROUPS, "چه کسانی به اطلاعات گروه دسترسی دارند؟", "دسترسی\u200cها بر اساس نقش کاربر و تنظیمات گروه تعیین می\u200cشوند.", "Who can access group information?", "Access depends on the user's role and the group's settings.", "من يمكنه الوصول إلى معلومات المجموعة؟", "يعتمد الوصول على دور المستخدم وإعدادات المجموعة."),
    FaqItem("invitation", ACCOUNT, "چطور دعوت\u200cنامه دریافت کنم؟", "مدیر گروه می\u200cتواند دعوت\u200cنامه یا کد عضویت را برای شما ارسال کند.", "How do I receive an invitation?", "The group administrator can send you an invitation or membership code.", "كيف أتلقى دعوة؟", "يمكن لمسؤول المجموعة إرسال دعوة أو رمز عضوية إليك."),
    FaqItem("otp", ACCOUNT, "کد یک\u200cبارمصرف برایم ارسال نشده است.", "شماره تلفن و اتصال شبکه را بررسی کنید و پس از پایان زمان انتظار، درخواست ارسال مجدد دهید.", "I did not receive the OTP.", "Check your phone number and connection, then request a new code after the waiting period.", "لم يصلني رمز الاستخدام لمرة واحدة.", "تحقق من رقم الهاتف والاتصال ثم اطلب رمزاً جديداً بعد انتهاء فترة الانتظار."),
    FaqItem("password", ACCOUNT, "چطور رمز عبورم را تغییر دهم؟", "از بخش حساب کاربری و گزینه تغییر رمز عبور استفاده کنید.", "How do I change my password?", "Use Change password in your account section.", "كيف أغير كلمة المرور؟", "استخدم خيار تغيير كلمة المرور من قسم الحساب."),
    FaqItem("devices", ACCOUNT, "چطور دستگاه\u200cهای فعال را مدیریت کنم؟", "در بخش دستگاه\u200cهای فعال می\u200cتوانید نشست\u200cهای ناشناس یا قدیمی را بررسی و خارج کنید.", "How do I manage active devices?", "Review and sign out unknown or old sessions from Active devices.", "كيف أدير الأجهزة النشطة؟", "يمكنك مراجعة الجلسات غير المعروفة أو القديمة وتسجيل الخروج منها."),
    FaqItem("preferences", ACCOUNT, "زبان و تنظیمات برنامه را چطور تغییر دهم؟", "از بخش تنظیمات حساب، زبان و سایر ترجیحات برنامه را تغییر دهید.", "How do I change language and preferences?", "Change language and other app preferences from account settings.", "كيف أغير اللغة والتفضيلات؟", "غيّر اللغة والتفضيلات الأخرى من إعدادات الحساب."),
)

/**
 * Entry point. The language tag is matched by prefix after lowercasing, so "en-US" or "EN" give
 * English and "ar-SA" gives Arabic. Anything else, an empty string included, falls back to
 * Persian. onBack is passed through unchanged to the top bar's back action.
 */
@Composable
fun FAQScreen(currentLanguage: String, onBack: () -> Unit) {
    val faqLanguage = when {
        currentLanguage.lowercase().startsWith("en") -> FaqLanguage.EN
        currentLanguage.lowercase().startsWith("ar") -> FaqLanguage.AR
        else -> FaqLanguage.FA
    }
    // Only English is laid out left to right; Arabic and Persian, including the fallback, get Rtl.
    // The provider applies this to everything FaqContent composes, so Alignment.Start there means
    // the right edge for those languages.
    val direction = if (faqLanguage == FaqLanguage.EN) LayoutDirection.Ltr else LayoutDirection.Rtl
    CompositionLocalProvider(LocalLayoutDirection provides direction) {
        FaqContent(faqLanguage, onBack)
    }
}

/**
 * Owns the screen state. selectedCategory starts at ALL and selectedItem at null, so the first
 * frame shows every item collapsed. At most one card is open at a time, because only one FaqItem
 * is stored and each card compares its id against it. Both values use remember, so they reset
 * whenever this composable leaves the composition.
 */
@Composable
private fun FaqContent(language: FaqLanguage, onNavigateBack: () -> Unit) {
    val colors = RalbeToTheme.colors
    val scheme = colors
    val background = scheme.background
    val surface = scheme.surface
    // Dark mode is inferred from the surface color rather than passed in: a luminance below 0.5
    // counts as dark. For example, pure white has luminance 1 and counts as light, and pure black
    // has 0 and counts as dark.
    val isDark = surface.luminance() < 0.5f
    var selectedCategory by remember { mutableStateOf(ALL) }
    var selectedItem by remember { mutableStateOf<FaqItem?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(surface),
        horizontalAlignment = Alignment.Start,
    ) {
        RalbeToPageTopBar(
            title = faqTitle(language, "سؤالات متداول", "Frequently Asked Questions", "الأسئلة الشائعة"),
            onBackClick = onNavigateBack,
        )

        // The header, the cards and the support section share one lazy list, so the category row
        // scrolls away with the content instead of staying pinned. navigationBarsPadding keeps
        // content clear of the system navigation bar, and the 32 dp bottom content padding leaves
        // room after the last item.
        LazyColumn(
            Modifier.navigationBarsPadding(),
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The whole category row, with its divider, is a single list item. Its LazyRow scrolls
            // horizontally inside the vertically scrolling LazyColumn, which Compose allows
            // because the two scroll axes differ.
            item {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(0.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // One tab per FaqCategory entry, in declaration order. faqCategoryLabel
                        // must have a label for every entry, or its !! throws during composition.
                        items(FaqCategory.entries) { category ->
                            val selected = category == selectedCategory
                            // The underline value animates between 0 and 1 over 220 ms and is used
                            // as a horizontal scale. The indicator therefore grows out from the
                            // center of the tab and shrinks back toward it, rather than sliding
                            // between tabs.
                            val underline by animateFloatAsState(
                                targetValue = if (selected) 1f else 0f,
                                animationSpec = tween(220),
                                label = "faq_category_indicator",
                            )
                            // Each tab keeps its own interaction source and passes indication =
                            // null, which removes the ripple on tap. The label color and the
                            // underline are the only visual feedback.
                            val interactionSource = remember { MutableInteractionSource() }
                            Column(
                                modifier = Modifier
                                    .widthIn(min = 48.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                    ) {
                                        // Changing the category also collapses any open card, so a
                                        // hidden item never stays selected behind the filter.
                                        // Tapping the tab that is already selected only collapses
                                        // the open card.
                                        selectedCategory = category
                                        selectedItem = null
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Box(
                                    modifier = Modifier.height(44.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The selected label uses the theme's yellow and the others
                                    // use textSecondary. The font weight stays Normal in both
                                    // cases, so selection is shown by color and underline alone.
                                    Text(faqCategoryLabel(category, language), style = TextStyle(color = if (selected) scheme.yellow else scheme.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontFamily))
                                }
                                // Indicator bar. fillMaxWidth takes the tab's width, which is at
                                // least 48 dp because of widthIn, or the label's width if that is
                                // wider. graphicsLayer scaling applies at draw time, so the bar
                                // keeps its 3 dp slot in layout even at scale 0, and the tabs
                                // never shift.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(3.dp)
                                        .graphicsLayer { scaleX = underline }
                                        .background(background, CircleShape),
                                )
                            }
                        }
                    }
                    // The divider sits under the whole row inside the same list item, so it
                    // scrolls together with the tabs.
                    HorizontalDivider(color = scheme.border)
                }
            }

            // The visible list is recomputed from selectedCategory on each recomposition, and
            // items without keys are identified by position. A card counts as expanded when its id
            // equals the stored item's id. The click handler toggles: tapping the open card stores
            // null, and tapping another card replaces the stored item, which closes the previous
            // one.
            items(visibleFaqItems(selectedCategory)) { item ->
                FaqCard(
                    item = item,
                    expanded = selectedItem?.id == item.id,
                    language = language,
                    colors = colors,
                    isDark = isDark,
                    background = background,
                    onClick = { selectedItem = if (selectedItem?.id == item.id) null else item },
                )
            }

            // The support card and the action buttons share the last list item. They appear after
            // the cards whatever the filter is, even when the filter leaves no cards.
            item {
                SupportCard(language, colors, isDark)
                AlternateActions(language, colors)
            }
        }
    }
}

/**
 * One question card. The header row is always shown, and the answer box is composed only while
 * expanded is true, with AnimatedVisibility keeping it alive through its exit animation. The
 * caller owns the expanded state and receives the clicks. The trailing Spacer is emitted after the
 * Card in the caller's item scope, not inside the card.
 */
@Composable
private fun FaqCard(
    item: FaqItem,
    expanded: Boolean,
    language: FaqLanguage,
    colors: ParkColors,
    isDark: Boolean,
    background: Color,
    onClick: () -> Unit,
) {
    // Cards have square corners and zero elevation in every state, so only the 1 dp border
    // separates neighbouring cards.
    val shape = RectangleShape
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(background),
        border = BorderStroke(1.dp, colors.border),
        elevation = CardDefaults.cardElevation(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            // Top alignment keeps both icons level with the first line of a question that wraps.
            // The 2 dp top padding on each icon shifts it down slightly relative to that line.
            Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Default.Help, contentDescription = null, Modifier.size(24.dp).padding(top = 2.dp), colors.yellow)
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the question all the width left after the two icons and the two
                // 12 dp spacers. Long questions therefore wrap instead of pushing the plus/minus
                // icon off the card.
                Text(faqQuestion(item, language), style = TextStyle(fontSize = 15.sp, lineHeight = 23.sp, fontWeight = FontWeight.SemiBold, color = colors.textPrimary), modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.width(12.dp))
                // The icon depends only on expanded, so it switches at once while the answer is
                // still animating.
                Icon(
                    imageVector = if (expanded) Icons.Default.Remove else Icons.Default.Add,
                    contentDescription = null,
                    tint = colors.textSecondary,
                    modifier = Modifier.size(18.dp).padding(top = 2.dp),
                )
            }
            // Opening fades in over 180 ms while expanding from the top over 220 ms. Closing is
            // shorter: it fades out over 140 ms and shrinks over 180 ms.
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn(tween(180)) + expandVertically(tween(220), expandFrom = Alignment.Top),
                exit = fadeOut(tween(140)) + shrinkVertically(tween(180)),
            ) {
                Column {
                    Spacer(modifier = Modifier.height(12.dp))
                    // The answer background is the theme surface in dark mode and the passed
                    // background otherwise. Because border comes after padding in the chain, the 2
                    // dp rounded border is drawn 14 dp inside the background's edge, around the
                    // text area, not on the box's outer edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(if (isDark) colors.surface else background, RoundedCornerShape(18.dp))
                            .padding(14.dp)
                            .border(2.dp, colors.border, RoundedCornerShape(18.dp)),
                    ) {
                        Text(faqAnswer(item, language), style = TextStyle(fontSize = 13.sp, lineHeight = 21.sp, color = colors.textSecondary))
                    }
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Support panel under the cards. In light mode the card and the letter on the yellow tile both use
 * PrimaryDark, and in dark mode both use the theme surface, so the letter always matches the card
 * color. The badge, heading, description and reply-time note are stacked in that order, each text
 * taken from faqTitle.
 */
@Composable
private fun SupportCard(language: FaqLanguage, colors: ParkColors, isDark: Boolean) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 18.dp, bottom = 10.dp),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(if (isDark) colors.surface else PrimaryDark),
    ) {
        Column(
            modifier = Modifier.padding(start = 22.dp, top = 24.dp, end = 22.dp, bottom = 22.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(48.dp)
                    .background(colors.yellow, RoundedCornerShape(16.dp)),
            ) {
                    Text("L", style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Black, color = if (isDark) colors.surface else PrimaryDark))
            }
            Spacer(modifier = Modifier.height(18.dp))
            Text(faqTitle(language, "پاسخ سؤال خود را پیدا نکردید؟", "Didn’t find your answer?", "لم تجد إجابة؟"), style = TextStyle(fontSize = 24.sp, lineHeight = 31.sp, fontWeight = FontWeight.SemiBold, color = colors.textPrimary))
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                faqTitle(
                    language,
                    "تیم پشتیبانی لومورا در آماده پاسخگویی به شما است.",
                    "The Lumora support team is here to help.",
                    "فريق دعم لومورا جاهز لمساعدتك.",
                ),
                style = TextStyle(fontSize = 13.sp, lineHeight = 22.sp, color = colors.textSecondary),
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The Row holds only the note, so it adds nothing beyond vertical centering. The
                // note uses textSecondary with its alpha set to 0.9.
                Text(faqTitle(language, "معمولاً ظرف یک ساعت پاسخ می\u200cدهیم", "Usually replies within one hour", "عادةً نرد خلال ساعة"), style = TextStyle(fontSize = 11.sp, color = colors.textSecondary.copy(0.9f)))
            }
        }
    }
}

/**
 * Two equal-width outlined buttons placed side by side: weight(1f) on each splits the row width
 * left after the 8 dp gap. Labels are limited to one line at 13 sp. The button's container color
 * is transparent and its content color is Unspecified, while each Text sets its own color to
 * textPrimary.
 */
@Composable
private fun AlternateActions(language: FaqLanguage, colors: ParkColors) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedButton(
            onClick = {},
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.5.dp, colors.textSecondary),
            colors = ButtonDefaults.outlinedButtonColors(Color.Transparent, Color.Unspecified),
        ) {
                Text(faqTitle(language, "ارسال تیکت به پشتیبانی", "Email Lumora support", "إرسال تذكرة إلى الدعم"), maxLines = 1, color = colors.textPrimary, fontSize = 13.sp)
        }
        OutlinedButton(
            onClick = {},
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.5.dp, colors.textSecondary),
            colors = ButtonDefaults.outlinedButtonColors(Color.Transparent, Color.Unspecified),
        ) {
            Text(faqTitle(language, "تماس با پشتیبانی", "Call Lumora support", "الاتصال بالدعم"), maxLines = 1, color = colors.textPrimary, fontSize = 13.sp)
        }
    }
}

/**
 * Decorative card drawn entirely with Canvas shapes. It forces left-to-right layout, so the small
 * tile stays on the left and the large tile on the right whatever the surrounding direction is.
 * Dark mode is inferred the same way as in FaqContent, from a surface luminance below 0.5.
 */
@Composable
private fun FaqIllustration() {
    val scheme = RalbeToTheme.colors
    val background = scheme.background
    val isDark = scheme.surface.luminance() < 0.5f
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(if (isDark) scheme.surface else background),
            border = BorderStroke(1.dp, scheme.border),
        ) {
            Row(
                modifier = Modifier.padding(18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(width = 86.dp, height = 96.dp)
                        .background(Color(0xFFF6CD57), RoundedCornerShape(12.dp)),
                ) {
                    // Rectangles are placed as fractions of the canvas size, so they scale with
                    // it. For example, the first one starts at 10% of the width and 5% of the
                    // height and spans 72% by 43%. Each lighter rectangle is drawn after, and
                    // slightly inside, the one before it, so the earlier shape shows as a frame.
                    Canvas(Modifier.size(width = 64.dp, height = 68.dp)) {
                        val w = size.width
                        val h = size.height
                        drawRect(Color(0xFFF49A62), topLeft = Offset(w * 0.10f, h * 0.05f), size = Size(w * 0.72f, h * 0.43f))
                        drawRect(Color(0xFFFFE2A4), topLeft = Offset(w * 0.11f, h * 0.06f), size = Size(w * 0.62f, h * 0.36f))
                        drawRect(Color(0xFFF49A62), topLeft = Offset(w * 0.12f, h * 0.45f), size = Size(w * 0.70f, h * 0.41f))
                        drawRect(Color(0xFF63BDE7), topLeft = Offset(w * 0.13f, h * 0.47f), size = Size(w * 0.60f, h * 0.35f))
                    }
                }
                Spacer(modifier = Modifier.width(14.dp))
                Box(
                    modifier = Modifier
                        .size(156.dp)
                        .background(if (isDark) Color(0xFF0D2144) else PrimaryDark, RoundedCornerShape(18.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // minDimension fits the rings to the shorter side of the canvas. On this
                    // square 90 dp canvas the outer ring radius is 0.46 of the side and the inner
                    // one 0.18. Stroke and line widths are given in pixels rather than dp, so
                    // their size relative to the canvas depends on screen density.
                    Canvas(Modifier.size(90.dp)) {
                        val strokeColor = Color(0xFFF6CD57)
                        val center = Offset(size.width * 0.5f, size.height * 0.5f)
                        drawCircle(Color(0xFFF39A45), radius = size.minDimension * 0.46f, center = center, style = Stroke(width = 18f))
                        drawLine(strokeColor, start = Offset(size.width * 0.35f, size.height * 0.27f), end = Offset(size.width * 0.65f, size.height * 0.75f), strokeWidth = 22f)
                        drawLine(strokeColor, start = Offset(size.width * 0.42f, size.height * 0.41f), end = Offset(size.width * 0.58f, size.height * 0.59f), strokeWidth = 24f)
                        drawCircle(Color(0xFFF39A45), radius = size.minDimension * 0.18f, center = center, style = Stroke(width = 18f))
                    }
                }
            }
        }
    }
}

/**
 * Returns one of three translations for the language. The arguments go Persian, English, Arabic,
 * and every caller in this screen follows that order. The when has no else branch, so it must
 * cover every FaqLanguage value, and adding a value requires a new branch here.
 */
fun faqTitle(language: FaqLanguage, fa: String, en: String, ar: String) = when (language) {
    FaqLanguage.FA -> fa
    FaqLanguage.EN -> en
    FaqLanguage.AR -> ar
}

/**
 * The question and answer lookups pass the item's per-language fields to faqTitle, so a language
 * switch needs no other change.
 */
private fun faqQuestion(item: FaqItem, language: FaqLanguage) =
    faqTitle(language, item.questionFa, item.questionEn, item.questionAr)

private fun faqAnswer(item: FaqItem, language: FaqLanguage) =
    faqTitle(language, item.answerFa, item.answerEn, item.answerAr)

/**
 * ALL returns the shared list itself, and any other category filters it into a new list in source
 * order. A category with no items gives an empty list, which leaves only the tabs and the support
 * section on screen.
 */
private fun visibleFaqItems(category: FaqCategory) = if (category == ALL) faqItems else faqItems.filter { it.category == category }

/**
 * Builds a new map on each call and indexes it by category. For example, AR with VEHICLES returns
 * the VEHICLES value from the Arabic map. The !! throws NullPointerException if a category has no
 * entry in the chosen language's map.
 */
fun faqCategoryLabel(category: FaqCategory, language: FaqLanguage) = when (language) {
    FaqLanguage.FA -> mapOf(ALL to "همه سؤال \u200cها", BASICS to "شروع استفاده", VEHICLES to "خودرو و تردد", PAYMENTS to "پرداخت و کیف پول", GROUPS to "گروه \u200cها", ACCOUNT to "حساب کاربری")[category]!!
    FaqLanguage.EN -> mapOf(ALL to "All questions", BASICS to "Getting started", VEHICLES to "Vehicles and traffic", PAYMENTS to "Payments and wallet", GROUPS to "Groups", ACCOUNT to "Account")[category]!!
    FaqLanguage.AR -> mapOf(ALL to "الكل", BASICS to "الأساسيات", VEHICLES to "المركبات", PAYMENTS to "الدفع", GROUPS to "المجموعات", ACCOUNT to "الحساب")[category]!!
}
