/*
 * Performs one HTTP request for an AbstractRequest with HttpURLConnection. createURLConnection
 * encodes Chinese characters in the URL, sets method, timeouts, headers and cookie, writes any
 * body, and asks for a byte range when resuming a download. connectToNetwork then copies status,
 * length and headers into the request's Response and stores Set-Cookie. It hands the body stream
 * to the request's data parser, or the already downloaded file on a 416 reply. IO failures come
 * out as KukiHttpException, and the connection is closed and marked inactive at the end.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.impl.url;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiClient;
import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.response.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 利用URLConnectionClient来进行Http请求
 * 为避免解析的中文会出现乱码问题，使用正则匹配把所有中文部分提取出来后，用URLEncoder转换
 */
public class URLConnectionClient extends KukiClient{
	
	//采用Live模式，需要保持KeepLive, Cookie Supported
	private static final int CONN_TIME_OUT = 1 * 60 * 1000; //60s
	private static final int READ_TIME_OUT = 3 * 60 * 1000; //3min
	
	/**
	 * Matches runs of CJK ideographs in the range U+4E00 to U+9FA5, which EncodeURL
	 * percent-encodes.
	 */
	private static Pattern UrlPattern = Pattern.compile("([\u4e00-\u9fa5]+)");
	
	@Override
	protected <T> void connectToNetwork(AbstractRequest<T> request) throws KukiHttpException {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			conn = createURLConnection(request);
			//连接网络
			conn.connect();
			//解析返回值、存取Cookie值
			Response<T> response = request.getResponse();
			int httpCode = conn.getResponseCode();
			int contextLength = conn.getContentLength();
			response.setHttpCode(httpCode).setContentLength(contextLength);
			// Several values of one header are joined with commas into one string, e.g. two
			// Set-Cookie values become "a=1,b=2".
			for(Map.Entry<String, List<String>> headers: conn.getHeaderFields().entrySet()){
				String key = headers.getKey();
				List<String> values = headers.getValue();
				StringBuilder builder = new StringBuilder();
				for(String str: values){
					builder.append(str);
					if(values.indexOf(str) < values.size() - 1)
						builder.append(",");
				}
				response.putHeader(key, builder.toString());
			}
			KukiConfig.saveCookie(response.getHeader("Set-Cookie"));
			//连接状态
			request.setIsConnActived(true);
			//解析返回的数据
			if(!(httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_PARTIAL)){
				//文件下载时，断点续传Range错误 (416)
				if(httpCode == 416){
					// A 416 answers a Range that starts past the end, so a non-empty local file is
					// taken as the finished download and read from disk, and progress is reported
					// as complete.
					File specifyFile = request.getSpecifyFile();
					if(specifyFile != null && specifyFile.exists() && specifyFile.length() > 0){
						request.getDataParser().readDataFromDisk(specifyFile);
						//更新进度条
						HttpCallback<T> mCallback = request.getHttpCallback();
						if(mCallback != null)
							mCallback.onDownloadProgressUpdate(1.0f);
					} else {
						throw new KukiHttpException("File DownLoad File -> Error Range");
					}
				} else {
					throw new KukiHttpException("Connect Failure HTTP_CODE " + httpCode);
				}
			} else {
				is = conn.getInputStream();
				request.getDataParser().readDataFromNetwork(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Wrapped so callers see one exception type; its message holds the full stack trace.
			throw new KukiHttpException(e);
		} finally {
			//关闭资源
			try {
				if(is != null)
					is.close();
				if(conn != null)
					conn.disconnect();
				// Marks the connection inactive once the stream and connection are released.
				request.setIsConnActived(false);
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
	}
	
	protected HttpURLConnection createURLConnection(AbstractRequest<?> request) throws KukiHttpException{
		String url = request.getURL();
		HttpCallback<?> mCallback = request.getHttpCallback();
		try {
			if(url == null || url.trim().equals("")){
				throw new KukiHttpException("URL IS Null");
			}
			url = EncodeURL(url);
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)u.openConnection();
			//存储当前连接
			request.setURLConnection(conn);
			//发送请求类型
			RequestMethod method = request.getRequestMethod();
			conn.setRequestMethod(method.value());
			conn.setConnectTimeout(CONN_TIME_OUT); //默认连接超时, 60s
			conn.setReadTimeout(READ_TIME_OUT);
			HashMap<String, String> headers = null;
			// Form-urlencoded is the default type; headers from the params can override these, and
			// Upload replaces the type with multipart.
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("CharSet", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if(request != null && request.getParams() != null){
				headers = request.getParams().getHeaders();
				for(Map.Entry<String, String> header: headers.entrySet()){
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			//支持Cookie
			if(request.isCookieSupport() && (headers == null || !headers.containsKey("Cookie"))){
				conn.setRequestProperty("Cookie", KukiConfig.getCookie());
			}
			//回调
			if(mCallback != null)
				mCallback.preStart();
			//根据发送方式设置属性
			switch (method) {
			case Post:
			case Upload:
				conn.setUseCaches(false);     
				//设置DoInput为true时,可以使用InputStream读取从URL连接中读取数据
				conn.setDoInput(true);	
				//设置DoOutput为true时,可以使用OutputStream将数据写入URL
				conn.setDoOutput(true);	
				if(method == RequestMethod.Upload){
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + KukiConfig.boundryText());
					// Upload sends an explicit Content-Length taken from the params' own count.
					int contentLength = request.getParams().contentLength();
		    	    conn.setRequestProperty("Content-Length", contentLength + "");
				}
				// The body is written only when the params produce text; a Post with no params
				// sends no body.
				if(request != null && request.getParams() != null && request.getParams().paramsText() != null){
					OutputStream os = conn.getOutputStream();
					os.write(request.getParams().paramsBytes());
	    			os.flush();
	    			os.close();
    			}
				break;
			case Download:
				File specifyFile = request.getSpecifyFile();
				if(specifyFile != null && specifyFile.exists()){
					//断点续传
					long fileLength = specifyFile.length();
					if(fileLength != 0)
						conn.setRequestProperty("Range", "bytes=" + fileLength + "-");
				} 
			// Download falls through here, so it too reads input and sends no body.
			case Get:
				conn.setDoInput(true); //支持Input输出
				conn.setDoOutput(false); 
			default:
				break;
			}
			return conn;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new KukiHttpException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new KukiHttpException(e);
		}
	}
	
    protected static String EncodeURL(String url){
    	// Each match is replaced throughout the URL by its URLEncoder form, while ASCII parts are
    	// left as they are.
    	Matcher m = UrlPattern.matcher(url);
    	while(m.find()){
    		String str = m.group();
    		url = url.replaceAll(str, URLEncoder.encode(str));
    	}
    	return url;
    }

}
