/*
 * One-time set-up shared by the server-side tests: configDir and database are each guarded by a
 * static field and synchronized, so any test class may call them in any order and only the first
 * call does the work. configDir must come before any config singleton is first used, because the
 * config folder property is set only there.
 */
package com.dravotra.iteach;

import com.dravotra.iteach.common.config.ServerInfo;
import com.dravotra.iteach.common.config.SystemConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Test setup of the server side: a copy of the shipped config files, and MariaDB with the schema.
 */
public final class ServerTestSupport {

	/**
	 * Null until the first configDir call; afterwards the copied folder, for the rest of the JVM.
	 */
	private static File configDir;

	private static boolean dbReady;

	private ServerTestSupport() {
	}

	/**
	 * Copies src/main/webapp/WEB-INF/config into a temporary folder (once a JVM) and points ServerInfo at it.
	 */
	public static synchronized File configDir() throws Exception {
		if (configDir == null) {
			File dir = Files.createTempDirectory("iteach-config").toFile();
			// The path is relative, so tests must run from the project root; elsewhere listFiles
			// returns null.
			File[] files = new File("src/main/webapp/WEB-INF/config").listFiles();
			for (int i = 0; i < files.length; i++) {
				Files.copy(files[i].toPath(), new File(dir, files[i].getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
			// The property is set before SystemConfig loads, so every later save goes to the copy
			// and the shipped files are never rewritten.
			System.setProperty(ServerInfo.CONFIG_DIR, dir.getAbsolutePath());
			configDir = dir;
			// as the IP filter loads it before any config page (the facades load their store themselves)
			SystemConfig.getSystemConfig().load();
		}
		return configDir;
	}

	/**
	 * Starts MariaDB and loads the schema (src/main/sql/start-db.sh), then holds a lock for the rest of this
	 * JVM so that test runs of other work trees on this machine do not change the same rows meanwhile.
	 */
	public static synchronized void database() throws Exception {
		if (!dbReady) {
			// The channel is never closed and the lock is never released, so the lock holds until
			// this JVM exits; a run in another work tree waits here until then.
			new RandomAccessFile("/tmp/iteach-db-tests.lock", "rw").getChannel().lock();
			Process p = new ProcessBuilder("bash", "src/main/sql/start-db.sh").inheritIO().start();
			// Only a zero exit status marks the database as ready; on failure dbReady stays false.
			if (p.waitFor() != 0) {
				throw new IllegalStateException("src/main/sql/start-db.sh failed");
			}
			dbReady = true;
		}
	}
}
