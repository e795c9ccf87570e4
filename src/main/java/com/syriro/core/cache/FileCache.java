/*
 * Stores string values as files in a cache directory, with one FileCache per directory path and
 * process id. The inner DiskCache keeps running counts of files and bytes plus a map from each
 * file to its last access time, and evicts the file with the smallest time whenever an added file
 * would pass the count or size limit. put writes the file and then calls recordFile to count it.
 * getAsString refreshes the access time, reads the text and removes it if its header shows it has
 * expired. CacheUtils parses that header: a 13-character saved time, a '-', a lifetime in seconds
 * and a space before the value; text without that header never expires and is returned whole.
 */
package com.syriro.core.cache;

import android.content.Context;

import com.syriro.core.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 高速磁盘缓存
 */
public class FileCache {

	/**
	 * Keyed by absolute directory path plus "_" and the pid, e.g. the path followed by "_1234".
	 */
	private static Map<String, FileCache> instances = new ConcurrentHashMap<String, FileCache>();

	private DiskCache diskCache;

	private FileCache(File cacheDir, long sizeLimit, int countLimit) {
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		diskCache = new DiskCache(cacheDir, sizeLimit, countLimit);
	}

	public static FileCache getCache(Context ctx) {
		return getCacheNamed(ctx, "ACache");
	}

	public static FileCache getCacheNamed(Context ctx, String cacheName) {
		File f = new File(StoragePaths.getDir(StoragePaths.CACHE), cacheName);
		// 1000 * 1000 * 50 is 50,000,000 bytes, which fits in int before widening to long.
		long maxSize = 1000 * 1000 * 50; // 50 MB
		int maxCount = Integer.MAX_VALUE; // 不限制存放数据的数量
		return getCacheInDir(f, maxSize, maxCount);
	}

	public static FileCache getCacheInDir(File dir, long maxSize, int maxCount) {
		FileCache cache = instances.get(dir.getAbsolutePath() + getProcessKey());
		// The map is checked once without the lock and again inside it, so two threads asking for
		// the same directory at once still create only one instance.
		if (cache == null) {
			// 对加相应模块，进行加锁，防止同时访问造成缓存错误。
			synchronized (FileCache.class) {
				cache = instances.get(dir.getAbsolutePath() + getProcessKey());
				if (cache == null) {
					cache = new FileCache(dir, maxSize, maxCount);
					instances.put(dir.getAbsolutePath() + getProcessKey(), cache);
				}
			}
		}
		return cache;
	}

	private static String getProcessKey() {
		int pid = android.os.Process.myPid();
		return "_" + pid;
	}

	/**
	 * 取得缓存的String，当存在的时候，返回String。并且判断该String是否过期，</br>
	 * 若过期返回null。
	 *
	 * @return String 缓存的String
	 */
	public String getAsString(String key) {

		String value = null;
		// The access time is recorded before the existence check, so a miss also gets a map entry;
		// evictOldest later drops such an entry because its file does not exist.
		File file = diskCache.getFileAndTouch(key);

		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new FileReader(file));
				String readString = "";
				char[] buffer = new char[1024];
				int length;
				// Read as characters, so a value comes back with its line breaks.
				while ((length = bufferedReader.read(buffer)) != -1) {
					readString += new String(buffer, 0, length);
				}

				if (!CacheUtils.isExpiredString(readString)) {
					value = CacheUtils.stripHeader(readString);
				} else {
					// The reader is closed before remove deletes the file; the finally block
					// closes it again and that call is guarded by the same null check.
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					remove(key);
					return value;
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return value;
	}

	public void clear() {
		diskCache.clear();
	}

	/**
	 * 缓存String数据到磁盘中
	 *
	 * @param key
	 *            保存的key
	 * @param value
	 *            保存的String数据
	 */
	public void put(String key, String value) {
		File file = diskCache.getFile(key);
		if (file.exists()) {
			// The old file's share is taken off before recordFile counts the new one.
			diskCache.fileCount.addAndGet(-1);
			diskCache.totalSize.addAndGet(-file.length());
		}
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
			bufferedWriter.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.flush();
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// recordFile runs in finally, so the file is counted even when the write threw.
			diskCache.recordFile(file);
		}
	}

	/**
	 * 移除某个key
	 *
	 * @return 是否移除成功
	 */
	public boolean remove(String key) {
		File file = diskCache.getFile(key);
		if (file.exists()) {
			// The file's share is taken off, as put does for a file it replaces.
			diskCache.fileCount.addAndGet(-1);
			diskCache.totalSize.addAndGet(-file.length());
		}
		// delete goes through getFileAndTouch, which re-adds a timestamp for the file; that is why
		// the entry is removed after this call and not before.
		boolean removed = diskCache.delete(key);
		// Its entry goes too, so a later eviction does not count it off again.
		diskCache.fileTimestamps.remove(file);
		return removed;
	}

	/**
	 * 磁盘缓存，达到指定大小时，清楚老旧数据，使与最新缓存数据可用，使用LRU算法，
	 * 清除老旧数据（LeastRecentlyUsed，最近最少使用,保留使用日志最新的数据）
	 */
	public class DiskCache {
		private final AtomicInteger fileCount;
		private final AtomicLong totalSize;
		protected File cacheDir;
		private final long sizeLimit;
		private final int countLimit;
		/**
		 * Maps each cache file to its last access time in milliseconds and is the only source of
		 * the eviction order.
		 */
		private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<File, Long>());

		private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
			this.cacheDir = cacheDir;
			this.sizeLimit = sizeLimit;
			this.countLimit = countLimit;
			totalSize = new AtomicLong();
			fileCount = new AtomicInteger();
			loadExistingFiles();
		}

		/**
		 *
		 * 调整缓存Disk文件的存取时间，使用Lru算法
		 *
		 *
		 */
		private File getFileAndTouch(String key) {
			File file = getFile(key);
			Long timestamp = System.currentTimeMillis();
			file.setLastModified(timestamp);
			fileTimestamps.put(file, timestamp);
			return file;
		}

		private void recordFile(File file) {
			// 调整文件数目
			int curCacheCount = fileCount.get();
			// E.g. countLimit 3 with 3 files counted: one file is evicted, the count drops to 2,
			// and adding the new file brings it back to 3.
			while (curCacheCount + 1 > countLimit) {
				long freedSize = evictOldest();
				totalSize.addAndGet(-freedSize);
				curCacheCount = fileCount.addAndGet(-1);
			}
			fileCount.addAndGet(1);

			// 调整文件大小
			long valueSize = sizeOf(file);
			long curCacheSize = totalSize.get();
			// E.g. limit 50,000,000, total 49,990,000 and a new file of 20,000 bytes: the oldest
			// files are evicted until the total plus 20,000 is at most the limit.
			while (curCacheSize + valueSize > sizeLimit) {
				long freedSize = evictOldest();
				curCacheSize = totalSize.addAndGet(-freedSize);
			}
			// 记录文件
			totalSize.addAndGet(valueSize);
			Long timestamp = System.currentTimeMillis();
			file.setLastModified(timestamp);
			fileTimestamps.put(file, timestamp);

		}

		private long sizeOf(File file) {
			return file.length();
		}

		private File getFile(String key) {
			// Files are named by the key's decimal hashCode, e.g. key "a" becomes file "97", so
			// keys with equal hash codes share one file.
			return new File(cacheDir, key.hashCode() + "");
		}

		/**
		 * 初次初始化，加载已经存在的文件
		 */
		private void loadExistingFiles() {
			// The directory is scanned on a new thread so the constructor returns at once; the
			// counts start at zero and are set when the scan ends.
			new Thread(() -> {
				File[] files = cacheDir.listFiles();
				if (files != null) {
					int count = 0;
					int size = 0;
					for (File file : files) {
						size += sizeOf(file);
						++count;
						fileTimestamps.put(file, file.lastModified());
					}
					totalSize.set(size);
					fileCount.set(count);
				}
			}).start();
		}

		private void clear() {
			fileTimestamps.clear();
			totalSize.set(0);
			File[] files = cacheDir.listFiles();
			if (files != null) {
				// Every file directly in cacheDir is deleted, whether or not the map tracks it.
				for (File f : files) {
					f.delete();
				}
			}
		}

		/**
		 * 删除某个key
		 *
		 * @return 删除是否成功
		 */
		private boolean delete(String key) {
			return getFileAndTouch(key).delete();
		}

		/**
		 * 移除旧的文件，根据lru算法
		 */
		private long evictOldest() {
			long freedSize;
			if (fileTimestamps.isEmpty()) {
				freedSize = 0;
			} else {

				Set<Map.Entry<File, Long>> set = fileTimestamps.entrySet();
				File oldestFile = null;
				Long oldestTimestamp = null;
				// A Collections.synchronizedMap must be locked by hand while its entries are
				// iterated.
				synchronized (fileTimestamps) {
					for (Map.Entry<File, Long> entry : set) {
						if (oldestFile == null) {
							oldestFile = entry.getKey();
							oldestTimestamp = entry.getValue();
						} else {
							Long storedValue = entry.getValue();
							// Strict less-than keeps the first entry seen when two timestamps are
							// equal.
							if (storedValue < oldestTimestamp) {
								oldestFile = entry.getKey();
								oldestTimestamp = storedValue;
							}
						}
					}
				}
				// The size is read before deletion. The entry is dropped once the file is gone,
				// also when it never existed. Returns 0 when nothing is tracked.
				freedSize = sizeOf(oldestFile);
				if (oldestFile.delete() || !oldestFile.exists()) {
					fileTimestamps.remove(oldestFile);
				}

			}
			return freedSize;
		}

	}

	private static class CacheUtils {

		private static int indexOf(byte[] array, char target) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == target)
					return i;
			}
			return -1;
		}

		private static boolean isValidData(byte[] data) {

			// E.g. "0000000005000-60 v" is valid: longer than 15 bytes, '-' at index 13, and the
			// first space at index 16, past 14.
			if (data == null || data.length <= 15 || data[13] != '-' || indexOf(data, ' ') <= 14) {
				return false;
			}

			return true;
		}

		private static String[] splitHeader(byte[] data) {
			String timeStr, secondsStr;
			String headers[];
			if (!isValidData(data))
				return null;

			int spaceIndex = indexOf(data, ' ');
			headers = new String[2];
			// Bytes 0 to 12 are the saved time in milliseconds.
			timeStr = new String(subBytes(data, 0, 13));
			headers[0] = timeStr;
			// Copies from byte 14 up to the first space.
			secondsStr = new String(subBytes(data, 14, spaceIndex));
			headers[1] = secondsStr;
			return headers;

		}

		
		private static boolean isExpiredString(String data) {
			return isExpired(data.getBytes());
		}

		private static boolean isExpired(byte[] data) {
			String[] times = splitHeader(data);
			if (times == null || times.length != 2) {
				return false;
			} else {
				String savedTime = times[0];
				// E.g. "0000000005000" becomes "5000".
				while (savedTime.startsWith("0")) {
					savedTime = savedTime.substring(1, savedTime.length());
				}
				long savedDate = Long.valueOf(savedTime);
				long cacheDate = Long.valueOf(times[1]);
				// With saved time 5000 and lifetime 60, the value expires once the current time
				// passes 5000 + 60 * 1000 = 65000 ms.
				long spanDate = System.currentTimeMillis() - (savedDate + cacheDate * 1000);
				if (spanDate > 0) {
					return true;
				}
			}
			return false;
		}

		private static byte[] subBytes(byte[] src, int begin, int end) {
			if (end - begin < 0) {
				throw new IllegalArgumentException(begin + " > " + end);
			}
			byte[] bs = new byte[end - begin];
			// The copy is capped at what src holds after begin; any remaining bytes of the result
			// stay zero.
			System.arraycopy(src, begin, bs, 0, Math.min(src.length - begin, end - begin));
			return bs;
		}

		private static String stripHeader(String saveString) {

			if (null != saveString) {
				byte[] data = saveString.getBytes();
				if (isValidData(data)) {
					// Only text with a valid header is cut, keeping everything after the first
					// space, e.g. "v" from the header example above.
					saveString = saveString.substring(saveString.indexOf(' ') + 1, saveString.length());
				}
			}
			return saveString;
		}

	}

}
