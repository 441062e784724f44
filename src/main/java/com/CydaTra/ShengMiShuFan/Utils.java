/*
 * Copies a named asset byte for byte into the root of external storage and returns the copy's
 * absolute path, but only after checking that the card is mounted. The assets come from the
 * context given to the constructor. The toast method ignores that context and uses the one it is
 * passed.
 */
package com.CydaTra.ShengMiShuFan;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies books from the app's assets onto the SD card, and shows toasts.
 */
public class Utils {
	private Context context;

	public Utils(Context context) {
		this.context = context;
	}

	public boolean isSdCardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Returns the copy's absolute path, or null when no card is mounted.
	 */
	public String copyFileFromAssets(String fileName) throws IOException {
		if (!isSdCardExists())
			return null;

		File target = new File(Environment.getExternalStorageDirectory(), fileName);
		InputStream in = context.getAssets().open(fileName);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int count;
				// The loop ends when read returns -1 at end of stream. An existing file at the
				// target is overwritten, and a folder there makes FileOutputStream throw.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return target.getAbsolutePath();
	}

	public void makeToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
