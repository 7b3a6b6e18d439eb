package cn.smssdk;

// Stand-in for Mob SMSSDK's OnSendMessageHandler: returning true stops the sending.

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
