package com.org.besth.kukithirdlibs.netcenter.netrequest.impl.cluster;

import android.content.Context;
import android.graphics.Bitmap;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiClient;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.params.AbstractParams;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.BitmapRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.FileRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.StringRequest;

import java.io.File;

/**
 * 网络访问集合
 * 若需要快速访问网络，可使用该类
 * 大致分为获取字符串、下载Bitmap、下载File、上传
 */
public class NetRequest {
	
	/**
	 * Null until init runs. Every request method here goes through it.
	 */
	private static KukiClient mClient;
	
	private NetRequest(){
		
	}
	
	/**
	 * Must be called before any other method of this class. KukiClient.init runs before
	 * createDefault.
	 */
	public static void init(Context context){
		KukiClient.init(context);
		mClient = KukiClient.createDefault();
	}
	
	//get String
	/**
	 * 以Post方式访问网络
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param callback : 回调函数
	 * @return 访问过程
	 */
	public static StringRequest post(String url, AbstractParams params, HttpCallback<String> callback){
		// Parameters are attached before executeAsync so they are in place when the request is
		// handed to the client.
		StringRequest mRequest = new StringRequest(url, RequestMethod.Post);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		// The request is returned after it is handed to the client, so the caller keeps a handle
		// to it.
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param callback : 回调函数
	 * @return 访问过程
	 */
	public static StringRequest get(String url, AbstractParams params, HttpCallback<String> callback){
		StringRequest mRequest = new StringRequest(url, RequestMethod.Get);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	//downloadBitmapToDisk
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param displayFile : 图片预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static BitmapRequest downloadBitmap(String url, String displayFile, HttpCallback<Bitmap> callback){
		// RequestMethod.Download makes the client use the Download branch of URLConnectionClient
		// rather than Get.
		BitmapRequest mRequest = new BitmapRequest(url, displayFile, RequestMethod.Download);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param displayFile : 图片预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static BitmapRequest downloadBitmap(String url, AbstractParams params, String displayFile, HttpCallback<Bitmap> callback){
		BitmapRequest mRequest = new BitmapRequest(url, displayFile, RequestMethod.Download);
		// Same as the overload without params, except the params are set before the request is
		// handed to the client.
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param displayFile : 图片预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static BitmapRequest downloadBitmap(String url, File displayFile, HttpCallback<Bitmap> callback){
		BitmapRequest mRequest = new BitmapRequest(url, displayFile, RequestMethod.Download);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param displayFile : 图片预显示资源
	 * @param callback : 回调函数
	 */
	public static void downloadBitmap(String url, AbstractParams params, File displayFile, HttpCallback<Bitmap> callback){
		// Unlike the other overloads, this one returns nothing, so the caller gets no handle to
		// the request.
		BitmapRequest mRequest = new BitmapRequest(url, displayFile, RequestMethod.Download);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param displayFile : 图片预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static FileRequest downloadFile(String url, String displayFile, HttpCallback<File> callback){
		// Same flow as downloadBitmap, but FileRequest is typed to File and its callback receives
		// a File.
		FileRequest mRequest = new FileRequest(url, displayFile, RequestMethod.Download);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param displayFile : 文件预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static FileRequest downloadFile(String url, AbstractParams params, String displayFile, HttpCallback<File> callback){
		FileRequest mRequest = new FileRequest(url, displayFile, RequestMethod.Download);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param displayFile : 文件预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static FileRequest downloadFile(String url, File displayFile, HttpCallback<File> callback){
		FileRequest mRequest = new FileRequest(url, displayFile, RequestMethod.Download);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * 以Get方式访问网络，且下载前先显示
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param displayFile : 文件预显示资源
	 * @param callback : 回调函数
	 * @return 返回当前访问过程
	 */
	public static FileRequest downloadFile(String url, AbstractParams params, File displayFile, HttpCallback<File> callback){
		FileRequest mRequest = new FileRequest(url, displayFile, RequestMethod.Download);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	//upload
	/**
	 * 以Upload方式访问网络
	 * @param url: 网络地址
	 * @param params : 发送参数
	 * @param callback : 回调函数
	 */
	public static StringRequest upload(String url, AbstractParams params, HttpCallback<String> callback){
		// params must not be null. For Upload, URLConnectionClient reads its content length and
		// writes its bytes as a multipart body.
		StringRequest mRequest = new StringRequest(url, RequestMethod.Upload);
		mRequest.setParams(params);
		mClient.executeAsync(mRequest, callback);
		return mRequest;
	}
	
	/**
	 * Generic entry for request types not covered above. Returns the same request that was passed
	 * in.
	 */
	public static <T> AbstractRequest<T> executeAsync(AbstractRequest<T> request, HttpCallback<T> callback){
		mClient.executeAsync(request, callback);
		return request;
	}

	
}
