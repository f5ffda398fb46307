/*
 * Stand-in for the appleframework configuration library (not served by any registry):
 * static look-ups of the settings in config.properties, read once from the class path.
 */
package com.appleframework.config.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertyConfigurer {

	private static Properties properties;

	private static synchronized Properties properties() {
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = PropertyConfigurer.class.getClassLoader().getResourceAsStream("config.properties")) {
				if (in != null)
					loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("config.properties cannot be read", e);
			}
			properties = loaded;
		}
		return properties;
	}

	public static String getProperty(String key) {
		return properties().getProperty(key);
	}

	public static String getString(String key) {
		return getProperty(key);
	}
}
