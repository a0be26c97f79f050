package com.fenvovel.navstar.proxy.exception;

/**
 * Only a message-and-cause constructor exists, so every instance carries the failure behind it.
 */
public class NavStarProxyMessageCreationException extends NavStarProxyException
{
    private static final long serialVersionUID = 9130867699748289975L;

    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyMessageCreationException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }

}
