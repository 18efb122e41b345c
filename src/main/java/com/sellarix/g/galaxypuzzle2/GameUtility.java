package com.sellarix.g.galaxypuzzle2;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GameUtility {

	/**
	 * Copies the bytes at url into the file at filePath, making its folder if missing. Returns
	 * false on any failure.
	 */
	public static boolean SaveTexture(String url, String filePath) {
		
		File file = new File(filePath);
		
		try (InputStream in = new URL(url).openStream()) {
			
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			
			Log.e("GameUtility", e.toString());
			return false;
		}
	}
}
