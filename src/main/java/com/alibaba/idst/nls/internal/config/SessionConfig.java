/*
 * Keeps one session id in a static field and saves it with Java object serialization to a file
 * named mrecognizer_sessionid under StorageHelper.path. storeSessionId updates the field and
 * rewrites the file, and load reads the file back into the field. getSessionId returns the cached
 * value, which stays null until one of those calls succeeds. All three methods synchronize on the
 * class.
 */
package com.alibaba.idst.nls.internal.config;

import com.alibaba.idst.nls.internal.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SessionConfig {
	private static String sSessionId = null;

	public static synchronized String getSessionId() {
		return sSessionId;
	}

	public static synchronized void storeSessionId(String sessionId) {
		// Without a storage path the call returns before the cached id is even updated.
		if (StorageHelper.path == null) {
			return;
		}
		sSessionId = sessionId;
		// The path is joined without a separator, so it must end with one for the file to sit
		// inside that directory.
		String fileName = StorageHelper.path + "mrecognizer_sessionid";
		File file = new File(fileName);
		if (file.exists() == false) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				L.e("File creation error", e);
			}
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(sSessionId);
			oos.close();
		} catch (Exception e) {
			L.e("File write error", e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				L.e("Failed to close file", e);
			}
		}
	}

	public static synchronized void load() {
		if (StorageHelper.path == null) {
			return;
		}
		String fileName = StorageHelper.path + "mrecognizer_sessionid";
		File file = new File(fileName);
		if (file.exists() == false) {
			return;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			// On any read or cast failure the previously cached value is kept.
			sSessionId = (String) ois.readObject();
		} catch (Exception e) {
			L.e("File read error", e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				L.e("Failed to close file", e);
			}
		}
	}
}
