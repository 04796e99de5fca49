/*
 * Returns the shared TrafficUpdatePayloadSerializer instance as its KSerializer.
 */
package app.remote;

import kotlinx.serialization.KSerializer;

public final class DeviceSerializerProvider {
  public final KSerializer serializer() {
    return TrafficUpdatePayloadSerializer.INSTANCE;
  }
}
