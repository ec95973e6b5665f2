package cl.lorrerio.drarinex.analysis.check.helper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IOHelper
{
	/**
	 * Reads the whole file as UTF-8 text.
	 */
	public static String readTextFile(String path) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/**
	 * Writes text as UTF-8, replacing the file if it exists.
	 */
	public static void writeTextFile(String path, String text) throws IOException
	{
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * True only for an existing regular file, so a folder is not taken as a file.
	 */
	public static boolean fileExists(String path)
	{
		return Files.isRegularFile(Paths.get(path));
	}
}
