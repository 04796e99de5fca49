package ir.ralbeto.app.screens.fee

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import ir.ralbeto.app.screens.services.NavigationIconLambda

/** The fee screen's top bar: its title and the back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PayFeeTopBar(navController: NavController, title: String) {
    TopAppBar(
        title = { Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold) },
        navigationIcon = { NavigationIconLambda(navController, emptyMap()) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
