/*
 * Drives a profile-editing screen: it submits feedback, updates one user-info field at a time, and
 * uploads a new avatar image, then saves the image's storage key as the user's icon. Every request
 * takes the same path. Parameters go into a map, Gson turns them into JSON, EncryptUtil encrypts
 * that string, and HttpUtil posts it under the single form key inputParams. Each response arrives
 * as a CommonModel and is judged by comparing its result code with ErrorCode.EVERYTHING_OK. The
 * avatar flow chains three steps: getQNToken fetches an upload token, the Qiniu UploadManager
 * stores the file, and the upload's completion calls updateUserInfo with the stored key and type
 * 1.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.UserInfoUpdateEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Presenter_EditText {

	/**
	 * Screen that toasts are shown on and that is finished after some successful saves.
	 */
	private Activity activity;
	/**
	 * Only its progress-bar show and hide methods are called here.
	 */
	private CommonInter view;

	public Presenter_EditText(Activity activity, CommonInter view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * 提交意见
	 * @param content
	 * @param contact
     */
	public void toFeekback(String content, String contact) {
		// The bar is shown before the request is built, and both response callbacks hide it again.
		view.showProgressBar();
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				view.hideProgressBar();
				// On success the screen closes right after the toast; on a server error it stays
				// open and shows the server's own message.
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ToastUtils.showInCenter(activity, "提交成功！");
					activity.finish();
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				view.hideProgressBar();
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}
		};

		String url = RestApi.URL.PersonalCenter.Feedback;
		Map<String, Object> map = new HashMap<>();
		map.put("content", content);
		map.put("contact", contact);
		String inputParamString = new Gson().toJson(map);
		// If encryption yields null, no request is posted and neither callback runs.
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 修改个人信息
	 * @param fieldName
	 * @param fieldValue
     */
	public void updateUserInfo(final String fieldName, final Object fieldValue, final int type) {
		view.showProgressBar();
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				view.hideProgressBar();
				// Every type posts the update event on success; type only decides whether the
				// screen closes. Type 1, and any type of 6 or more, finish the activity, while
				// other types below 6 leave it open. E.g. type 3 posts and stays; type 7 posts and
				// finishes.
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					if (type == 1) { //修改头像
						// 发EventBus消息，更新就头像
						EventBus.getDefault().post(new UserInfoUpdateEveBus(type, String.valueOf(fieldValue)));
						activity.finish();
					} else {
						if (type < 6) {
							// 发EventBus消息，修改信息
							EventBus.getDefault().post(new UserInfoUpdateEveBus(type, String.valueOf(fieldValue)));
						} else {
							// 发EventBus消息，修改信息
							EventBus.getDefault().post(new UserInfoUpdateEveBus(type, String.valueOf(fieldValue)));
							activity.finish();
						}
					}
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				view.hideProgressBar();
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}
		};

		String url = RestApi.URL.PersonalCenter.UpdateUserInfo;
		Map<String, Object> map = new HashMap<>();
		map.put("fieldName", fieldName);
		// fieldValue is an Object, so Gson writes it with its runtime type; the avatar flow passes
		// the uploaded key as a String.
		map.put("fieldValue", fieldValue);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 获取七牛Token
	 * @param imgPath
     */
	public void getQNToken(final String imgPath) {
		view.showProgressBar();
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				// On success the chained updateUserInfo response hides the progress bar; every other
				// outcome hides it here.
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// The token payload comes back encrypted, so it is decrypted before being
					// parsed as JSON into ManageModel.
					String temp = EncryptUtil.decrypt(model.getDatas());
					ManageModel manageModel = JsonUtil.jsonToObj(temp, ManageModel.class);
					if (manageModel != null) {
						UploadManager uploadManager = new UploadManager();
						File file = new File(imgPath);
						// The object key is a fixed avatar folder, then a date folder formatted
						// with DateUtil's FORMAT_MEDIA_TYPE_2, then a random UUID plus .jpg, so
						// several uploads on the same day still get distinct keys.
						String s = "appserver_image/user/icon/"
								+ DateUtil.formatDateLong(new Date().getTime(), DateUtil.FORMAT_MEDIA_TYPE_2)
								+ "/" + UUID.randomUUID().toString() + ".jpg";
						// The final null means no extra upload options; the completion handler
						// receives the key the file was stored under.
						uploadManager.put(file, s, manageModel.getUploadToken(),
								new UpCompletionHandler() {

									@Override
									public void complete(String key, ResponseInfo info,
														 JSONObject response) {
										// Only an OK upload with a non-empty key updates the
										// profile. Any other outcome hides the progress bar and
										// shows an error.
										if (info.isOK() && key != null && !key.equals("")) {
											// This toast appears as soon as the upload finishes,
											// before the profile update is confirmed.
											// updateUserInfo then shows the progress bar again
											// and, with type 1, finishes the screen once the save
											// succeeds.
											ToastUtils.showInCenter(activity,  "修改成功");
											// 上传头像路径
											updateUserInfo("userIcon", key, 1);
										} else {
											view.hideProgressBar();
											ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
										}
									}
								}, null);
					} else {
						// A token response that does not parse into a model hides the bar and
						// shows no message.
						view.hideProgressBar();
					}
				} else {
					view.hideProgressBar();
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				view.hideProgressBar();
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}
		};

		String url = RestApi.URL.PersonalCenter.GetQNToken;
		// The token request sends an empty map, so the encrypted body is the JSON of an empty
		// object.
		HashMap<String, String> paramMap = new HashMap<>();
		String inputParamString = new Gson().toJson(paramMap);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

}
