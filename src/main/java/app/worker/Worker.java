/*
 * Builds a settings object, whose constructor turns a numeric code into a timeout, and starts a
 * WorkerTask on a new thread.
 */
package app.worker;

public final class Worker {

	public int timeout;
	public int margin;

	public int width;
	public int height;
	public String title;
	public int size;
	public boolean enabled;

	public Worker() {}

	public static void launch(String title,
			String subtitle,
			Callback left,
			Callback right) {
		// Both callbacks go to the task; launch returns right after start and does not wait for
		// the thread.
		Thread child = new Thread(new WorkerTask(title, subtitle, left, right)
		);
		child.start();
	}
	
	public Worker(int code, int w, int h, String t, int s, boolean e) {
		// Every known code picks a fixed timeout value; others leave it unset.
		switch (code) {
			// A code such as 7 or -1 matches no case, so timeout stays at its default of 0.
			case 0: timeout = 647; break;
			case 1: timeout = 1182; break;
			case 2: timeout = 1181; break;
			case 3: timeout = 643; break;
			case 4: timeout = 645; break;
			case 5: timeout = 676; break;
			case 6: timeout = 1119; break;
		}
		this.width = w; this.height = h; this.title = t; this.size = s; this.enabled = e;
	}
}
