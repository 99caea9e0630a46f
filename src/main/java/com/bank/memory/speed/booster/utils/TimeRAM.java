/*
 * Plain holder for one record of an id with CPU/RAM, time and cache text. Each constructor fills a
 * different subset of fields, and fields it skips stay 0 or null until a setter runs.
 */
package com.bank.memory.speed.booster.utils;

public class TimeRAM {
	/**
	 * Set only by the id constructor or setID, otherwise 0.
	 */
	int _id;
	String _cpuram;
	String _time;
	String _cache;


	public TimeRAM() {
	}


	public TimeRAM(String  _cpuram, String _time, String _cache) {
		this._cpuram = _cpuram;
		this._time = _time;
		this._cache = _cache;
	}

	public TimeRAM(int id, String _cpuram, String _time) {
		this._id = id;
		this._cpuram = _cpuram;
		this._time = _time;
	}

	public TimeRAM(String _cpuram, String _time) {
		this._cpuram = _cpuram;
		this._time = _time;
	}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public String getCpuRam() {   
		return this._cpuram;
	}

	public void setCpuRam(String _cpuram) {
		this._cpuram = _cpuram;
	}

	public String getTime() {
		return this._time;
	}

	public void setTime(String _time) {
		this._time = _time;
	}

	public String getCache() {
		return this._cache;
	}

	public void setCache(String _cache) {
		this._cache = _cache;
	}
}
