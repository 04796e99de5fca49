/*
 * Single-method callback that receives any number of arguments as an Object array.
 */
package app.events;

public interface Callback2 {
    void call(Object... args);
}
