package com.fenvovel.navstar.proxy.logger;

import com.fenvovel.cli.client.CliTransaction;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>Title: NavstarLogger</p>
 * <p>Description: Logging all Navstar Client communication info to NAVSES</p>
 *
 */
public class NavSESLogger {

    private CliTransaction cli;
    private String ptn;
    /**
     * Separates the tokens of every logged value, e.g. "v1;;;getRoute;;;1;;;text".
     */
    private static final String divider = ";;;";
    
    public static final String NAVSES_LABEL = "NavSES";
    public static final String VERSION = "v1";

    /**
     * <p>Description: Default NavLogger Constructor </p>
     * @param type CLI Transaction Type
     * @param fname Calling function name (from where the instance is created)
     * @param ptn Phone Number
     */
    public NavSESLogger(String type, String fname, String ptn)
    {
        // Start a transaction
        this.cli = new CliTransaction(type);
        
        //set the fname. This will be the second token of each logged entry
        this.cli.setFunctionName(fname);
        // Must run before the start entry below, which uses the ptn as its data key.
        this.setPtn(ptn);
        // Every instance logs a state "0" start entry with empty data.
        this.addNavSESDataWithState("0", "");
    }

    /**
     * <p>Description: Has no effect; the function name is set at construction</p>
     * @param fname 
     */
    public void setFunctionName(String fname) {
    }

    /**
     * <p>Description: Set the PTN</p>
     * @param ptn Phone Number
     */
    public void setPtn(String ptn) {
        // Only later entries use the new key; the start entry keeps the ptn given at construction.
        this.ptn = ptn;
    }

    /**
     * <p>Description: Get the PTN </p>
     * @return String PTN
     */
    public String getPtn() {
        return this.ptn;
    }

    /**
     * <p>Description: Add the data to cli logger with the prefix [v1;;;FUNCTION_NAME;;;1;;;]</p>
     * @param data Data to log
     */
    public void addNavSESData(String data) {
        this.addNavSESDataWithState("1", data);
    }

    /**
     * <p>Description: Add the exception to CLI</p>
     * @param e Exception To Log
     */
    public void addNavSESException(Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Builds one value "Exception=<class>&&Message=<message>&&StackTrace=<trace>"; a null
            // message prints as "null".
            pw.print("Exception=" + e.getClass().getName() + "&&" );
            pw.print("Message=" + e.getMessage() + "&&" );
            pw.print("StackTrace=" );
            e.printStackTrace(pw);
            pw.flush();
       this.addNavSESData(sw.toString());
       // The exception text is logged as a state "1" entry before the status is set.
       cli.setStatus(e);
    }

    /**
     * <p>Description: Mark a transaction as completed</p>
     */
    public void complete() {
        // The state "2" entry is added before cli.complete() so that it still belongs to the
        // transaction.
        this.addNavSESDataWithState("2", "");
        this.cli.complete();
    }

    /**
     * <p>Description: add the data with specific transaction state into CLI</p>
     * @param transactionState The transaction state of CLI( 0 = start, 1 = logging, 2 = complete )
     * @param data Data to log
     */
    private void addNavSESDataWithState(String transactionState, String data) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(VERSION);
        buffer.append(divider);
        // The function name is read back from the transaction, so setFunctionName on this class
        // never changes it.
        buffer.append(cli.getFunctionName());
        buffer.append(divider);
        buffer.append(transactionState);
        buffer.append(divider);
        buffer.append(data);    
        // The ptn is the data key, so entries from one instance share the same key.
        cli.addData(this.getPtn(), buffer.toString());
    }

}
