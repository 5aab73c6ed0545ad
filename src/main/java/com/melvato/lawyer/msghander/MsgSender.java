/*
 * Sends request objects to the server over HTTP with the xUtils client and reports outcomes
 * through the default EventBus. GET variants serialise the message to JSON, URL-encode it and
 * append it directly to the API path. POST variants read each declared field through its getter
 * and send the pairs as a UTF-8 form body. Synchronous methods return the response text or null,
 * while asynchronous ones post LoadFinished, carrying the API path, or LoadError events. The
 * static channelId and userId are shared by all instances and are added as headers only when both
 * are non-null.
 */
package com.melvato.lawyer.msghander;

import android.graphics.Bitmap;

import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.common.util.LogUtil;
import com.melvato.lawyer.msghander.message.common.FileUploadRequest;
import com.melvato.lawyer.msghander.message.common.FileUploadResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MsgSender {

	private final String USER_ID = "USER_ID";
	private static final String CHANNEL_ID = "CHANNEL_ID";
	/**
	 * Static and set through setChannelId. If either this or userId is null, requests go out with
	 * neither header.
	 */
	private static String channelId;
	private static String userId;
	/**
	 * Per instance. When true, the async calls post Loading at start and on each progress
	 * callback; results and errors are posted either way.
	 */
	private boolean displayLoading = false;

	/**
	 * Blocks the calling thread until the response is read. Any network or read failure is
	 * printed, not posted, and yields null. message must be non-null because its class drives the
	 * serialisation.
	 */
	public String sendDoGetSync(String pApi, Object message) {
		RequestParams params = new RequestParams();
		if (channelId != null && userId != null) {
			params.setHeader(CHANNEL_ID, channelId);
			params.setHeader(USER_ID, userId);
		}
		// Stays empty if encoding fails. In that case a LoadError is posted, but the bare API path
		// is still requested.
		String strMessage = "";

		String response = null;
		try {
			strMessage = URLEncoder.encode(JsonUtils.toJson(message, 
					message.getClass()),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new EventBusUtil.LoadError(e.getMessage()));
		}
		LogUtil.i("--------SEND--------", pApi + strMessage);

		HttpUtils http = new HttpUtils();
		// The response cache expiry is 10 seconds, since 1000 * 10 is in milliseconds.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		try {
			ResponseStream resposneStream = http.sendSync(
					HttpRequest.HttpMethod.GET,
					pApi + strMessage, params);
			response = resposneStream.readString();
			resposneStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return response;
	}
	
	/**
	 * Returns at once. The outcome arrives later as a LoadFinished event holding pApi and the
	 * response text, so subscribers can match results to endpoints. A network failure instead
	 * arrives as a LoadError carrying ConstsDesc.CONNECT_FAILED.
	 */
	public void sendDoGet(final String pApi, Object message) {
		RequestParams params = new RequestParams();
		if (channelId != null && userId != null) {
			params.setHeader(CHANNEL_ID, channelId);
			params.setHeader(USER_ID, userId);
		}
		String strMessage = "";
		try {
			strMessage = URLEncoder.encode(JsonUtils.toJson(message, 
					message.getClass()),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new EventBusUtil.LoadError(e.getMessage()));
		}
		LogUtil.i("--------SEND--------", pApi + strMessage);

		HttpUtils http = new HttpUtils();
		// 设置缓存时间，单位是毫秒
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.GET, pApi
				+ strMessage, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if(displayLoading)
					EventBus.getDefault().post(new EventBusUtil.Loading());
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if(displayLoading)
					EventBus.getDefault().post(new EventBusUtil.Loading());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("--------RESULT--------", responseInfo.result);
				EventBus.getDefault().post(
						new EventBusUtil.LoadFinished(pApi, responseInfo.result));
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.i("send", msg);
				EventBus.getDefault().post(new EventBusUtil.LoadError(ConstsDesc.CONNECT_FAILED));
			}
		});
	}

	/**
	 * If building the form body fails, this posts LoadError and returns null before any request. A
	 * later network failure also returns null, but only prints the trace.
	 */
	public String sendDoPostSync(String pApi, Object message) {
		Map<String, String> mapValue = new HashMap<String, String>();
		RequestParams params = new RequestParams();
		if (channelId != null && userId != null) {
			params.setHeader(CHANNEL_ID, channelId);
			params.setHeader(USER_ID, userId);
		}
		String response = null;
		try {
			Class<?> cls = message.getClass();
			// getDeclaredFields lists only fields declared on the message's own class, so
			// inherited fields are not sent.
			Field fields[] = cls.getDeclaredFields();
			for (Field field : fields) {
				String name = field.getName();
				// The getter name comes from the field name; for example, the field userName gives
				// getUserName. getDeclaredMethod also searches only this class.
				String strGet = "get" + name.substring(0, 1).toUpperCase()
						+ name.substring(1, name.length());
				// A field with no declared getter throws here; the error is posted and nothing is
				// sent.
				Method methodGet = cls.getDeclaredMethod(strGet);
				Object object = methodGet.invoke(message);
				// A null value is sent as an empty string, so its key still appears in the form.
				mapValue.put(name, object != null ? object.toString() : "");
			}
			// The body is encoded as UTF-8. HashMap iteration order means the order of fields in
			// the body is not fixed.
			params.setBodyEntity(new UrlEncodedFormEntity(setParams(mapValue),
					"UTF-8"));
		} catch (Exception e) {
			LogUtil.i("send", e.getMessage());
			EventBus.getDefault().post(new EventBusUtil.LoadError(ConstsDesc.CONNECT_FAILED));
			return null;
		}

		HttpUtils http = new HttpUtils();
		try {
			ResponseStream resposneStream = http.sendSync(
					HttpRequest.HttpMethod.POST,
					pApi, params);
			response = resposneStream.readString();
			resposneStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Builds the body the same way as sendDoPostSync but sends it asynchronously. If building
	 * fails, it returns early after posting LoadError, so no request or Loading event follows.
	 * Results reach subscribers as LoadFinished keyed by pApi.
	 */
	public void sendDoPost(final String pApi, Object message) {
		Map<String, String> mapValue = new HashMap<String, String>();
		RequestParams params = new RequestParams();
		if (channelId != null && userId != null) {
			params.setHeader(CHANNEL_ID, channelId);
			params.setHeader(USER_ID, userId);
		}
		try {
			Class<?> cls = message.getClass();
			Field fields[] = cls.getDeclaredFields();
			for (Field field : fields) {
				String name = field.getName();
				String strGet = "get" + name.substring(0, 1).toUpperCase()
						+ name.substring(1, name.length());
				Method methodGet = cls.getDeclaredMethod(strGet);
				Object object = methodGet.invoke(message);
				mapValue.put(name, object != null ? object.toString() : "");
			}
			params.setBodyEntity(new UrlEncodedFormEntity(setParams(mapValue),
					"UTF-8"));
		} catch (Exception e) {
			LogUtil.i("send", e.getMessage());
			EventBus.getDefault().post(new EventBusUtil.LoadError(ConstsDesc.CONNECT_FAILED));
			return;
		}
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, pApi, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						if(displayLoading)
							EventBus.getDefault().post(new EventBusUtil.Loading());
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if(displayLoading)
							EventBus.getDefault().post(new EventBusUtil.Loading());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.i("--------RESULT--------", responseInfo.result);
						EventBus.getDefault().post(
								new EventBusUtil.LoadFinished(pApi, responseInfo.result));
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtil.i("send", msg);
						EventBus.getDefault().post(new EventBusUtil.LoadError(ConstsDesc.CONNECT_FAILED));
					}
				});
	}
	
	
	/**
	 * Static, so it reads only the static userId and sets no CHANNEL_ID or USER_ID headers. photo
	 * must be non-null. Returns null if the request or the JSON parsing fails, and posts nothing
	 * to the EventBus.
	 */
	public static FileUploadResponse uploadImg(String imgPath,Bitmap photo, int type) {
		FileUploadResponse fileUploadResponse = null;
		RequestParams params = new RequestParams();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The JPEG bytes, at Consts.IMG_COMPRESS_PERCENT_HIGH quality, become the raw request body
		// with their exact length.
		photo.compress(Bitmap.CompressFormat.JPEG, Consts.IMG_COMPRESS_PERCENT_HIGH, stream);
		byte[] imgBytes = stream.toByteArray();
		params.setBodyEntity(new InputStreamUploadEntity(new ByteArrayInputStream(imgBytes),imgBytes.length));
		HttpUtils http = new HttpUtils();
		FileUploadRequest request = new FileUploadRequest();
		if(imgPath != null)
			request.setImgPath(imgPath.replaceAll("/", "_"));
		request.setUserType("1");
		request.setType(type);
		request.setImgType("jpg");
		// Falls back to a random 32-character hex id, a UUID with its dashes removed, when userId
		// is null.
		request.setUserId(userId != null ? userId : UUID.randomUUID().toString().replaceAll("-", ""));
		try {
			// The request metadata travels URL-encoded in the address after UPLOAD_IMAGE, while
			// the body carries the image bytes.
			String jsonStr = URLEncoder.encode(JsonUtils.
					toJson(request, FileUploadRequest.class),"UTF-8");
			ResponseStream resposneStream = http.sendSync(HttpRequest.HttpMethod.POST,
					RequestUrl.UPLOAD_IMAGE + jsonStr,params);
			String response = resposneStream.readString();
			resposneStream.close();
			fileUploadResponse = JsonUtils.fromJson(response, FileUploadResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileUploadResponse;
	}

	/**
	 * Turns each map entry into a name-value pair for the form entity. Values are never null here
	 * because both callers store empty strings instead of nulls.
	 */
	private List<NameValuePair> setParams(Map<String, String> params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		for (Map.Entry<?, ?> ent : params.entrySet()) {
			nvps.add(new BasicNameValuePair(ent.getKey().toString(), ent
					.getValue().toString()));
		}
		return nvps;
	}

	/**
	 * Affects only later asynchronous calls made on this instance.
	 */
	public void setDisplayLoading(boolean displayLoading) {
		this.displayLoading = displayLoading;
	}

	public static String getUserId() {
		return userId;
	}

	/**
	 * Static, so setting it changes the headers of every MsgSender instance and the id used by
	 * uploadImg.
	 */
	public static void setUserId(String userId) {
		MsgSender.userId = userId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		MsgSender.channelId = channelId;
	}
}
