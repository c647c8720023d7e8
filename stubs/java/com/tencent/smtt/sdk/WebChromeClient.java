/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry here serves;
 * not the real SDK. Only what this app calls: it is the platform android.webkit.WebChromeClient.
 */
package com.tencent.smtt.sdk;

/**
 * The platform chrome client under the X5 name.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
