/*
 * A two-level key/value cache: each key passes through Util.hashKeyForDisk, entries are stored on
 * disk through DiskLruCache, and they are mirrored in an in-memory LruCache measured in bytes when
 * memory caching is enabled. Instances come only from Builder, which sets fields on a private
 * instance and then runs init to pick the directory, create it and open the disk cache. Writes go
 * to disk, and to memory only when the payload fits mMaxMemoryCacheSize. Reads try memory first,
 * then disk, and copy disk hits that fit into memory. The String, Bitmap and File overloads funnel
 * into the byte-array or stream paths, while saveToPathWithoutCache bypasses both caches through
 * Util.
 */
package com.cyroza.mcp.cache.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FileCache implements FileCacheInter {
	
	/**
	 * OUTSIDE and OUTSIDE_PACKAGE share the value 2, so both select getExternalCacheDir() in init.
	 * Any value other than 1, 2 or 3 makes init throw, and build then returns null.
	 */
	public interface DisckCacheStrategy {
		/** 内置位置:getCacheDir() */
		int INSIDE = 1;
		/**
		 * @deprecated use #{@link DisckCacheStrategy#OUTSIDE_PACKAGE} instead
		 * */
		@Deprecated
		int OUTSIDE = 2;
		/** 包名位置:getExternalCacheDir() */
		int OUTSIDE_PACKAGE = 2;
		/** 自定义位置:getExternalStorageDirectory()+自定义文件夹+CACHE_FOLDER_NAME */
		int OUTSIDE_CUSTOM = 3;
	}

	/**
	 * Only Builder calls this, so fields keep their defaults until a Builder setter changes them.
	 */
	private FileCache(Context context) {
		this.mContext = context;
	}

	public static class Builder {

		/**
		 * Every setter mutates this one instance, and build runs init on it.
		 */
		private FileCache mManager;

		public Builder(Context context) {
			mManager = new FileCache(context);
		}

		/**
		 * 默认使用 {@link DisckCacheStrategy#INSIDE}
		 * 
		 * @param strategy
		 *            磁盘缓存策略，值为{@link DisckCacheStrategy#INSIDE}或
		 *            {@link DisckCacheStrategy#OUTSIDE_PACKAGE}或{@link DisckCacheStrategy#OUTSIDE_CUSTOM}
		 * */
		public Builder strategyByDiskCache(int strategy) {
			// Not validated here; init rejects unknown values.
			mManager.mDiskCacheStrategy = strategy;
			return this;
		}

		/**
		 * 设置磁盘缓存策略为自定义的扩展存储器上，路径为getExternalStorageDirectory()+customFolderName+
		 * File.separator + CACHE_FOLDER_NAME
		 * 
		 * @param customFolderName
		 *            自定义文件夹名称
		 * */
		public Builder strategyByDiskCacheOutSideCustomFolderName(
				String customFolderName) {
			if (TextUtils.isEmpty(customFolderName)) {
				throw new IllegalArgumentException(
						"name can not be empty");
			}
			// Used only when the strategy is OUTSIDE_CUSTOM; setting the name alone leaves
			// mDiskCacheStrategy unchanged.
			mManager.mCacheCustomFolderName = customFolderName;
			return this;
		}

		/**
		 * 磁盘缓存大小，默认20M
		 * 
		 * @param size
		 *            > 0
		 * */
		public Builder maxSizeByDiskCache(long size) {
			if (size < 1) {
				throw new IllegalArgumentException("size must more than 0");
			}
			// Measured in bytes and handed to DiskLruCache.open; the default is 1024 * 1024 * 20 =
			// 20,971,520 bytes.
			mManager.mMaxDiskSize = size;
			return this;
		}

		/**
		 * 磁盘缓存应用版本
		 * */
		public Builder versionByDiskCache(int version) {
			if (version < 1) {
				throw new IllegalArgumentException("versionByDiskCache must more than 0");
			}
			// Handed to DiskLruCache.open as the app version; if this setter is never called, the
			// field stays 0.
			mManager.mDiskCacheVersion = version;
			return this;
		}

		/**
		 * 设置启用内存缓存
		 * 
		 * @param maxSize
		 *            内存缓存大小
		 * */
		public Builder enableMemoryCache(int maxSize) {
			// Measured in bytes because sizeOf returns value.length, and it is also the per-entry
			// threshold every put and get uses to decide whether bytes are copied into memory.
			mManager.mEnableMemoryCache = true;
			mManager.mMaxMemoryCacheSize = maxSize;
			return this;
		}

		/**
		 * Any init failure is printed and swallowed, so callers must check for a null result.
		 */
		public FileCache build() {
			try {
				mManager.init();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return mManager;
		}
	}

	private static final String TAG="FileCache";
	private final static String CACHE_FOLDER_NAME = "GCache";

	private Context mContext;

	private LruCache<String, byte[]> mMemoryCache;

	private int mDiskCacheStrategy = DisckCacheStrategy.INSIDE;
	private DiskLruCache mDiskCache;
	private File mDiskCacheFile;
	private String mCacheCustomFolderName = CACHE_FOLDER_NAME;

	private boolean mEnableMemoryCache;
	private int mMaxMemoryCacheSize;

	private int mDiskCacheVersion;
	private long mMaxDiskSize = 1024 * 1024 * 20l;

	/**
	 * Opens the disk cache with one value per entry, which is why every editor and snapshot below
	 * uses index 0.
	 */
	private void init() throws Exception {
		if (mDiskCacheStrategy == DisckCacheStrategy.INSIDE) {
			mDiskCacheFile = new File(mContext.getCacheDir(), CACHE_FOLDER_NAME);
		} else if (mDiskCacheStrategy == DisckCacheStrategy.OUTSIDE_PACKAGE) {
			mDiskCacheFile = new File(mContext.getExternalCacheDir(), CACHE_FOLDER_NAME);
		} else if (mDiskCacheStrategy == DisckCacheStrategy.OUTSIDE_CUSTOM) {
			mDiskCacheFile = new File(Environment.getExternalStorageDirectory(), mCacheCustomFolderName
					+ File.separator + CACHE_FOLDER_NAME);
		} else {
			throw new IllegalArgumentException("Disk cache strategy use DisckCacheStrategy.INSIDE or "
					+ "DisckCacheStrategy.OUTSIDE_PACKAGE or " + "DisckCacheStrategy.OUTSIDE_CUSTOM");
		}
		// A directory that cannot be created becomes an IOException, so build returns null.
		if (!mDiskCacheFile.exists() && !mDiskCacheFile.mkdirs()) {
			throw new IOException("地址创建失败：" + mDiskCacheFile.getAbsolutePath());
		}
		mDiskCache = DiskLruCache.open(mDiskCacheFile, mDiskCacheVersion, 1, mMaxDiskSize);
		if (mEnableMemoryCache) {
			mMemoryCache = new LruCache<String, byte[]>(mMaxMemoryCacheSize) {
				@Override
				protected int sizeOf(String key, byte[] value) {
					// The cache size will be measured in bytes rather than number of items.
					return value.length;
				}
			};
		}
	}

	@Override
	public void put(String key, InputStream value) {
		if ((key == null) || (value == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		// Every public method applies the same transform, so stored and looked-up keys agree.
		key = Util.hashKeyForDisk(key);
		OutputStream outputStream = null;
		DiskLruCache.Editor editor = null;
		try {
			editor = mDiskCache.edit(key);
			outputStream = editor.newOutputStream(0);
			byte[] memoryBuffer = null;
			if (mEnableMemoryCache) {
				// Sized to the memory limit so the stream can be captured for memory in the same
				// pass that writes it to disk.
				memoryBuffer = new byte[mMaxMemoryCacheSize];
			}
			byte[] buffSize = new byte[1024 * 5];
			int len = 0;
			int count = 0;
			while ((len = value.read(buffSize)) != -1) {
				count += len;
				outputStream.write(buffSize, 0, len);
				if (memoryBuffer != null && count <= memoryBuffer.length) {
					System.arraycopy(buffSize, 0, memoryBuffer, count - len, len);
				}
			}
			// Committing before the memory put means memory only receives entries that reached
			// disk.
			editor.commit();
			if (mEnableMemoryCache && count <= mMaxMemoryCacheSize) {
				mMemoryCache.put(key, Arrays.copyOf(memoryBuffer, count));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (editor != null) {
				// Discards the partial entry so a failed read or write leaves no half-written
				// value on disk.
				editor.abortUnlessCommitted();
			}
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The caller's stream is always closed here; put(String, File) relies on this to close
			// the FileInputStream it opens.
			if (value != null) {
				try {
					value.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void put(String key, File file) {
		if ((key == null) || (file == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		// A missing file is ignored silently, with no entry written.
		if (!file.exists()) {
			return;
		}
		try {
			put(key, new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void put(String key, byte[] bytes) {
		if ((key == null) || (bytes == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		key = Util.hashKeyForDisk(key);
		OutputStream outputStream = null;
		try {
			// Unlike the stream path, memory is updated before the disk write, so a memory entry
			// is kept even if the disk write below fails.
			if (mEnableMemoryCache && bytes.length <= mMaxMemoryCacheSize) {
				mMemoryCache.put(key, bytes);
			}
			DiskLruCache.Editor editor = mDiskCache.edit(key);
			outputStream = editor.newOutputStream(0);
			outputStream.write(bytes);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void put(String key, Bitmap bitmap) {
		// Defaults to JPEG compression.
		put(key, bitmap, CompressFormat.JPEG);
	}

	@Override
	public void put(String key, Bitmap value, CompressFormat format) {
		if ((key == null) || (value == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		if (key == null || value == null) {
			return;
		}
		new ByteArrayOutputStream();
		put(key, Util.getByte(value, format));
	}

	@Override
	public InputStream getStream(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		key = Util.hashKeyForDisk(key);
		// A memory hit returns a stream over the cached array without touching disk.
		if (mEnableMemoryCache) {
			byte[] memoryCache = mMemoryCache.get(key);
			if (memoryCache != null) {
				return new ByteArrayInputStream(memoryCache);
			}
		}
		InputStream inputStream = null;
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = mDiskCache.get(key);
			if (snapshot == null) {
				return null;
			}
			inputStream = snapshot.getInputStream(0);
			if (mEnableMemoryCache) {
				// available() is taken as the entry length. Entries that fit are read fully, moved
				// into memory, and the snapshot is closed. Larger entries return the live snapshot
				// stream, which the caller must close.
				int size = inputStream.available();
				if (size <= mMaxMemoryCacheSize) {
					byte[] memoryBuffer = new byte[size];
					inputStream.read(memoryBuffer);
					mMemoryCache.put(key, memoryBuffer);
					snapshot.close();
					inputStream = new ByteArrayInputStream(memoryBuffer);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (snapshot != null) {
				snapshot.close();
			}
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	public File getFile(String key) {
		// Always throws; callers use getStream or getBytes instead.
		throw new UnsupportedOperationException("use other getXXX() method");
	}

	@Override
	public Bitmap getBitmap(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		byte[] bytes = getBytes(key);
		if (bytes != null) {
			// Decodes whatever bytes are cached; BitmapFactory returns null when they are not a
			// decodable image.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}

	@Override
	public void put(String key, String value) {
		if ((key == null) || (value == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		// Encoded with the platform default charset; getString decodes with the same default, so
		// the two round-trip on one device.
		put(key, value.getBytes());
	}

	@Override
	public String getString(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		byte[] bytes = getBytes(key);
		if (bytes != null) {
			return new String(bytes);
		}
		return null;
	}

	@Override
	public byte[] getBytes(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		key = Util.hashKeyForDisk(key);
		byte[] bytes = null;
		if (mEnableMemoryCache) {
			bytes = mMemoryCache.get(key);
			if (bytes != null) {
				return bytes;
			}
		}
		if (bytes == null) {
			DiskLruCache.Snapshot snapshot = null;
			try {
				snapshot = mDiskCache.get(key);
				if (snapshot == null) {
					return null;
				}
				InputStream inputStream = snapshot.getInputStream(0);
				int size = inputStream.available();
				bytes = new byte[size];
				inputStream.read(bytes);
				// Disk hits that fit the memory limit are promoted so the next read is served from
				// memory.
				if (mEnableMemoryCache && size <= mMaxMemoryCacheSize) {
					mMemoryCache.put(key, bytes);
				}
				// Closing the snapshot also releases the stream read above.
				snapshot.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (snapshot != null) {
					snapshot.close();
				}
				bytes = null;
			}
		}
		return bytes;
	}

	@Override
	public boolean contains(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		key = Util.hashKeyForDisk(key);
		boolean isContain = false;
		if (mEnableMemoryCache) {
			// Memory is checked first; the disk lookup opens a snapshot only to test existence and
			// closes it right away.
			isContain = mMemoryCache.contains(key);
		}
		if (!isContain) {
			try {
				DiskLruCache.Snapshot snapshot = mDiskCache.get(key);
				if (snapshot != null) {
					isContain = true;
					snapshot.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isContain;
	}

	@Override
	public void remove(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		key = Util.hashKeyForDisk(key);
		if (mEnableMemoryCache) {
			// Removes the entry from both levels; disk errors are printed, not thrown.
			mMemoryCache.remove(key);
		}
		try {
			mDiskCache.remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearMemoryCache() {
		if (mEnableMemoryCache) {
			// Clears memory only; disk entries remain.
			mMemoryCache.evictAll();
		}
	}
	@Override
	public int sizeMemoryCache() {
		if (mEnableMemoryCache) {
			// Reports bytes, not entry count, because of the sizeOf override in init.
			return mMemoryCache.size();
		}
		return 0;
	}
	@Override
	public long sizeDiskCache() {
		return mDiskCache.size();
	}

	@Override
	public void closeDiskCache() {
		try {
			// Closes only the disk level; the memory cache stays usable.
			mDiskCache.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void flushDiskCache() {
		try {
			mDiskCache.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteDiskCache() {
		try {
			// DiskLruCache.delete closes the cache and removes its stored files, so this
			// instance's disk level cannot be used afterwards.
			mDiskCache.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveToPathWithoutCache(InputStream is, String path) {
		// Copies straight to the path with no key hashing, and nothing is stored in either cache.
		Util.copyFile(is, path);
	}

	@Override
	public void saveToPathWithoutCache(Bitmap bitmap, String path, CompressFormat format) {
		byte[] bytes = Util.getByte(bitmap, format);
		// Writes only when compression produced bytes.
		if (bytes != null) {
			Util.write(bytes, path);
		}
	}

	@Override
	public void saveToPathWithoutCache(File file, String path) {
		Util.copyFile(file, path);
	}

	@Override
	public void saveToPathWithoutCache(String sourcePath, String destinationPath) {
		Util.copyFile(sourcePath, destinationPath);
	}
}
