package ha;

/**
 * Stand-in for the Youdao SDK's HTTP error kinds, named ha.HttpErrorType in the held
 * OcrTranslateHelper (the SDK is not served).
 */
public enum HttpErrorType {
    /** The request went to a path the service does not answer. */
    NOT_FOUND,
    /** The answer took longer than the request's timeout. */
    TIMEOUT
}
