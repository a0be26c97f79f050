package com.fenvovel.navstar.proxy.exception;

/**
 * Raised for marshalling failures; as a NavStarProxyException subclass it is also caught by
 * handlers for the base type.
 */
public class NavStarProxyMarshallException extends NavStarProxyException
{
    private static final long serialVersionUID = -6780770314158253982L;

    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyMarshallException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }
    
    /**
     * Constructor that takes a message.
     * 
     * @param message Exception message.
     */
    public NavStarProxyMarshallException(String message) 
    {
        super(message);
    }
}
