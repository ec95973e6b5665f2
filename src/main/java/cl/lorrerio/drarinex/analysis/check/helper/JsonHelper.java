/*
 * Serializes any object to JSON with Gson, using indented multi-line output when isPrettyPrinting
 * is true and compact output otherwise.
 */
package cl.lorrerio.drarinex.analysis.check.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonHelper
{
	public static String toJson(Object object, boolean isPrettyPrinting)
	{
		GsonBuilder builder = new GsonBuilder();
		Gson g;
		if (isPrettyPrinting) g = builder.setPrettyPrinting().create();
		else g = builder.create();
		return g.toJson(object);
	}
}
