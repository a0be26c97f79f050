/*
 * Base for proxy responses: success, failure and the status id are all read from the protected
 * status, so a subclass must set it before any of these methods are called.
 */
package com.fenvovel.navstar.proxy;

import com.fenvovel.navstar.proxy.facade.NavStatus;

public abstract class NavResponse 
{   
    protected NavStatus status;
    
    public boolean isSuccess()
    {
        return status.isSuccess();
    }
    
    public boolean isFailure()
    {
        return !isSuccess();
    }
    
    public NavStatus getStatus()
    {
        return status;
    }
    
    public int getStatusId()
    {
        return status.getStatusId();
    }
}
