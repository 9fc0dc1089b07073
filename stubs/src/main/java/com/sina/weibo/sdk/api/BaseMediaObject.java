/*
 * Part of the stand-in for the Sina Weibo share SDK: the content of a Weibo message (TextObject or ImageObject).
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
