package tracking;

/**
 * Stand-in for the Alipay SDK's business context (the SDK is not served): only passed along, so it
 * has no members.
 */
public class TrackingContext {
}
