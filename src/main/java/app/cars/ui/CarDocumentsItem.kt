/*
 * Shows one document row through CarDocumentsUi, always with the Cash icon, expanded only when
 * kind is 1, and reports Cash on every change.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.CarDocumentsUi

@Composable fun CarDocumentsItem(documentTitle: String, kind: Int, enabled: Boolean, onChange: (DocumentIcon) -> Unit) { CarDocumentsUi(documentTitle = documentTitle, icon = DocumentIcon.Cash, expanded = kind == 1, enabled = enabled, onChange = { onChange(DocumentIcon.Cash) }) }
