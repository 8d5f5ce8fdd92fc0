/*
 * Set through setUnityCleanLoadListener and told each event right after the CleanLoadListener.
 */
package com.lanmera.skymob.helper;

/** The same events as CleanLoadListener, for a Unity caller. */
public interface UnitySDKListener {
	void OnFinishedListener();

	void OnFinishedExcuteListener();

	void OnErrorListener();
}
