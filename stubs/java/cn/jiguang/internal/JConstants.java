// Stand-in for the JPush core SDK's settings (push service, not rebuilt): the country the app detected.
package cn.jiguang.internal;

public class JConstants {
    public static String testCountry;
}
