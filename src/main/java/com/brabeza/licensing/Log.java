/*
 * Writes every message to standard error as a kind, a colon and the text; for example, warn("x")
 * prints "WARN: x" and write(2, "x") prints "LOG 2: x".
 */
package com.brabeza.licensing;

public class Log {

	public static void info(String text) {
		write("INFO", text);
	}

	public static void warn(String text) {
		write("WARN", text);
	}

	public static void error(String text) {
		write("ERROR", text);
	}

	public static void message(String text) {
		write("MESSAGE", text);
	}

	public static void write(String text) {
		// Resolves to the private two-String overload, not to itself, so the output is "LOG: "
		// followed by the text.
		write("LOG", text);
	}

	public static void write(int level, String text) {
		write("LOG " + level, text);
	}

	public static void show(int level, String text) {
		write("SHOW " + level, text);
	}

	public static void alert(int level, String text) {
		write("ALERT " + level, text);
	}

	private static void write(String kind, String text) {
		System.err.println(kind + ": " + text);
	}
}
