/*
 * Checked exception with an optional message; the message constructor is package-private.
 */
package gnu.io;

public class NoSuchPortException extends Exception
{
	NoSuchPortException( String message )
	{
		super(message);
	}
	public NoSuchPortException()
	{
		super();
	}
}
