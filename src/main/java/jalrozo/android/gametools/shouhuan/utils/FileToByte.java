/*
 * Two static helpers that move whole files to and from memory: getByte reads a file into one array
 * sized from its length, and getFileFromBytes writes an array to a path. Each reports some
 * failures by returning null.
 */
package jalrozo.android.gametools.shouhuan.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileToByte {
	
	
	//读取文件的全部内容，读取不完整时返回null
	public static byte[] getByte(File file)
			throws Exception {
		// A null file skips all reading, so the method returns this initial null.
		byte[] buffer = null;
		if (file != null) {
			InputStream fis = new FileInputStream(file);
			try {
				// The length is cast to int before the array is sized, so the whole file has to
				// fit in a single array.
				int length = (int) file.length();
				if(length>Integer.MAX_VALUE)
				{
					System.out.println("this file is max ");
					return null;
				}

				buffer = new byte[length];
				int offset = 0;
				int numRead = 0;
				// read may return fewer bytes than requested, so the loop keeps filling from
				// offset until the array is full or read returns -1; a 10-byte file read as 4
				// bytes, then 6, ends with offset 10.
				while (offset < buffer.length
						&& (numRead = fis.read(buffer, offset, buffer.length
								- offset)) >= 0) {
					offset += numRead;
				}
				// If the stream ends early, for example at offset 7 of 10, the partial buffer is
				// dropped.
				if (offset < buffer.length) {
					System.out.println("file length is error");
					return null;
				}
			} finally {
				// This close runs on every exit path, including the early null returns.
				fis.close();
			}

		}
		return buffer;

	}
	
	/**
	 * 根据byte数组，生成文件; null when the file can't be written.
	 */
	public static File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			
			ret = new File(outputFile);
			// Opening the stream creates the file at outputFile, or truncates it if it already
			// exists.
			stream = new BufferedOutputStream(new FileOutputStream(ret));
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					// A failed close also yields null, because buffered bytes may not have reached
					// the file.
					ret = null;
				}
			}
		}
		return ret;
	}

}
