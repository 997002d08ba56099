/*
 * Helpers that write an InputStream out to a file path and check whether files exist. saveFile and
 * saveFile2 share the same copy loop: they create the file if needed, copy the stream into it in
 * 4096-byte chunks, delete the file on an IOException and close both streams at the end. saveFile
 * returns the File, or null on failure, while saveFile2 only logs the error.
 */
package com.valbelio.zhogmanager.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public static boolean createFile(File destFile) {
		// Returns true only when this call actually created the file. It returns false both for a
		// file that already exists and for a failed creation, so callers cannot use the result to
		// tell success.
		if (!destFile.exists()) {
			try {
				return destFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Always closes the input stream. On a read or write error the partly written file is deleted
	 * and null is returned.
	 */
	public static File saveFile(InputStream in, String name) {
		File file =new File(name);
		FileOutputStream outputStream = null;
		try {
			byte i[] = new byte[4096];
			createFile(file);
			// Opening the stream truncates any existing file, so old content is replaced rather
			// than appended to.
			outputStream =  new FileOutputStream(file);
			int ch = 0;
			// read returns -1 at end of stream, and only the ch bytes actually read are written,
			// so a short last chunk adds no stale bytes from the buffer.
			while ((ch = in.read(i)) != -1) {
				outputStream.write(i, 0, ch);
			}
			outputStream.flush();
		} catch (IOException e) {
			// a partial file would later be taken for the whole one
			file.delete();
			file = null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}
		return file;
	}


	public static void saveFile2(InputStream in, String name) {
		File file =new File(name);
		FileOutputStream outputStream = null;
		try {
			byte i[] = new byte[4096];
			createFile(file);
			outputStream =  new FileOutputStream(file);
			int ch = 0;
			while ((ch = in.read(i)) != -1) {
				outputStream.write(i, 0, ch);
			}
			outputStream.flush();
		} catch (IOException e) {

				// Same cleanup as saveFile, but the caller gets no result and cannot learn that
				// the copy failed.
				Log.i("IOException", "saveFile2: "+e.toString());
				file.delete();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 检测文件是否存在
	 */
	public static boolean fileIsExists(String strFile) {
		File f = null;
		try {
			f=new File(strFile);
			// A path that names a directory also counts as existing here.
			if(!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}
}
