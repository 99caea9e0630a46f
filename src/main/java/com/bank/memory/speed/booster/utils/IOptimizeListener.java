/*
 * Three callbacks, each taking one long amount, for cache cleaning, process killing and garbage
 * collection.
 */
package com.bank.memory.speed.booster.utils;

public interface IOptimizeListener {
	public void onCacheClean(long cache);

	public void onKillProcess(long processReleased);

	public void onSystemGc(long memorySize);
}
