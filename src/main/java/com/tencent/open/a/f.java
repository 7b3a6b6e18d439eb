package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f
{
  private static boolean headerPending;
  public static f a;
  protected static final b fileTracerConfig;
  protected a fileTracer;

  static
  {
    File logFile = b();
    // Built once during class loading, before any instance, so every instance writes through the
    // same fileTracerConfig.
    fileTracerConfig = new b(logFile, c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
  }

  private f()
  {
    this.fileTracer = new a(f.fileTracerConfig);
  }

  /**
   * Level values 1, 2, 4, 8 and 16 are distinct bits; 32 is used only for the header record.
   */
  public static final void b(String tag, String message)
  {
    a().a(2, tag, message, null);
  }

  public static final void e(String tag, String message)
  {
    a().a(16, tag, message, null);
  }

  public static final void a(String tag, String message, Throwable throwable)
  {
    a().a(16, tag, message, throwable);
  }

  protected static File b()
  {
    String dirName = c.d;
    boolean useExternal = false;
    try
    {
      d.c storage = d.b.b();
      // External storage is used only when storage.c() exceeds c.f. Any failure in this check
      // falls back to the directory from com.tencent.open.d.b.c().
      if (storage != null && storage.c() > c.f)
        useExternal = true;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    if (useExternal)
      return new File(Environment.getExternalStorageDirectory(), dirName);
    return new File(com.tencent.open.d.b.c(), dirName);
  }

  public static f a()
  {
    if (a == null)
    {
      synchronized (f.class)
      {
        if (a == null)
        {
          a = new f();
          // Set only when the single instance is created, so the header is written at most once
          // per process.
          headerPending = true;
        }
      }
    }
    return a;
  }

  public static final void c(String tag, String message)
  {
    a().a(4, tag, message, null);
  }

  protected void a(int level, String tag, String message, Throwable throwable)
  {
    // The first record after creation is a header line carrying the SDK version
    if (headerPending)
    {
      String info = com.tencent.open.d.b.b();
      // While info is empty, no header is written and headerPending stays true, so every later call retries.
      if (!TextUtils.isEmpty(info))
      {
        String header = info + " SDK_VERSION:3.3.0.lite";
        // With no fileTracer, this returns before the message below is logged at all.
        if (this.fileTracer == null)
          return;
        e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        this.fileTracer.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        // Cleared only after both writes, so a missing header is retried on the next call.
        headerPending = false;
      }
    }
    // The record goes to e.a at every level. The fileTracer write below happens only when the level
    // passes the check against c.b.
    e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    if (d.a.a(c.b, level))
    {
      if (this.fileTracer == null)
        return;
      this.fileTracer.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    }
  }

  public static final void a(String tag, String message)
  {
    a().a(1, tag, message, null);
  }

  public static final void d(String tag, String message)
  {
    a().a(8, tag, message, null);
  }
}
