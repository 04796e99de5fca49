/*
 * Shows a scrollable list of plate entry and exit records under a top bar whose icons can come
 * from remote URLs. HistoryScreen collects the view model's history, loading flag and icon state,
 * and turns the icon state into a name-to-URL map, which is empty until loading completes. That
 * map goes to HistoryTopBar, which resolves each button icon through HistoryDynamicIcon. Each
 * record is drawn by HistoryItem, which combines the owner text, a compact plate, the registration
 * time and a DirectionIndicator. The list is laid out left-to-right, and a loading spinner is
 * drawn on top of it.
 */
package ir.ralbeto.app.screens.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import historydata.IconMapLoaded
import app.ui.shell.MainViewModel
import app.ui.shell.PlateRecord
import ir.ralbeto.app.MainApplication
import ir.ralbeto.app.screens.NexCompactLicensePlate
import app.theme.Typography.fontFamily as appFontFamily
import ir.sarava.mynexpark.R

/**
 * Both the drawable and the tint are chosen from isExit, so exit and entry rows differ in arrow
 * shape and color; the content description switches on the same flag.
 */
@Composable
fun DirectionIndicator(isExit: Boolean) {
    val color = Color(if (isExit) 0xFFE53935 else 0xFF43A047)

    Image(
        painter = if (isExit) painterResource(R.drawable.ic_arrow_up_right) else painterResource(R.drawable.ic_arrow_down_left),
        contentDescription = if (isExit) "خروج" else "ورود",
        modifier = Modifier.size(24.dp),
        colorFilter = ColorFilter.tint(color)
    )
}

@Composable
fun HistoryItem(entry: PlateRecord, modifier: Modifier = Modifier) {
    // Both styles force right-to-left text direction whatever the surrounding layout direction is,
    // so the text stays RTL even though HistoryScreen supplies an LTR layout.
    val titleStyle = MaterialTheme.typography.bodyLarge.copy(
        fontFamily = appFontFamily,
        textDirection = TextDirection.Rtl
    )
    val timeStyle = MaterialTheme.typography.bodySmall.copy(
        fontFamily = appFontFamily,
        textDirection = TextDirection.Rtl
    )

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the owner text all the width left after the plate column, spacer and
        // indicator are measured. softWrap false, one line and ellipsis keep long text to a single
        // truncated line, and End alignment pushes it toward the plate.
        Text(
            text = entry.ownerType,
            modifier = Modifier.weight(1f).padding(end = 10.dp),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = titleStyle
        )
        // Stacks the plate and its timestamp, centered under each other.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            NexCompactLicensePlate(entry.fd, entry.character, entry.sd, entry.city)
            Text(
                text = entry.registeredAt,
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = timeStyle
            )
        }
        // In an LTR parent this gap and the indicator sit at the far right edge of the row.
        Spacer(modifier = Modifier.width(12.dp))
        DirectionIndicator(entry.isExit)
    }
}

@Composable
fun HistoryDynamicIcon(
    name: String,
    iconMap: Map<String, String>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    // Any name missing from the map falls to the built-in vector branch. Every name misses while
    // icons are still loading, because the screen then passes an empty map.
    val iconUrl = iconMap[name]

    if (iconUrl != null) {
        val context = LocalContext.current.applicationContext
        // Requires the application object to be MainApplication; any other Application class makes
        // this cast throw. Images are then fetched with that application's shared loader rather
        // than a default one.
        val imageLoader = (context as MainApplication).getImageLoader()
        AsyncImage(
            model = iconUrl,
            contentDescription = contentDescription,
            imageLoader = imageLoader,
            modifier = modifier,
            colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null
        )
    } else {
        Icon(
            imageVector = if (name == "ArrowBack") Icons.AutoMirrored.Filled.ArrowBack else Icons.Filled.Menu,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    }
}

@Composable
fun HistoryScreen(
    navController: NavController,
    viewModel: MainViewModel = hiltViewModel()
) {
    // Kept as a State rather than delegated, so its value can be read into a local below and
    // smart-cast.
    val iconState = viewModel.codePointMap2.collectAsState()
    val historyList by viewModel.history.collectAsState()
    val error by viewModel.errorState.collectAsState()
    val isLoading by viewModel.loadState.collectAsState()
    val isReadOnly by viewModel.readOnlyState.collectAsState()
    val listState = rememberLazyListState()

    // Remote icons are only available once the icon state has loaded.
    val state = iconState.value
    // For example, before loading finishes the map is empty, so both top bar buttons show the
    // fallback vector icons.
    val iconMap: Map<String, String> = if (state is IconMapLoaded) state.icons else emptyMap()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The list runs in LTR, so the child order in HistoryItem and in the top bar gives a fixed
        // left-to-right arrangement regardless of the ambient layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            LazyColumn(state = listState) {
                // The top bar is the first list item, so it scrolls away with the records instead
                // of staying pinned.
                item {
                    HistoryTopBar(navController = navController, iconMap = iconMap)
                }
                // Each record, including the last one, is followed by a faint divider.
                items(historyList) { entry ->
                    HistoryItem(
                        entry = entry,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
                    )
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
                    )
                }
            }
        }
        // This block is declared after the list inside the same Box, so while isLoading is true
        // the full-size centered spinner is drawn over the list.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            if (isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

@Composable
fun HistoryTopBar(navController: NavController, iconMap: Map<String, String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back pops the back stack. The menu button navigates to the route "menu", which must
            // exist in the NavController's graph or navigate throws.
            IconButton(onClick = { navController.popBackStack() }) {
                HistoryDynamicIcon(name = "ArrowBack", iconMap = iconMap, contentDescription = "Back")
            }
            IconButton(onClick = { navController.navigate("menu") }) {
                HistoryDynamicIcon(name = "Menu", iconMap = iconMap, contentDescription = "Menu")
            }
        }
        // TextAlign.End, inside the LTR layout that HistoryScreen provides, places the title on
        // the right side.
        Text(
            text = "تردد ها",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth(),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.End
        )
    }
}
