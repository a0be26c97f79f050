package com.fenvovel.navstar.proxy.exception;

/**
 * Like the other message exceptions, this one is built only with an underlying cause alongside the
 * message.
 */
public class NavStarProxyMessageExtractException extends NavStarProxyException
{
    private static final long serialVersionUID = 8652290370824519877L;

    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyMessageExtractException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }
}
