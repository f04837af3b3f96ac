/*
 * Hands out targets of the form 234.n.n.n, with n cycling from 1 to 100 through a counter shared
 * by all instances, unless the smartconfig.target property overrides them.
 */
package app.wifi.probe;

public class IpCycler implements ScanConfig {
    public static int counter = 0;
    public int expectedCount = 1;

    public String nextAddress() {
        int octet = counter++ % 100 + 1;
        return System.getProperty("smartconfig.target", "234." + octet + "." + octet + "." + octet);
    }
}
