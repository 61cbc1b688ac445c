/*
 * Callback contract of four methods: one takes a Payload, and three take nothing.
 */
package app.trade2;

public interface PayloadHandler {
  void process(Payload payload);
  void reset();
  void update();
  void release();
}
