/*
 * Contract with a single inject method that takes a RalbeToFirebaseMessagingService instance.
 */
package ir.ralbeto.app.service;

public interface RalbeToFirebaseMessagingService_GeneratedInjector {

    void inject(RalbeToFirebaseMessagingService service);
}
