/*
 * Supplies the ImageSlot that BarcodeMetricsReporter.logEvent passes along with each logged event.
 */
package app.core2;

import views.ImageSlot;

public interface TaskSource {
    ImageSlot getTask();
}
