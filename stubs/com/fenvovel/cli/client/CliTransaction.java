package com.fenvovel.cli.client;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Stand-in for the CLI logging client, which cannot be had here. A transaction gathers a type, a
 * function name, a status and named data (a name may repeat), and complete() writes them as one
 * record through the java.util.logging logger named after this class. A later complete() writes
 * nothing more.
 */
public class CliTransaction
{
    private static final Logger logger = Logger.getLogger(CliTransaction.class.getName());

    private final String type;
    private String functionName;
    private String status = "0";
    private final List data = new ArrayList();
    private boolean completed = false;

    public CliTransaction(String type)
    {
        this.type = type;
    }

    public void setFunctionName(String functionName)
    {
        this.functionName = functionName;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public void addData(String name, String value)
    {
        data.add(name + "=" + value);
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setStatus(Exception e)
    {
        this.status = e.getClass().getName() + ": " + e.getMessage();
    }

    public void complete()
    {
        if (completed)
        {
            return;
        }
        completed = true;
        logger.info("type=" + type + " function=" + functionName + " status=" + status
                + " data=" + data);
    }
}
