/*
 * Builds an about screen as a scrolling list of four cards (two fixed text cards, a tappable
 * support-call card and a row of social links) under a custom top bar with a back button.
 * AboutUsScreen collects ServiceViewModel's uiState and passes its iconMap down into every
 * section, and each section hands that map to DynamicIconOrVector. That helper looks up the
 * section's icon key: a hit is loaded asynchronously through the application's image loader, and a
 * miss falls back to a bundled vector. Because uiState is collected as Compose state, a new
 * iconMap recomposes the sections and can swap fallback icons for loaded ones.
 */
package ir.ralbeto.app.screens.about

import app.ui.shared.ServiceViewModel
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import ir.ralbeto.app.MainApplication
import ir.sarava.mynexpark.R
import app.theme.BrandColors

/**
 * Fixed-text card whose icon is looked up under the key "Info", falling back to the Material info
 * icon when the map has no such entry. trimIndent drops the blank first and last lines that the
 * raw string literal opens and closes with.
 */
@Composable
fun AboutSection(iconMap: Map<String, String>) {
    ContentCard(
        title = "درباره رهاوند",
        iconName = "Info",
        defaultIcon = Icons.Filled.Info,
        iconMap = iconMap,
        text = """
رهاوند (شرکت نمونه) در سال 1400 با هدف ارتقاء و بهینه‌سازی مدیریت پارکینگ های عمومی، به‌ ویژه در مراکز خرید و برج‌های اداری متولد شد. ما در رهاوند به این باور داریم که راحتی و آرامش در گذران زندگی موضوعی ست که بیش از پیش چالش بشر بوده و به همین دلیل، تلاش می‌کنیم با بهره‌گیری از فناوری‌های نوین،تجربه یک زندگی آرام را برای عموم مردم فراهم سازیم.

رهاوند به عنوان یکی از پیشگامان صنعت هوشمند سازی پارکینگ، سیستم‌هایی را طراحی و پیاده‌سازی می‌کند که شامل ویژگی‌های متنوعی از جمله پرداخت خودکار هزینه های پارکینگ، رزرو فضای پارک، جستجوی هوشمند خودرو (smart car finder) و ... میباشد. این سیستم‌ها به کاربران این امکان را می‌دهند که به راحتی، و در هر زمان و مکانی، اطلاعات دقیقی از وضعیت پارکینگ‌ها و خودرو خود به دست آورده و به راحتی نیاز های خود را برطرف سازند.
        """.trimIndent()
    )
}

/**
 * Same pattern under the key "Story". The fallback vector is resolved from a drawable on every
 * composition, whether or not the map supplies an icon.
 */
@Composable
fun StorySection(iconMap: Map<String, String>) {
    ContentCard(
        title = "داستان ما",
        iconName = "Story",
        defaultIcon = ImageVector.vectorResource(R.drawable.ic_menu_book),
        iconMap = iconMap,
        text = """
داستان ما برای شکل گیری رهاوند از یک نیاز ساده و روزمره شروع شد؛ چالشی که همه ما حداقل یک بار با آن مواجه شدیم:

پیدا کردن جای پارک در شلوغی و ازدحام و معطلی در صف های طولانی برای ورود یا خروج از پارکینگ های عمومی! حالا با توسعه روزافزون هوش مصنوعی و خلق ابزار های پیشرفته با کمک تجربه و دانش متخصصان ایرانی این چالش به یک فرصت تبدیل شده است. تیم رهاوند با تلاش و پشتکار فراوان، الگوریتم‌های پیشرفته‌ای را طراحی کرده است که هم به کاهش زمان حضور در صف های طولانی کمک می‌کند و هم زمان انتظار برای پیدا کردن فضای پارک را کاهش می‌دهد. افتخار می‌کنیم که اولین گام‌ها را در این مسیر گذاشتیم تا شهری هوشمندتر و زندگی ساده‌تری داشته باشیم.
        """.trimIndent()
    )
}

/**
 * Shared layout for the text sections: an icon-and-title row above the body text, padded 16dp
 * inside a rounded surfaceVariant card. The title also serves as the icon's contentDescription, so
 * the icon is announced by the section's heading.
 */
@Composable
fun ContentCard(
    title: String,
    iconName: String,
    defaultIcon: ImageVector,
    iconMap: Map<String, String>,
    text: String
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tinted with primary. On the loaded path this tint becomes a ColorFilter, so a
                // loaded icon is also recoloured in the primary colour.
                DynamicIconOrVector(
                    name = iconName,
                    iconMap = iconMap,
                    defaultIcon = defaultIcon,
                    contentDescription = title,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // Fixed 16dp gap between icon and title; the same spacing is repeated in
                // ContactSection so both header rows line up.
                Spacer(Modifier.width(16.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(Modifier.height(16.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The whole card is the tap target. ACTION_DIAL only opens the dialer with the number prefilled,
 * so the user still has to confirm the call and no call permission is required.
 */
@Composable
fun ContactSection(iconMap: Map<String, String>) {
    // Captured during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:02100000000"))) },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                DynamicIconOrVector(
                    name = "Phone",
                    iconMap = iconMap,
                    defaultIcon = Icons.Filled.Phone,
                    contentDescription = "شماره تماس",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(16.dp))
                Text(
                    text = "شماره تماس جهت پشتیبانی",
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * Three SocialIcon buttons spread evenly across one row. Each one pairs a bundled drawable
 * fallback and an icon-map key with a web link.
 */
@Composable
fun SocialMediaSection(iconMap: Map<String, String>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SocialIcon(R.drawable.ic_instagram, "https://www.instagram.com/example", "اینستاگرام", "Instagram", iconMap)
            SocialIcon(R.drawable.ic_telegram, "https://t.me/example", "تلگرام", "Telegram", iconMap)
            SocialIcon(R.drawable.ic_linkedin, "https://www.linkedin.com/company/example", "لینکدین", "LinkedIn", iconMap)
        }
    }
}

/**
 * Wraps a 40dp icon in a 64dp tap target. Tapping sends ACTION_VIEW with the url, so the system
 * chooses which installed app or browser opens it. No tint is passed, so the fallback keeps
 * Color.Unspecified (the vector's own colours), and a loaded image gets no ColorFilter.
 */
@Composable
fun SocialIcon(
    iconRes: Int,
    url: String,
    contentDescription: String,
    iconName: String,
    iconMap: Map<String, String>
) {
    val context = LocalContext.current
    IconButton(
        onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
        modifier = Modifier.size(64.dp)
    ) {
        DynamicIconOrVector(
            name = iconName,
            iconMap = iconMap,
            defaultIcon = ImageVector.vectorResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(40.dp)
        )
    }
}

/**
 * Entry composable for the screen. By default hiltViewModel scopes the ServiceViewModel to the
 * current navigation back-stack entry.
 */
@Composable
fun AboutUsScreen(
    navController: NavController,
    viewModel: ServiceViewModel = hiltViewModel()
) {
    // Each new uiState value recomposes the list, and with it every section that reads iconMap.
    val uiState by viewModel.uiState.collectAsState()

    // The Scaffold's padding is applied to the list so the cards start below the top bar.
    // contentPadding adds 16dp around the cards and spacedBy puts 16dp between them.
    Scaffold(topBar = { AboutUsTopBar(navController) },
        content = { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each section is a separate item, so LazyColumn composes only the ones currently
                // on screen.
                item { AboutSection(uiState.iconMap) }
                item { StorySection(uiState.iconMap) }
                item { ContactSection(uiState.iconMap) }
                item { SocialMediaSection(uiState.iconMap) }
            }
        }
    )
}

/**
 * Custom bar rather than a Material top app bar. Because background comes before
 * statusBarsPadding, the brand colour extends under the status bar, and height then gives 70dp of
 * content area below that inset.
 */
@Composable
fun AboutUsTopBar(navController: NavController) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.topBarBackground)
            .statusBarsPadding()
            .height(70.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back navigation pops the current destination off the NavController's stack; the
            // Boolean it returns is not used.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
            // With SpaceBetween and three children, the title sits between the back button and the
            // trailing spacer.
            Text(
                text = "درباره ما",
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // Same width as the back button, keeps the title centred
            Spacer(Modifier.width(48.dp))
        }
    }
}

/**
 * Chooses between a bundled vector and a loaded image for one icon key. For example, if "Phone" is
 * missing from iconMap, Icons.Filled.Phone is drawn with the given tint; if it is present, its
 * mapped string is loaded instead.
 */
@Composable
fun DynamicIconOrVector(
    name: String,
    iconMap: Map<String, String>,
    defaultIcon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    // The map's values are non-null Strings, so null here only means the key has no entry.
    val base64 = iconMap[name]
    if (base64 == null) {
        Icon(
            imageVector = defaultIcon,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    } else {
        // Async load
        val context = LocalContext.current.applicationContext
        // Requires the application class to be MainApplication; any other application type makes
        // this cast throw a ClassCastException.
        val imageLoader = (context as MainApplication).imageLoader

        // The mapped string is passed unchanged as the model, so how it turns into an image
        // depends on that loader's setup. An Unspecified tint leaves the image in its own colours,
        // and any other tint recolours it through ColorFilter.tint.
        AsyncImage(
            model = base64,
            contentDescription = contentDescription,
            imageLoader = imageLoader,
            modifier = modifier,
            colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null
        )
    }
}
