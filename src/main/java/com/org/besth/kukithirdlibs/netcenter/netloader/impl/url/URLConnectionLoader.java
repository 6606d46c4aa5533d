/*
 * Fetches a task's data with an HTTP GET and hands the response stream to the task's parser. The
 * task's resource mark is taken as the URL string, runs of Chinese characters in it are
 * percent-encoded first, and each failure is reported as a LoaderException.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.impl.url;

import android.util.Log;

import com.org.besth.kukithirdlibs.netcenter.netloader.LoaderClient;
import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loader client that implements tryToConnectNetwork
 * with a GET request over HttpURLConnection
 */
public class URLConnectionLoader extends LoaderClient {

    private static final int CONN_TIME_OUT = 60 * 1000;

    /**
     * Read timeout of 180000 ms, three times the connect timeout.
     */
    private static final int READ_TIME_OUT = 3 * 60 * 1000;

    /**
     * Matches one or more consecutive characters in the range U+4E00 to U+9FA5; these runs are
     * what EncodeURL replaces.
     */
    private static Pattern UrlPattern= Pattern.compile("([\u4e00-\u9fa5]+)");

    @Override
    public <T> void tryToConnectNetwork(AbstractTask<T> request) throws LoaderException {
        String urlStr;
        HttpURLConnection httpConn = null;
        try {
            // The resource mark is expected to be the URL as a String.
            urlStr = EncodeURL((String)request.getResourceMark());
            URL url = new URL(urlStr);
            httpConn = (HttpURLConnection)url.openConnection();

            httpConn.setRequestMethod("GET");
            httpConn.setDoInput(true);
            httpConn.setConnectTimeout(CONN_TIME_OUT);
            httpConn.setReadTimeout(READ_TIME_OUT);
            httpConn.setRequestProperty("connection", "Keep-Alive");
            httpConn.setRequestProperty("CharSet", "UTF-8");

            Log.i("Loader", "startLoad " + urlStr);
            httpConn.connect();

            InputStream is = httpConn.getInputStream();
            // The parser consumes the whole body before the stream is closed; its errors arrive as
            // LoaderException and are rethrown below after a warning.
            request.getDataParser().readDataFromStream(is);
            is.close();

        } catch (LoaderException e) {
            Log.w("Loader", e.getMessage());
            throw e;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new LoaderException("Net Resource Not A Correct Path");
        } catch (IOException e) {
            e.printStackTrace();
            throw new LoaderException("IOException");
        } finally {
            if (httpConn != null) {
                // Runs on success and on every thrown exception, releasing the connection.
                httpConn.disconnect();
            }
        }
    }

    // Percent-encodes runs of Chinese characters in the URL
    protected static String EncodeURL(String url) {
        Matcher matcher = UrlPattern.matcher(url);
        while(matcher.find()) {
            String charset = matcher.group();
            // The matcher keeps scanning the original string while url is rebuilt, so a repeated
            // run is replaced everywhere on its first find and later finds change nothing. The
            // one-argument URLEncoder.encode uses the platform default charset, UTF-8 on Android,
            // so each character becomes three %XX escapes.
            url = url.replaceAll(charset, URLEncoder.encode(charset));
        }
        return url;
    }
}
