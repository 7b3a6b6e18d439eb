package cn.smssdk;

// Stand-in for Mob's SMSSDK: issues a random 4-digit code per phone, "sends" it to the log, and
// answers the registered handlers on a background thread as the SDK does. verify is what the
// backend stand-in asks.

import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone, final String tempCode, final OnSendMessageHandler listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener.onSendMessage(country, phone)) return;
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                codes.put(phone, code);
                Log.i("SMSSDK", "SMS to +" + country + " " + phone + " (template " + tempCode + "): code " + code);
                // false: the code went by SMS (true would mean Mob's smart verification passed)
                for (EventHandler handler : handlers) {
                    // Every request ends in RESULT_COMPLETE and RESULT_ERROR is never sent,
                    // whereas Mob's SDK reports a failed request with RESULT_ERROR and a
                    // Throwable.
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
                }
            }
        }).start();
    }

    public static boolean verify(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }
}
