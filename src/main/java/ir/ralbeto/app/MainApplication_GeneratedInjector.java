/*
 * Declares the hook through which ApplicationComponentImpl sets MainApplication's token manager.
 */
package ir.ralbeto.app;

public interface MainApplication_GeneratedInjector {
   void injectMainApplication(MainApplication application);
}
