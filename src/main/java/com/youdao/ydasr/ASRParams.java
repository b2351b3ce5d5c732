/*
 * Holds the settings for a speech recognition session and flattens them into a string-keyed map.
 * Values are set through the nested Builder, whose defaults match the field initializers here.
 * build() copies all nine builder fields into a new ASRParams, and params() then emits one entry
 * per field.
 */
package com.youdao.ydasr;

import java.util.HashMap;
import java.util.Map;

public class ASRParams {

    public String transPattern = "stream";
    public String format = "wav";
    public String channel = "1";
    public Long timeoutStart = 2000L;
    public Long timeoutEnd = 120000L;
    public Long sentenceTimeout = 3000L;
    public Long connectTimeout = 10000L;
    public boolean isWaitServerDisconnect = false;
    public int recordSampleRate = 16000;


    /**
     * Every field is overwritten here, so an instance always holds the builder's values rather
     * than the initializers above; a null builder throws NullPointerException.
     */
    public ASRParams(final Builder builder) {
        transPattern = builder.transPattern;
        timeoutStart = builder.timeoutStart;
        timeoutEnd = builder.timeoutEnd;
        sentenceTimeout = builder.sentenceTimeout;
        connectTimeout = builder.connectTimeout;
        isWaitServerDisconnect = builder.isWaitServerDisconnect;
        recordSampleRate = builder.recordSampleRate;
        format = builder.format;
        channel = builder.channel;
    }


    /**
     * A new map is built on each call, so changing it does not affect this object. A timeout set
     * to null through the builder appears as a null value. Key names differ from field names:
     * timeoutStart is sent as SILENT_TIMEOUT_START and recordSampleRate as RECORD_SIMPLE_RATE.
     */
    public Map<String, Object> params() {
        final Map<String, Object> params = new HashMap();
        params.put("transPattern", transPattern);
        params.put("SILENT_TIMEOUT_START", timeoutStart);
        params.put("SILENT_TIMEOUT_END", timeoutEnd);
        params.put("SENTENCE_TIMEOUT", sentenceTimeout);
        params.put("CONNECT_TIMEOUT", connectTimeout);
        params.put("WAIT_SERVER_DISCONNECT", isWaitServerDisconnect);
        params.put("RECORD_SIMPLE_RATE", recordSampleRate);
        params.put("format", format);
        params.put("channel", channel);
        return params;
    }

    /**
     * Each setter stores its value unchecked and returns the same builder, so calls can be
     * chained. build() copies the current values, and later setter calls do not change an
     * ASRParams already built.
     */
    public static final class Builder {
        public String transPattern = "stream";
        public String format = "wav";
        public Long timeoutStart = 2000L;
        public Long timeoutEnd = 120000L;
        public Long sentenceTimeout = 3000L;
        public Long connectTimeout = 10000L;
        public boolean isWaitServerDisconnect = false;
        public int recordSampleRate = 16000;
        public String channel = "1";


        public final Builder transPattern(String value) {
            this.transPattern = value;
            return this;
        }

        public final Builder format(String value) {
            this.format = value;
            return this;
        }

        public final Builder channel(String value) {
            this.channel = value;
            return this;
        }

        public final Builder timeoutStart(Long timeoutStart) {
            this.timeoutStart = timeoutStart;
            return this;
        }

        public final Builder timeoutEnd(Long timeoutEnd) {
            this.timeoutEnd = timeoutEnd;
            return this;
        }

        public final Builder sentenceTimeout(Long sentenceTimeout) {
            this.sentenceTimeout = sentenceTimeout;
            return this;
        }

        public final Builder connectTimeout(Long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public final Builder isWaitServerDisconnect(boolean isWaitServerDisconnect) {
            this.isWaitServerDisconnect = isWaitServerDisconnect;
            return this;
        }

        public final Builder recordSampleRate(int recordSampleRate) {
            this.recordSampleRate = recordSampleRate;
            return this;
        }

        public final ASRParams build() {
            return new ASRParams(this);
        }
    }
}
