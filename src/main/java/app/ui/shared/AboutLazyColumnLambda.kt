/*
 * Builds a full-size lazy column whose item content comes from GraphicsLayerLambda, given the
 * shared about state and the value 9.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.lambdas.GraphicsLayerLambda

class AboutLazyColumnLambda(val uiState: State<AboutUiState>) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Scaffold insets apply before the extra 16dp, so a 64dp top inset puts the first item
        // 80dp down; items sit 16dp apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(it).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
            
        ,
            content = GraphicsLayerLambda(uiState, 9)
        )
    }
}
