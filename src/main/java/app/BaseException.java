/*
 * Checked exception root that only passes a message or a cause on to Exception.
 */
package app;

/**
 * The base of the app's own checked exceptions.
 */
public class BaseException extends Exception
{

	public BaseException(String message)
	{
		super(message);
	}

	public BaseException(Throwable cause)
	{
		super(cause);
	}

}
