/*
 * Mutable holder with public fields for one result's type, released amounts and time.
 */
package com.bank.memory.speed.booster.utils;

public class OptimizeResult {

	public int type;

	public long cacheReleased;
	public long processReleased;
	public long time;

	public OptimizeResult() {

	}

}
