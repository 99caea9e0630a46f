/*
 * Gives one null-tolerant release call per resource type, so finally blocks can pass variables
 * that may never have been assigned. Every overload skips null, then closes, recycles (Bitmap) or
 * disconnects (HttpURLConnection), and swallows any exception so cleanup never throws.
 */
package com.bank.memory.speed.booster.utils;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class ReleaseUtil {
	

	public static void release(Cursor stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Recycling frees the pixel memory, and the bitmap must not be drawn afterwards.
	 */
	public static void release(Bitmap stream) {
		try {
			if(stream != null){
				stream.recycle();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(BufferedReader stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(DataInputStream stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(FileInputStream stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(FileReader stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(InputStream stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	public static void release(RandomAccessFile stream) {
		try {
			if(stream != null){
				stream.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Disconnects rather than closes, since HttpURLConnection has no close method.
	 */
	public static void release(HttpURLConnection stream) {
		try {
			if(stream != null){
				stream.disconnect();
			}
		} catch (Exception e) {
		}
	}
}
