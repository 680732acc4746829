package gnu.io;

public class f_2 extends Exception
{
	public String a;
	f_2( String m )
	{
		super(m);
		// Keeps the message in public field a; it stays null after no-argument construction.
		a = m;
	}
	public f_2()
	{
		super();
	}
}
