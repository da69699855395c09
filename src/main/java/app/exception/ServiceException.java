package app.exception;

import app.BaseException;

/**
 * A service exception.
 */
public class ServiceException extends BaseException
{

	/**
	 * Creates a new instance.
	 */
	public ServiceException(String message)
	{
		// Passes the message unchanged to BaseException.
		super(message);
	}

	/**
	 * Creates a new instance.
	 */
	public ServiceException(Throwable cause)
	{
		// Passes the cause unchanged to BaseException.
		super(cause);
	}

}
