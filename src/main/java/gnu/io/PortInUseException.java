package gnu.io;

public class PortInUseException extends Exception
{
	public String currentOwner;
	PortInUseException( String m )
	{
		super(m);
		// Keeps the message in public field currentOwner; it stays null after no-argument construction.
		currentOwner = m;
	}
	public PortInUseException()
	{
		super();
	}
}
