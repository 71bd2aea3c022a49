/*
 * All addresses are fixed once, when the class loads, so later changes to the property have no
 * effect.
 */
package com.norlaro.maintain.net;

/**
 * Addresses of the app's servers. All come from one setting, the system property
 * "maintain.server" (default http://127.0.0.1:8080/), so runs and tests point the app at the
 * server on this machine.
 */
public class ApiConfig {
	public static final String SERVER_URL = System.getProperty("maintain.server", "http://127.0.0.1:8080/");
	/**
	 * Paths are appended directly, so the property must end in "/"; without it, "api/" runs
	 * straight onto the server part.
	 */
	public static final String BASE_URL = SERVER_URL + "api/";
	public static final String NEWS_SERVER = SERVER_URL + "news/";
	public static final String baseUrl = SERVER_URL;
	public static final String imageBaseUrl = SERVER_URL;
	public static final int TIMEOUT = 15000;
	public static final int CONNECT_TIMEOUT = 15000;
}
