/*
 * Plain checked exception; both constructors only pass through to Exception.
 */
package gnu.io;

public class k 
	extends Exception 
{
	public k()
	{
		super();
	}
	public k( String s )
	{
		super(s);
	}
}
