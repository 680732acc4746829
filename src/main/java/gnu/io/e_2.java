package gnu.io;

public class e_2 extends Exception
{
	/**
	 * Package-private, so only code in gnu.io can supply a message.
	 */
	e_2( String message )
	{
		super(message);
	}
	public e_2()
	{
		super();
	}
}
