/*
 * Contract for objects that keep a listener registration, which stubs post events to and can later
 * release.
 */
package location;

public interface LocationListenerHolder
{
  e.a_2 getRegistration();
  
  void release();
  
  void setRegistration(e.a_2 registration);
}
