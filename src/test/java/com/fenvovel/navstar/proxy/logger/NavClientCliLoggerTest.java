/*
 * Collects what goes through the java.util.logging logger named after CliTransaction while one
 * sessionless route is found and one SES logger records a step. It then checks the collected
 * messages for the transaction fields each step should have written.
 */
package com.fenvovel.navstar.proxy.logger;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.navstar.proxy.facade.NavPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class NavClientCliLoggerTest extends com.fenvovel.navstar.proxy.StandInCase
{
    /**
     * True only when one single record holds every part; parts spread over two records don't
     * count.
     */
    private static boolean logged(List<String> records, String... parts)
    {
        for (String record : records)
        {
            boolean all = true;
            for (String part : parts)
            {
                all &= record.contains(part);
            }
            if (all)
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void proxyCallsAndSesLoggersWriteCliTransactions()
    {
        // Keeps each record's message text; flush and close have nothing to do.
        final List<String> records = new ArrayList<>();
        Handler handler = new Handler()
        {
            public void publish(LogRecord record)
            {
                records.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // The logger CliTransaction writes to, looked up by the same class name.
        Logger cli = Logger.getLogger(CliTransaction.class.getName());
        cli.addHandler(handler);
        try
        {
            proxy.findRoute(context(), A, B, new NavPreference());
            NavSESLogger ses = NavLoggerFactory.newSESLoggerInstance("NAVSES", "getRoute", "4085551234");
            ses.addNavSESData("route sent");
            ses.complete();
        }
        finally
        {
            // Removed in finally so later tests in the same JVM don't keep adding to this list.
            cli.removeHandler(handler);
        }

        // The input data lists destination before origin, each as lat,lon.
        assertTrue(records.toString(), logged(records, "type=MODULE function=findRouteStaticSessionless status=0",
                "findRouteStaticSessionless.input= destination=37.4,-121.8;origin=37.4,-122.0"));
        assertTrue(logged(records, "function=findRouteStaticSessionless.request status=0"));
        assertTrue(logged(records, "function=findRouteStaticSessionless.unmarshall", "StatusCode=1000"));
        // The SES logger writes three entries under one transaction: step 0 when created, step 1
        // carrying the added data and step 2 on complete.
        assertTrue(records.toString(), logged(records, "type=NAVSES function=getRoute",
                "4085551234=v1;;;getRoute;;;0;;;, 4085551234=v1;;;getRoute;;;1;;;route sent, "
                        + "4085551234=v1;;;getRoute;;;2;;;"));
    }
}
