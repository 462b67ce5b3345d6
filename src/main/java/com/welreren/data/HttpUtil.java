/*
 * Sends GET and form POST requests, building a new Apache HttpClient for each call, and keeps a
 * process-wide cookie map that ties the calls into one session. Before each request the stored
 * cookies are joined into a Cookie header; after a 200 response, cookies in that client's store
 * are merged into the map, so later requests from any caller reuse them. Both methods return the
 * body text on 200, an empty string on network errors or when the body contains an HTML page, and
 * null for any other status.
 */
package com.welreren.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    public static String baseUrl = null;
    public static String token = null;
    /**
     * Cookie name to value; a later cookie with the same name replaces the earlier value.
     */
    public static Map cookieMap = new HashMap();

    /**
     * Joins entries as name=value pairs separated by semicolons and trims the trailing one: {a=1,
     * b=2} gives a=1;b=2, in HashMap iteration order.
     */
    private static String buildCookieHeader() {
        String cookie = "";
        StringBuffer sb = new StringBuffer();
        for (Object o : cookieMap.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + ";");
        }
        cookie = sb.toString();
        cookie = cookie.substring(0, cookie.length() - 1);
        return cookie;
    }

    public static String get(String url) {
        String result = null;
        HttpGet get = createGet(url);
        HttpClient client = new DefaultHttpClient();
        // Connect and read timeouts are both 20000 ms, so a stalled server ends the call after 20
        // s in the IOException branch.
        client.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        client.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 20000);
        // The size check matters: on an empty map buildCookieHeader would call substring(0, -1)
        // and throw.
        if (cookieMap.size() > 0) {
            get.setHeader("Cookie", buildCookieHeader());
        }
        try {
            HttpResponse response = client.execute(get);
            int code = response.getStatusLine().getStatusCode();
            System.out.println(code);
            if (code == 200) {
                // The cast holds because DefaultHttpClient extends AbstractHttpClient; since the
                // client is new, its store holds only cookies set during this call.
                List<Cookie> cookies = ((AbstractHttpClient) client)
                        .getCookieStore().getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    cookieMap.put(cookies.get(i).getName(),
                            cookies.get(i).getValue());
                }
                result = EntityUtils.toString(response.getEntity());
                // A body containing an HTML page is reported as empty text, the same as a network
                // failure.
                if (result.indexOf("<html>") >= 0)
                    result = "";
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = "";
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        } finally {
            // Releases the connection; nothing is reused between calls because each call builds
            // its own client.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Keys and values must be Strings; a non-String value throws ClassCastException before the
     * request is sent.
     */
    public static String post(String url, Map params) {
        String result = null;
        HttpPost post = createPost(url);
        HttpClient client = new DefaultHttpClient();
        client.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        client.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 20000);
        if (cookieMap.size() > 0) {
            post.setHeader("Cookie", buildCookieHeader());
        }
        List<BasicNameValuePair> pList = new ArrayList<BasicNameValuePair>();
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                BasicNameValuePair pair = new BasicNameValuePair(key,
                        (String) params.get(key));
                pList.add(pair);
            }
        }
        try {
            // Fields are URL-encoded as UTF-8, so {userName=a b} is sent as userName=a+b.
            post.setEntity(new UrlEncodedFormEntity(pList, "UTF-8"));
            HttpResponse response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();
            System.out.println(code);
            if (code == 200) {
                List<Cookie> cookies = ((AbstractHttpClient) client)
                        .getCookieStore().getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    cookieMap.put(cookies.get(i).getName(),
                            cookies.get(i).getValue());
                }
                result = EntityUtils.toString(response.getEntity());
                if (result.indexOf("<html>") >= 0)
                    result = "";
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = "";
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Returns false only when a ConnectivityManager exists and reports no active or no available
     * network; without the service it returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isAvailable())
                return false;
        }
        return true;
    }

    private static HttpGet createGet(String url) {
        return new HttpGet(url);
    }

    private static HttpPost createPost(String url) {
        return new HttpPost(url);
    }
}
