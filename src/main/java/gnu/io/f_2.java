package gnu.io;

public class f_2 extends Exception
{
	public String currentOwner;
	f_2( String m )
	{
		super(m);
		// Keeps the message in public field currentOwner; it stays null after no-argument construction.
		currentOwner = m;
	}
	public f_2()
	{
		super();
	}
}
