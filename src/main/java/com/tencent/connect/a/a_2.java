package com.tencent.connect.a;

import android.content.Context;

import com.tencent.open.d.c;

import java.lang.reflect.Method;

public class a_2
{
  private static boolean g;
  private static Class<?> b;
  private static Class<?> a;
  private static Method f;
  private static Method d;
  private static Method c_3;
  private static Method e;

  public static boolean a(Context context, com.tencent.connect.b.a_2 token)
  {
    return c.a(context, token.a()).b("Common_ta_enable");
  }

  public static void a(Context context, com.tencent.connect.b.a_2 token, String event, String... args)
  {
    // Does nothing unless g is set; no event is sent and the enable flag is not refreshed.
    if (!g)
      return;
    // Re-applies the Common_ta_enable setting before every event, so a changed setting takes
    // effect on the next call.
    b(context, token);
    try
    {
      // Reflection failures are printed and swallowed; callers never see an exception.
      d.invoke(b, context, event, args);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public static void b(Context context, com.tencent.connect.b.a_2 token)
  {
    try
    {
      if (a(context, token))
        f.invoke(a, true);
      else
        f.invoke(a, false);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
