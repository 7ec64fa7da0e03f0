package cn.com.velbetia.android.browser.learndrivecar.utils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Thin static wrappers over the HttpManager singleton.
 */
public class HttpUtils{

	/**
	 * Get访问调用方法
	 *
	 * @param url 访问地址
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 */
	public static void get(String url, String tag, Map<String, String> headerMap, Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Asynchronous: returns at once, and the outcome reaches the caller only through
		// callBackHandler.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.FORCE_NETWORK,
				HttpManager.RequestMode.GET, tag, headerMap, bodyMap);
	}

	/**
	 * Get 访问以网络优先调用方法
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @param callBackHandler
     */
	public static void getNetworkFirst(String url, String tag, Map<String, String> headerMap,
									   Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Same as get but with the NETWORK_FIRST request type.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.NETWORK_FIRST,
				HttpManager.RequestMode.GET, tag, headerMap, bodyMap);
	}

	/**
	 * Get 访问以缓存优先调用方法
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @param callBackHandler
     */
	public static void getCacheFirst(String url, String tag, Map<String, String> headerMap,
									   Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Same as get but with the CACHE_FIRST request type.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.CACHE_FIRST,
				HttpManager.RequestMode.GET, tag, headerMap, bodyMap);
	}

	/**
	 * Get 同步返回数据请求访问
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @return
     */
	public static HttpManager.PCResponse getAndRetrue(String url, String tag, Map<String, String> headerMap,
													  Map<String, String> bodyMap){
		// Blocks the calling thread until the request finishes, so keep it off the main thread.
		HttpManager.PCResponse response = null;
		try {
			response = HttpManager.getInstance().syncRequest(url, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,
					tag, headerMap, bodyMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * Get 异步返回inputStream
	 * @param url
	 * @param tag
	 * @param headersMap
	 * @param bodyMap
	 * @param callBack
     */
	public static void getForInputStream(String url, String tag, Map<String, String> headersMap,
									  Map<String, String> bodyMap, HttpManager.RequestCallBack callBack){
		// Unlike the other async calls, this takes a HttpManager.RequestCallBack and passes no
		// request type.
		HttpManager.getInstance().asyncRequestForInputStream(url,callBack,HttpManager.RequestMode.GET,tag,headersMap,bodyMap);
	}

	/**
	 * Post访问调用方法
	 *
	 * @param url 访问地址
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 */
	public static void post(String url, String tag, Map<String, String> headerMap, Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Asynchronous POST. Callers such as the counters pass null for everything but the url.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.FORCE_NETWORK,
				HttpManager.RequestMode.POST, tag, headerMap, bodyMap);
	}

	/**
	 * Post 访问以网络优先调用方法
	 *
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @param callBackHandler
	 */
	public static void postNetworkFirst(String url, String tag, Map<String, String> headerMap,
									   Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Same as post but with the NETWORK_FIRST request type.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.NETWORK_FIRST,
				HttpManager.RequestMode.POST, tag, headerMap, bodyMap);
	}

	/**
	 * Post 访问以缓存优先调用方法
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @param callBackHandler
	 */
	public static void postCacheFirst(String url, String tag, Map<String, String> headerMap,
									 Map<String, String> bodyMap, RequestCallBackHandler callBackHandler){
		// Same as post but with the CACHE_FIRST request type.
		HttpManager.getInstance().asyncRequest(url, callBackHandler, HttpManager.RequestType.CACHE_FIRST,
				HttpManager.RequestMode.POST, tag, headerMap, bodyMap);
	}

	/**
	 * Post 同步返回数据请求访问
	 * @param url
	 * @param tag
	 * @param headerMap
	 * @param bodyMap
	 * @return
     */
	public static HttpManager.PCResponse postAndRetrue(String url, String tag, Map<String, String> headerMap,
													  Map<String, String> bodyMap){
		// Blocking POST with the same contract as getAndRetrue: null on IOException.
		HttpManager.PCResponse response = null;
		try {
			response = HttpManager.getInstance().syncRequest(url, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,
					tag, headerMap, bodyMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * 异步上传文件方法
	 * @param name 文件key
	 * @param fileName 上传文件名称
	 * @param url 上传地址
	 * @param requestMediaType 文件类型枚举
	 * @param file 上传文件信息
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 */
	public static void uploadImage(String url, String tag, String name, String fileName, HttpManager.RequestMediaType requestMediaType,
								   File file, Map<String, String> headerMap, Map<String, String> bodyMap,
								   RequestCallBackHandler callBackHandler){
		// The wrapper takes url first, but HttpManager takes name and fileName first; keep this
		// order when editing.
		HttpManager.getInstance().asyncRequestWithFile(name, fileName, url, callBackHandler, requestMediaType, file, tag, headerMap, bodyMap);
	}

	/**
	 * 异步上传文件方法
	 * @param name 文件key
	 * @param fileName 上传文件名称
	 * @param url 上传地址
	 * @param requestMediaType 文件类型枚举
	 * @param file 上传文件信息
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 */
	public static void uploadImage(String url, String tag, String name, String fileName, HttpManager.RequestMediaType requestMediaType,
								   byte[] file, Map<String, String> headerMap, Map<String, String> bodyMap,
								   RequestCallBackHandler callBackHandler){
		// Same upload, with the content given as bytes instead of a File.
		HttpManager.getInstance().asyncRequestWithFile(name, fileName, url, callBackHandler, requestMediaType, file, tag, headerMap, bodyMap);
	}

	/**
	 * 同步上传文件方法
	 * （需要等待耗时较长，一般在子线程调用）
	 *
	 * @param name 文件key
	 * @param fileName 上传文件名称
	 * @param url 上传地址
	 * @param requestMediaType 文件类型枚举
	 * @param file 上传文件信息
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 * @return 响应结果
	 */
	public static HttpManager.PCResponse uploadImageWithResponse(String url, String tag, String name, String fileName,
																 HttpManager.RequestMediaType requestMediaType, File file,
																 Map<String, String> headerMap, Map<String, String> bodyMap,
																 RequestCallBackHandler callBackHandler){
		// Blocks the caller, and nothing is caught here, so any exception reaches the caller.
		return HttpManager.getInstance().syncRequestWithFile(name, fileName, url, callBackHandler, requestMediaType, file, tag, headerMap, bodyMap);
	}

	/**
	 * 同步上传文件方法
	 * （需要等待耗时较长，一般在子线程调用）
	 *
	 * @param name 文件key
	 * @param fileName 上传文件名称
	 * @param url 上传地址
	 * @param requestMediaType 文件类型枚举
	 * @param file 上传文件信息
	 * @param tag 标签
	 * @param headerMap 请求头参数
	 * @param bodyMap 请求体参数
	 * @param callBackHandler 回调接口
	 * @return 响应结果
	 */
	public static HttpManager.PCResponse uploadImageWithResponse(String url, String tag, String name, String fileName, HttpManager.RequestMediaType requestMediaType,
																 byte[] file, Map<String, String> headerMap, Map<String, String> bodyMap,
																 RequestCallBackHandler callBackHandler){
		// Byte-array form of the blocking upload, with the same exception behaviour.
		return HttpManager.getInstance().syncRequestWithFile(name, fileName, url, callBackHandler, requestMediaType, file, tag, headerMap, bodyMap);
	}



	/**
	 * 清除所有缓存
	 */
	public static void clearCache(){
		// Clears HttpManager's cache for every request, not just one tag.
		HttpManager.getInstance().deleteCache();
	}

	/**
	 * 按tag来取消请求
	 * 标签绑定请求
	 *
	 * @param tag 标签
	 */
	public static void cancelRequest(String tag){
		// Cancels only requests started with this same tag. Requests with a null tag can't be
		// targeted this way.
		HttpManager.cancelRequest(tag);
	}
}
