package app.worker;

/**
 * Contract for a worker driven through start, update, reset and stop.
 */
public interface Worker {
   void start(Handle handle);

   void stop();

   void reset();

   void update();
}
