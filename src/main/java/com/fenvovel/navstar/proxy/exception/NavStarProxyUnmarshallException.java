package com.fenvovel.navstar.proxy.exception;

/**
 * Offers both a cause-carrying and a message-only constructor, the latter for failures found
 * without an underlying exception.
 */
public class NavStarProxyUnmarshallException extends NavStarProxyException
{
    private static final long serialVersionUID = 3577645205661403939L;
    
    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyUnmarshallException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }
    
    /**
     * Constructor that takes a message.
     * 
     * @param message Exception message.
     */
    public NavStarProxyUnmarshallException(String message) 
    {
        super(message);
    }

}
