package logging;

/**
 * Stand-in for the Alipay SDK's log hook (the SDK is not served): where PayLogger writes its lines.
 */
public interface LogSink {
    void write(String line);
}
