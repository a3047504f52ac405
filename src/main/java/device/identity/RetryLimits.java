/*
 * Holds two mutable static counters for retry handling, with no synchronization.
 */
package device.identity;

public class RetryLimits {

    public static int retryLimit;

    public static int retryCount;
}
