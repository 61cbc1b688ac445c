/*
 * Callback interface: start takes a Handle, while stop, reset and update take no arguments.
 */
package app.worker;

public interface HandleCallback {
   void start(Handle handle);

   void stop();

   void reset();

   void update();
}
