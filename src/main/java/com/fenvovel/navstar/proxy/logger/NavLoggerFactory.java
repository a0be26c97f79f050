package com.fenvovel.navstar.proxy.logger;

/**
 * <p>Title: NavLoggerFactory</p>
 * <p>Description: Factory class for creating the NavLogger </p>
 * 
 */
public class NavLoggerFactory {

    /**
     * <p>Description: Create and return NAVSES Logger instance</p>
     * @param sourceClassName CLI transaction type
     * @param logMethod Method name involved
     * @param transactionKey Key under which the data is logged
     * @return NavSESLogger
     */
    public static NavSESLogger newSESLoggerInstance(
                                    String sourceClassName,
                                    String logMethod,
                                    String transactionKey) {
        // sourceClassName becomes the CLI transaction type, logMethod the function name and
        // transactionKey the ptn used as the data key. Each call starts a new transaction and logs
        // its start entry.
        return new NavSESLogger(sourceClassName, logMethod, transactionKey);
    }
}
