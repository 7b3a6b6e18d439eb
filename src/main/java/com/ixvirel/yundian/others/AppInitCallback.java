package com.ixvirel.yundian.others;

import com.appinit.core.task.InitCallback;

/**
 * Keeps InitCallback's behaviour unchanged. It is passed to AppInitializer in
 * YundianApplication.onCreate.
 */
public class AppInitCallback extends InitCallback {
}
