package com.fenvovel.navstar.proxy.logger;

import com.fenvovel.cli.client.CliTransaction;

/**
 * A Logging class that logs NavClient calls.
 * All methods that will interact with CLI should have a corresponding method
 * in this class, so the actual interface with CLI can be easily changed.
 * Otherwise, the entire NavClient code will need to be changed if there
 * is any API change in CLI's SDK classes.
 */
public class NavClientCliLogger {

    // CLI transaction
    private CliTransaction cli;

    /**
     * @param fname function name of the transaction
     * @param argument unused
     */
    public NavClientCliLogger(String fname, String argument)
    {
            // Start a Client(MODULE) level transaction
        cli = new CliTransaction("MODULE");
        // The argument parameter is never read, so this builds the same MODULE transaction as the
        // one-argument constructor.
        cli.setFunctionName(fname);
    }
    /**
     * @param fname function name of the transaction
     * @param isURL true for a URL level transaction, false for a MODULE level one
     */
    public NavClientCliLogger(String fname, boolean isURL) {
        // Only two levels exist here: URL when isURL is true, MODULE otherwise.
        if (isURL)
            cli = new CliTransaction("URL");
        else
            cli = new CliTransaction("MODULE");
        cli.setFunctionName(fname);
    }
    
    /**
     * @param fname function name of the transaction
     */
    public NavClientCliLogger(String fname)
    {
            // Start a Client(MODULE) level transaction
        cli = new CliTransaction("MODULE");
        cli.setFunctionName(fname);
    }
    
	public void setClientInfo(String ptn){
		// A null ptn adds nothing, so no CLIENTINFO entry reading "PTN=null" is written.
		if(ptn !=null )
			cli.addData("CLIENTINFO","PTN=" + ptn);
	}
    
    /**
     * <p>Description: Log a Navstar Exception to CLI</p>
     * @param ne  Navstar Exception to log
     */
    public void addNavCliException(Exception ne) {
    	// The exception itself becomes the status. No Result data entry is added, unlike
    	// addNavCliError.
    	cli.setStatus(ne);
    }    

    /**
     * <p>Description: Log a Navstar server/client error to CLI</p>
     * @param name error code
     * @param message error message
     * @param cec cec code
     */
    public void addNavCliError(String name,String message, String cec) {
            // First set the transaction status to failed
        cli.setStatus("1");
        // Nulls are concatenated as the text "null". For name "E1", message "bad" and cec "C2" the
        // value is "errorCode=E1;errorMessage=bad;cecCode=C2".
        cli.addData("Result", "errorCode=" + name + ";errorMessage=" + message + ";cecCode=" + cec);
    }    
    
    /**
     * <p>Description: Log a Navstar server/client error to CLI</p>
     * @param error the error text
     */
    public void addNavCliError(String error) {
            // First set the transaction status to failed
        cli.setStatus("1");
        cli.addData("Result", "Error=" + error);
    }

    /**
     * <p>Description: Mark a Navstar transaction as completed in CLI</p>
     */
    public void complete() {
        cli.complete();
    }

    /**
     * @param name
     * @param value
     */
    public void addNavCliData(String name, String value) {
        // Passed straight through with no prefix.
        cli.addData(name, value);
    }

}
