package gnu.io;

import java.util.EventListener;

/**
 * An EventListener whose single callback ownershipChange receives an int event type.
 */
public interface CommPortOwnershipListener extends EventListener
{
	public static final int PORT_OWNED = 1;

	public static final int PORT_UNOWNED = 2;

	public static final int PORT_OWNERSHIP_REQUESTED = 3;

	/**
	 * Send an event.
	 * */
	public void ownershipChange(int eventType);
}
