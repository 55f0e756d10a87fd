// Stand-in for the Parse Android SDK's ParseException: an error code from the server (or one of
// the codes below) with its message.
package com.parse;

public class ParseException extends Exception {

    /**
     * Only these three of the real class's error codes are defined here.
     */
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int CACHE_MISS = 120;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
