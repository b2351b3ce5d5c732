package com.youdao.ydasr.asrengine.model;

/**
 * Stand-in for the Youdao speech recognition SDK's AsrResult (the SDK is not served): one
 * recognised sentence and its translation.
 */
public class AsrResult {

    private final Result result;

    public AsrResult(String context, String tranContent) {
        result = new Result(context, tranContent);
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private final String context;
        private final String tranContent;

        Result(String context, String tranContent) {
            this.context = context;
            this.tranContent = tranContent;
        }

        /** The recognised text. */
        public String getContext() {
            return context;
        }

        /** Its translation. */
        public String getTranContent() {
            return tranContent;
        }
    }
}
