package com.fenvovel.navstar.proxy.exception;

/**
 * Checked base type for proxy failures; catching it also catches every subclass in this package.
 */
public class NavStarProxyException extends Exception
{    
    private static final long serialVersionUID = 4460591270919199328L;

    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }
    
    /**
     * Constructor that takes a message.
     * 
     * @param message Exception message.
     */
    public NavStarProxyException(String message) 
    {
        super(message);
    }
}
