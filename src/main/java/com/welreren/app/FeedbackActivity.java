/*
 * Sends the user's feedback text to the feedback endpoint together with the OS, a version label
 * and the device brand and model. onClick rejects empty text. postFeedback shows a modal loading
 * dialog and starts FeedbackTextRunnable, which calls sendFeedback off the main thread. The result
 * reaches the handler as what=400 (done, with "isOk" and "msgStr" in the bundle), 401 (no network)
 * or 402 (empty response or any exception).
 */
package com.welreren.app;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welreren.data.ApiUrls;
import com.welreren.data.AppUtil;
import com.welreren.data.HttpUtil;
import com.welreren.view.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈页activity
 */
public class FeedbackActivity extends NightModeActivity implements View.OnClickListener {
	ImageButton backButton = null;
	Button submitButton = null;
	EditText feedbackEdit = null;
	
	CustomDialog loadDialog = null;
	Handler handler = new FeedbackResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}
	
	private void initViews(){
		backButton = (ImageButton)this.findViewById(R.id.btn_feedback_back);
		feedbackEdit = (EditText)this.findViewById(R.id.eTxt_feedback);
		submitButton = (Button)this.findViewById(R.id.btn_feedback);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Maps an API level string to a version label; unlisted levels such as 9 or 23 keep "未知". E.g.
	 * "16" → "4.1.2", and 20 to 22 all give "4.4+". A non-numeric input throws
	 * NumberFormatException, which sendFeedback turns into 402.
	 */
	private String getOsVersionName(String sdkVer){
		String osVer = "未知";
		int sdk = Integer.parseInt(sdkVer);
		switch(sdk){
		case 22:
			osVer = "4.4+";
			break;
		case 21:
			osVer = "4.4+";
			break;
		case 20:
			osVer = "4.4+";
			break;
		case 19:
			osVer = "4.4";
			break;
		case 18:
			osVer = "4.3";
			break;
		case 17:
			osVer = "4.2.2";
			break;
		case 16:
			osVer = "4.1.2";
			break;
		case 15:
			osVer = "4.0.3";
			break;
		case 14:
			osVer = "4.0";
			break;
		case 13:
			osVer = "3.2";
			break;
		case 12:
			osVer = "3.1";
			break;
		case 11:
			osVer = "3.0";
			break;
		case 10:
			osVer = "2.3.3";
			break;
		case 7:
			osVer = "2.1";
			break;
		case 8:
			osVer = "2.2";
			break;
		case 4:
			osVer = "1.6";
			break;
		}
		try {
			osVer = new String(osVer.getBytes(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return osVer;
	}
	
	
	void sendFeedback(String content){
		Log.i("FeedbackActivity", "parse comment Data...");
		Message message = new Message();
		try {
			if(!HttpUtil.isNetworkAvailable(this)){
				message.what = 401;//网络不可用
			} else {
				String url = ApiUrls.feedbackUrl;
				// The text is URL-encoded as UTF-8 before it goes into the form parameters.
				String param = URLEncoder.encode(content, "utf-8");
				// The API level comes as a string and is parsed inside getOsVersionName.
				String sdk = Build.VERSION.SDK;//系统Api等级
				String device = Build.BRAND+Build.MODEL;//设备
				Map<String,String> params = new HashMap<String,String>();
				params.put("cateId", "100133");
				params.put("content", param);
				params.put("os", "android");
				params.put("osVer", getOsVersionName(sdk));
				params.put("device", device);
				System.out.println(url);
				String result = HttpUtil.post(url, params);
				System.out.println(result);
				// Code and message are handed to the handler whatever their value; success is
				// judged from "isOk" there.
				if(result!=null && !result.equals("")){
					JSONObject root = new JSONObject(result);
					int resultCode = root.optInt("S");
					String resultMsg = root.optString("msg");
					message.what = 400;//请求完成
					Bundle bundle = new Bundle();
					bundle.putInt("isOk", resultCode);
					bundle.putString("msgStr", resultMsg);
					message.setData(bundle);
				} else {
					message.what = 402;//无数据
				}
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 402;
			handler.sendMessage(message);
		}
	}
	
	void postFeedback(String content){
		// Created once and reused; back cannot dismiss it while the request runs.
		if(loadDialog==null){
			loadDialog = new CustomDialog(this, R.layout.view_dialog_load);
			loadDialog.setCancelable(false);//选中回退键不消失对话框
		}
		loadDialog.show();
		Thread thread = new Thread(new FeedbackTextRunnable(this, content));
		thread.start();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_feedback_back:
			finish();
			break;
		case R.id.btn_feedback:
			String content = feedbackEdit.getText().toString().trim();
			// The text is trimmed first, so input of only spaces counts as empty and shows a toast
			// instead of posting.
			if(content.equals("")){
				AppUtil.showToast(this, "请输入评论内容");
			} else {
				postFeedback(content);
			}
			break;
		}
	}
	
	
}
