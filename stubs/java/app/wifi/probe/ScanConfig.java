// Stand-in for EspTouch's task parameter type (Espressif library, not on Maven Central); IpCycler implements it.
package app.wifi.probe;

public interface ScanConfig {
}
