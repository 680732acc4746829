/*
 * Checked exception with no fields, built with or without a message.
 */
package gnu.io;

public class j 
	extends Exception 
{
	public j()
	{
		super();
	}
	public j( String s )
	{
		super(s);
	}
}
