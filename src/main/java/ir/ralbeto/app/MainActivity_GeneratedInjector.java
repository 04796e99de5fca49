/*
 * Declares the hook through which ActivityComponentImpl fills MainActivity's injected fields.
 */
package ir.ralbeto.app;

public interface MainActivity_GeneratedInjector {
   void injectMainActivity(MainActivity activity);
}
