/*
 * File helpers for the app's assets and private internal storage. writeFile appends rather than
 * overwrites, so callers that replace content delete the file first. When nothing can be read,
 * readFile returns "" and readAsset returns null. I/O errors are logged and swallowed.
 */
package com.s.core.d;

import android.content.Context;

import com.s.core.common.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtil2 {

	public static String readAsset(Context context, String fileName){
		String result = null;
		InputStream is = openAsset(context,fileName);
		if (is != null){
			// Lines are joined without separators, so "a\nb" reads as "ab". The result is null
			// only when the asset can't be opened.
			result = "";
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line;
			try {
				while ( (line = reader.readLine() ) != null){
					result += line;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static InputStream openAsset(Context context, final String fileName){
		InputStream input = null;
		try {
			// A missing asset yields null rather than an exception.
			input = context.getAssets().open(fileName);
		} catch (IOException e) {

		}
		return input;
	}
	
	public static boolean writeFile(String fileName, String fileContent, Context context){
		// MODE_APPEND adds to existing content, and try-with-resources closes the stream on every
		// path.
		try(FileOutputStream outputStream = context.openFileOutput(fileName,Context.MODE_APPEND)){
			outputStream.write(fileContent.getBytes());
			return true;
		}catch (FileNotFoundException e){
			Logger.error("fileSaveApp e=" +  e.toString());
			e.printStackTrace();
		}
		catch(IOException e){
			Logger.error("fileSaveApp e=" +  e.toString());
			e.printStackTrace();
		}
		return false; 
	}
	
	public static String readFile(String fileName,Context context){
		String text = "";
		try(FileInputStream fis = context.openFileInput(fileName)){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Reads the whole file in 1024-byte chunks before decoding it as UTF-8; a missing file
			// leaves text as "".
			while((len = fis.read(buffer)) != -1){
				bos.write(buffer,0,len);
			}
			byte[] data = bos.toByteArray();
			text = new String(data,"utf-8");
		}catch(FileNotFoundException e){
			Logger.error("readFile e=" + e.toString());
			e.printStackTrace();
		}catch(IOException e){
			Logger.error("readFile e=" + e.toString());
			e.printStackTrace();
		}
		
		return text;
	}
	
	public static void deleteFile(String fileName,Context context){
		// The boolean result of Context.deleteFile is ignored, so a missing file passes silently.
		context.deleteFile(fileName);
	}
	
}
