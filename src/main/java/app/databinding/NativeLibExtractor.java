/*
 * Carries three untyped fields whose meaning depends on the caller. As an extraction callback it
 * records each library's target file and, when the file is not yet present, copies the library's
 * zip entry to it; as a y_2 it builds a q_2 from values that the fields supply. TrackingRecord
 * also uses instances from the no-argument constructor as chain entries.
 */
package app.databinding;

import android.content.Context;

import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.q_2;
import com.google.android.play.core.assetpacks.z1_2;
import com.google.android.play.core.internal.y_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.splitinstall.LibraryExtractionCallback;
import app.splitinstall.NativeLibraryEntry;
import app.splitinstall.ScanFilter;

public class NativeLibExtractor implements y_2, LibraryExtractionCallback {
	public Object outputFiles;
	public Object splitInfo;
	public Object zipFile;

	public NativeLibExtractor(Object outputFiles, Object splitInfo, Object zipFile) {
		this.outputFiles = outputFiles;
		this.splitInfo = splitInfo;
		this.zipFile = zipFile;
	}

	@Override
	public void extract(NativeLibraryEntry library, File file, boolean exists) throws IOException {
		((Set) this.outputFiles).add(file);
		if (!exists) {
			String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", ((ScanFilter) this.splitInfo).getSplitName(), library.name, ((ScanFilter) this.splitInfo).getFile().getAbsolutePath(), library.entry.getName(), file.getAbsolutePath());
			ZipFile zipFile = (ZipFile) this.zipFile;
			ZipEntry zipEntry = library.entry;
			byte[] buffer = new byte[4096];
			// The exists flag comes from the caller; any stale file still on disk is deleted
			// before a fresh stream is opened.
			if (file.exists()) {
				file.delete();
			}
			InputStream inputStream = zipFile.getInputStream(zipEntry);
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				try {
					// Write permission is removed for the owner, then for everyone, after the
					// stream is already open, and the copy continues through that open stream.
					file.setWritable(false, true);
					file.setWritable(false, false);
					while (true) {
						int read = inputStream.read(buffer);
						if (read <= 0) {
							break;
						}
						fileOutputStream.write(buffer, 0, read);
					}
				} catch (Throwable e) {
					try {
						fileOutputStream.close();
					} catch (Throwable suppressed) {
						// the original failure is rethrown below
					}
					throw e;
				}
				fileOutputStream.close();
			} catch (Throwable e) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Throwable suppressed) {
						// the original failure is rethrown below
					}
				}
				throw e;
			}
			inputStream.close();
		}
	}

	public NativeLibExtractor() {
	}

	@Override
	public final Object zza() {
		return new q_2(((z1_2) this.outputFiles).a(), (n0_2) ((y_2) this.splitInfo).zza(), (h1_2) ((y_2) this.zipFile).zza());
	}
}
