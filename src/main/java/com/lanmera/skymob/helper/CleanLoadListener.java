/*
 * Events of SkyStart's start: config saved, start step over, fetch failed.
 */
package com.lanmera.skymob.helper;

public interface CleanLoadListener {
	void OnFinishedListener();

	void OnFinishedExcuteListener();

	void OnErrorListener();
}
