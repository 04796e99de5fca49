/*
 * Extends Android's IInterface without adding any methods of its own.
 */
package app.core2;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
}
