package gnu.io;

import java.util.EventListener;

/**
 * An EventListener whose single callback a receives an h instance.
 */
public interface i extends EventListener
{
	/**
	 * Send an event.
	 * */
	public void a( h p );
}
