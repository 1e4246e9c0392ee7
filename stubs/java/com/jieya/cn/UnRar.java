// Stand-in for the com.jieya.cn unpacking helper's UnRar: unpacks a rar archive into a folder with junrar.
package com.jieya.cn;

import com.github.junrar.Junrar;
import com.github.junrar.exception.RarException;

import java.io.File;
import java.io.IOException;

public class UnRar {

	/** Whether the archive was unpacked under destDir. */
	public boolean unrar(String archive, String destDir) {
		try {
			new File(destDir).mkdirs();
			Junrar.extract(new File(archive), new File(destDir));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RarException e) {
			e.printStackTrace();
			return false;
		}
	}
}
