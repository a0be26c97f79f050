package com.fenvovel.navstar.proxy.exception;

/**
 * Requires a root cause on construction; there is no message-only form for send or receive
 * failures.
 */
public class NavStarProxyMessageSendReceiveException extends NavStarProxyException
{
    private static final long serialVersionUID = -6780770314158253982L;

    /**
     * Constructor that takes exception message and root cause
     * 
     * @param message the exception message
     * @param rootCause the root exception
     */
    public NavStarProxyMessageSendReceiveException(String message, 
            Throwable rootCause) 
    {
        super(message, rootCause);
    }

}
