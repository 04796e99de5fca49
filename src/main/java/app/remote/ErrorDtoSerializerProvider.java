/*
 * Returns the shared ActiveTrafficSerializer instance as its KSerializer.
 */
package app.remote;

import kotlinx.serialization.KSerializer;

public final class ErrorDtoSerializerProvider {
  public final KSerializer serializer() {
    return ActiveTrafficSerializer.INSTANCE;
  }
}
