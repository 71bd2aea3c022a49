// Stand-in for xUtils' HttpRequest (not served by any registry): only holds the HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST, PUT, DELETE }
}
