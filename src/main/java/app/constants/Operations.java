/*
 * Contract for an object that processes Payload values and supports reset, flush and close.
 */
package app.constants;

public interface Operations {
	
	void process(Payload payload);
	
	void reset();
	
	void flush();
	
	void close();

}
