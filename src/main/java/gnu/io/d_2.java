package gnu.io;

import java.util.EventListener;

/**
 * An EventListener whose single callback a receives an int event type.
 */
public interface d_2 extends EventListener
{
	public static final int a = 1;

	public static final int b = 2;

	public static final int c = 3;

	/**
	 * Send an event.
	 * */
	public void a(int eventType);
}
