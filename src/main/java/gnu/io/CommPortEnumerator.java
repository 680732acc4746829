/*
 * Walks CommPortIdentifier objects from the static f entry through each g link, holding the lock
 * on h while reading them.
 */
package gnu.io;

import java.util.Enumeration;

class CommPortEnumerator implements Enumeration
{
	private static final boolean debug = false;
	/**
	 * Null until the first nextElement call, which then starts at f.
	 */
	private CommPortIdentifier index;
	public Object nextElement()
	{
		synchronized( CommPortIdentifier.h )
		{
			// advance along the port list, starting from its head
			if( index != null )
			{
				index = index.g;
			}
			else
			{
				index = CommPortIdentifier.f;
			}
			return index;
		}
	}
	public boolean hasMoreElements()
	{
		synchronized( CommPortIdentifier.h )
		{
			if( index != null )
			{
				return( index.g != null );
			}
			else
			{
				return( CommPortIdentifier.f != null);
			}
		}
	}
}
