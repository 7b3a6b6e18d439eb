/*
 * Carries only alias, error code and sequence, unlike the library's class, which also has tag
 * fields.
 */
package cn.jpush.android.api;

// Stand-in for JPush's JPushMessage: the result of an alias operation.

public class JPushMessage {
    private final String alias;
    private final int errorCode;
    private final int sequence;

    public JPushMessage(String alias, int errorCode, int sequence) {
        this.alias = alias;
        this.errorCode = errorCode;
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
