package com.ixvirel.yundian.others;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * Keeps BlockCanaryContext's behaviour unchanged. It is passed to BlockCanary in
 * YundianApplication.onCreate.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
}
