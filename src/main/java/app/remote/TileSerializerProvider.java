/*
 * Returns the shared InitTrafficsRequestSerializer instance as its KSerializer.
 */
package app.remote;

import kotlinx.serialization.KSerializer;

public final class TileSerializerProvider {
  public final KSerializer serializer() {
    return InitTrafficsRequestSerializer.INSTANCE;
  }
}
