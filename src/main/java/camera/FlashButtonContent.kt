/*
 * Draws the flash icon for the current flash state: the key "FlashOn" with ic_flash_on when
 * isFlashOn is true, otherwise "FlashOff" with ic_flash_off, shown white at 24 dp.
 */
package camera

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.ralbeto.app.screens.camera.DynamicIconCamera
import ir.sarava.mynexpark.R

class FlashButtonContent(private val isFlashOn: Boolean, private val iconMap: Map<String, String>) {
    @Composable operator fun invoke() { 
        DynamicIconCamera(
            if (isFlashOn) "FlashOn" else "FlashOff", 
            iconMap, 
            if (isFlashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off, 
            "Flash", 
            Modifier.size(24.dp), 
            Color.White
        ) 
    }
}
