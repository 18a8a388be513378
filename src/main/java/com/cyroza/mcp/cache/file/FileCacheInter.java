package com.cyroza.mcp.cache.file;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.File;
import java.io.InputStream;

/**
 * Contract for a two-tier cache: entries live in an optional in-memory cache and a disk cache,
 * addressed by the caller's key. A put overwrites any existing entry for that key. Reads return
 * null when neither tier has the key. The saveToPathWithoutCache methods copy data to an arbitrary
 * path and touch neither tier. FileCache throws NullPointerException for a null key or value.
 */
public interface FileCacheInter {

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Overwrites any existing entity for {@code key}.
	 * */
	void put(String key, InputStream value);

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Overwrites any existing entity for {@code key}.
	 * */
	void put(String key, File file);

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Overwrites any existing entity for {@code key}.
	 * */
	void put(String key, byte[] bytes);

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Use{@link #put(String, Bitmap, CompressFormat)} will
	 * compress pictures, the default JPEG formats
	 * */
	void put(String key, Bitmap bitmap);

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Overwrites any existing entity for {@code key}.
	 * */
	void put(String key, Bitmap bitmap, CompressFormat format);

	/**
	 * Return the entity from the cache associated to {@code key}
	 * Use{@link #getStream(String)} will solve the oom issues
	 * */
	InputStream getStream(String key);

	/**
	 * Not supported, always throws {@link UnsupportedOperationException}
	 * */
	File getFile(String key);

	/**
	 * Use{@link #getStream(String)} will solve the oom issues
	 * */
	Bitmap getBitmap(String key);

	/**
	 * Add a entity to the cache associated with {@code key}. 
	 * Overwrites any existing entity for {@code key}.
	 * */
	void put(String key, String value);

	/**
	 * Return the entity from the cache associated to {@code key}
	 * */
	String getString(String key);

	/**
	 * Return the entity from the cache associated to {@code key}
	 * */
	byte[] getBytes(String key);
	
	/** 
	 * Checks to see if a specific object exists in the cache.
	 * */
	boolean contains(String key);
	
	/** 
	 * Removes a entity from the cache.
	 * */
	void remove(String key);
	
	/**
	 * 
	 * Clean the memory cache
	 * */
	void clearMemoryCache();
	/**
	 * @see {@linkplain LruCache#size()}
	 * */
	int sizeMemoryCache();
	/**
	 * @see {@link DiskLruCache#size()}
	 * */
	long sizeDiskCache();
	/**
	 * @see {@link DiskLruCache#close()}
	 * */
	void closeDiskCache();
	/**
	 * @see {@link DiskLruCache#flush()}
	 * */
	void flushDiskCache();
	/**
	 * @see {@link DiskLruCache#delete()}
	 * */
	void deleteDiskCache();

	/**
	 * save inputStream to the path
	 * do not cache
	 * */
	void saveToPathWithoutCache(InputStream is, String path);
	
	/**
	 * save bitmap to the path
	 * do not cache
	 * */
	void saveToPathWithoutCache(Bitmap bitmap, String path, CompressFormat format);
	
	/**
	 * save file to the path
	 * do not cache
	 * */
	void saveToPathWithoutCache(File fromFile, String toFile);
	
	/**
	 * save fromFile to the path
	 * do not cache
	 * */
	void saveToPathWithoutCache(String fromFile, String toFile);

}
