/*
 * Gates event reporting on the Common_ta_enable value read for a token, reaching the reporter only
 * through the static Class and Method handles below. a(context, token) reads the value, b pushes
 * it to the reporter's enable setter, and the event method runs b before each invoke.
 */
package com.tencent.connect.a;

import android.content.Context;

import com.tencent.open.d.c;

import java.lang.reflect.Method;

public class a
{
  private static boolean reporterLoaded;
  private static Class<?> reporterClass;
  private static Class<?> configClass;
  private static Method setEnabledMethod;
  private static Method trackEventMethod;

  /**
   * The value is read anew on every call and not cached here, so b and the event path always act
   * on the current setting.
   */
  public static boolean a(Context context, com.tencent.connect.b.a token)
  {
    return c.a(context, token.a()).b("Common_ta_enable");
  }

  public static void a(Context context, com.tencent.connect.b.a token, String event, String... args)
  {
    // Does nothing unless reporterLoaded is set; no event is sent and the enable flag is not refreshed.
    if (!reporterLoaded)
      return;
    // Re-applies the Common_ta_enable setting before every event, so a changed setting takes
    // effect on the next call.
    b(context, token);
    // invoke gets context, event and args as three separate varargs elements, so the target method
    // receives the whole String[] as its third parameter rather than its items spread out.
    try
    {
      // Reflection failures are printed and swallowed; callers never see an exception.
      trackEventMethod.invoke(reporterClass, context, event, args);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public static void b(Context context, com.tencent.connect.b.a token)
  {
    try
    {
      // The reporter receives the flag unchanged: true when Common_ta_enable reads true, false
      // otherwise. The call to a() sits inside the try, so a failing lookup is printed and ignored
      // like a failing invoke.
      if (a(context, token))
        setEnabledMethod.invoke(configClass, true);
      else
        setEnabledMethod.invoke(configClass, false);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
