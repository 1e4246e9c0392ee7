/*
 * Stores small JSON strings in an app storage folder and downloads HTTP resources, either as one
 * joined text string or into a local file while reporting progress. getStorageDirectory picks the
 * external storage root when it is mounted and the app cache dir otherwise, and appends the same
 * folder name to either one. A file download first calls getInputStreamFromURL, which records the
 * content length in the instance field count. It then calls write2SDFromInput, which uses that
 * count to turn bytes copied into a percentage, so one instance should handle one download at a
 * time.
 */
package com.brineria.satonline.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
	/**
	 * Evaluated once, when the class loads, so it keeps the external root seen at that moment.
	 */
	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
	private static final String FOLDER_NAME = "/Satonline";
	/**
	 * Overwritten on every getStorageDirectory call and read only there.
	 */
	private static String mDataRootPath = null;

	private String imgDirectory = SatonlineConstant.imgDir;
	private int FILESIZE = 4 * 1024; // 每次从 inputstream 中读取的缓冲区大小

	/**
	 * 获取存储目录
	 */
	public static String getStorageDirectory(Context context) {
		mDataRootPath = context.getCacheDir().getPath();
		// Example: when mounted this gives "<external root>/Satonline"; when not, it gives "<cache
		// dir>/Satonline".
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? mSdRootPath+FOLDER_NAME : mDataRootPath+FOLDER_NAME;
	}
	
	
	/**
	 * 存储json数据
	 * 
	 */
	public static void saveJsonData(Context context, String json, int menuPosition) throws Exception {
		// One file per menuPosition, e.g. 3 gives ".../Satonline/3.json".
		String path = getStorageDirectory(context) + "/" + menuPosition + ".json";
		// Creates the folder first, because FileOutputStream fails when the parent directory is
		// missing.
		new File(path).getParentFile().mkdirs();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(path));
		try {
			// writeUTF writes a two-byte length followed by modified UTF-8, so only readUTF can
			// read the file back, and text longer than 65535 encoded bytes throws.
			dos.writeUTF(json);
			dos.flush();
		} finally {
			dos.close();
		}
	}

	/**
	 * 读取json数据
	 * 
	 */
	public static String readJsonData(Context context, int menuPosition) throws Exception {
		String json = null;
		File file = new File(getStorageDirectory(context) + "/" + menuPosition + ".json");
		// Returns null when nothing has been saved yet for this position.
		if (!file.exists())
			return json;
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		json = dis.readUTF();
		dis.close();
		return json;
	}
	
	/**
	 * 读取知识点json数据
	 */
	// 从InputStream中读取   
    public static String readJsonDataKnowledge(InputStream is){  
        String json = "";  
        try {  
            // Sizes the buffer from available() and decodes the bytes read as UTF-8; any exception
            // leaves the empty string as the result.
            int lenght = is.available();  
            byte[] buffer = new byte[lenght];    
            is.read(buffer);  
            json = EncodingUtils.getString(buffer, "UTF-8");  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return json;  
    } 

	/**
	 * 下载对应URL资源内容，并返回获取的字符串
	 * 
	 * @param urlStr
	 *            所获取数据的URL
	 * @return
	 */
	@SuppressLint("NewApi")
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			// 创建一个url对象
			URL url = new URL(urlStr);
			if (!url.getPath().isEmpty()) {
				// 创建一个Http连接
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				// 使用IO流读取数据
				buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
				while ((line = buffer.readLine()) != null) {
					// readLine strips line terminators, so the joined result has no line breaks.
					sb.append(line);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// After a failure this returns whatever was appended so far, which is "" when it fails
		// before the first line.
		return sb.toString();
	}

	/**
	 * 下载文件，返回本地文件
	 * 
	 * @param urlStr
	 *            文件的在网络上的URL
	 * @param path
	 *            存储在手机上的路径
	 * @param fileName
	 *            文件的名称
	 * @return
	 */
	public File downFile(String urlStr, String path, String fileName, Handler mHandler) {
		InputStream inputStream = null;
		try {
			inputStream = getInputStreamFromURL(urlStr);
			if (null == inputStream)
				return null;
			// 写入文件路径，文件名，URL的inputstream，完成时文件大小，下载进度？
			File resultFile = write2SDFromInput(path, fileName, inputStream, 0, 0, mHandler);
			return resultFile;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception gives null, and the finally block closes the stream in every case.
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Content length from the last successful getInputStreamFromURL; it is -1 when the server
	 * sends no length, and write2SDFromInput then reports 0 percent.
	 */
	int count = 0;

	/**
	 * 根据URL获取文件对应的InputStream

	 */
	@SuppressLint("NewApi")
	public InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			if (url.getPath().isEmpty()) {
				return null;
			}
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(20000); // 设置20s的连接超时
			urlConn.setDoInput(true);
			urlConn.connect();
			// Any status other than 200 leaves inputStream null, which downFile treats as a
			// failure.
			if (urlConn.getResponseCode() == 200) { // 200:TTP请求成功(表明连接成功)
				inputStream = urlConn.getInputStream();
				count = urlConn.getContentLength();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 保存inputstream，返回文件对象
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input, int current, int progress, Handler mHandler) {
		File file = null;
		OutputStream output = null;
		try {
			int size = 0; // 用来保存inputstream中的byte数
			// path and fileName are joined with no separator, so path must end with one and its
			// directory must already exist (createSDDir can create it).
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte temp[] = new byte[FILESIZE];
			while ((size = input.read(temp)) > 0) {
				current += size;
				// 用于显示其下载进度
				output.write(temp, 0, size);
				// Example: count 8192, and after two 4096-byte reads current is 8192, so scale is
				// 8192*100/8192 = 100.
				int scale = count > 0 ? current * 100 / count : 0;
				Message msg = new Message();
				// The handler gets what 600 with arg1 set to the percent after every chunk.
				msg.what = 600;
				msg.arg1 = scale;
				// mHandler must not be null; a null handler throws inside the loop, and the catch
				// below then deletes the partial file.
				mHandler.sendMessage(msg);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial file is deleted and null is returned.
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 在SD卡上创建文件

	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		// createNewFile returns false when the file already exists, but the file is returned
		// either way and FileOutputStream then truncates it.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建文件夹

	 */
	public File createSDDir(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 判断文件是否存在

	 */
	public boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * 检测SDcard是否存在

	 */
	public static boolean ExistSDCard() {
		// Uses the same mounted check as getStorageDirectory.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
