/*
 * Shows a news item's comments with pull-to-refresh and load-more paging, and posts new comments
 * or replies. The news item comes from the "news" intent extra. Network calls run on background
 * threads through runnables that call requestComments and sendComment. Each call reports back
 * through a Handler message: what=400 means the request finished, 401 means no network, and 402
 * means an empty or failed response. The server's code and text travel in the bundle keys "isOk"
 * and "msgStr". replyPosition names the comment a reply targets, and -1 means a new top-level
 * comment.
 */
package com.welreren.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welreren.adapter.CommentListAdapter;
import com.welreren.data.ApiUrls;
import com.welreren.data.HttpUtil;
import com.welreren.model.Comment;
import com.welreren.model.News;
import com.welreren.view.CustomDialog;
import com.welreren.view.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论页activity
 */
public class CommentActivity extends NightModeActivity implements View.OnClickListener {
	ImageButton backButton = null;
	Button submitButton = null;
	PullToRefreshView refreshView = null;
	ListView listView = null;
	TextView timeView = null;
	TextView titleView = null;
	
	News news = null;
	
	CustomDialog replyDialog = null;
	View replyView = null;
	EditText replyEdit = null;
	EditText commentEdit = null;
	Button replyButton = null;
	CommentListAdapter commentAdapter = null;
	CustomDialog loadDialog = null;
	List comments = new ArrayList();
	/**
	 * Number of comments requested per page.
	 */
	int pageSize = 10;
	/**
	 * Index into comments for the reply target; -1 sends the comment with no target user.
	 */
	int replyPosition = 0;
	
	/**
	 * Each handler receives messages from a different background task: list loading, refresh
	 * ending, and submitting.
	 */
	Handler loadHandler = new CommentListHandler(this);
	Handler upToDateHandler = new UpToDateHandler(this);
	Handler submitHandler = new CommentSubmitHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_comment);
		news = (News) getIntent().getSerializableExtra("news");
		initViews();
		initReplyDialog();
		bindNews();
	}
	
	private void initViews(){
		backButton = (ImageButton)this.findViewById(R.id.btn_comment_back);
		submitButton = (Button)this.findViewById(R.id.btn_comment_submit);
		refreshView = (PullToRefreshView)this.findViewById(R.id.refreshView_comment);
		listView = (ListView)this.findViewById(R.id.ltV_comment);
		timeView = (TextView)this.findViewById(R.id.txt_news_addTime);
		commentEdit = (EditText)this.findViewById(R.id.eTxt_comment_content);
		titleView = (TextView)this.findViewById(R.id.txt_news_title);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		listView.requestFocus();//光标默认回到list中
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		refreshView.setOnHeaderRefreshListener(new CommentRefreshListener(this));//设置下拉刷新监听器
		refreshView.setOnFooterRefreshListener(new CommentLoadMoreListener(this));//设置上拉加载监听器
	}
	/**
	 * If comments exist and page is 0, no request is made: a Timer runs CommentPollTask after 500
	 * ms to end the refresh animation. Otherwise the page is fetched on a new thread, and the
	 * header spinner is shown first on an empty first load. E.g. size 5, page 0 → timer; size 5,
	 * page 1 → thread.
	 */
	void loadComments(int page, int pageSize){
		//防止更新时太快：下拉刷新时，如果已经有数据，直接等待最小时延后再返回提示消息
		if((comments.size()>0) && page==0){
			Timer timer = new Timer();//延迟0.5秒结束刷新动画
			timer.schedule(new CommentPollTask(this, timer), 500);
		} else {
			//首次加载时显示刷新状态，然后从网络获取数据
			if(comments.size()==0 && page==0){
				refreshView.headerRefreshing();
			}
			Thread thread = new Thread(new CommentPageRunnable(this, page, pageSize));
			thread.start();
		}
	}
	//结束刷新
	void finishRefresh(int msg, PullToRefreshView refreshView){
		// 0 ends the pull-down header refresh; any other value ends the footer load-more.
		if(msg == 0){
			refreshView.onHeaderRefreshComplete();
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}

	private void initReplyDialog(){
		replyView = LayoutInflater.from(this).inflate(R.layout.view_dialog_reply, null);
		replyEdit = (EditText) replyView.findViewById(R.id.eTxt_reply);
		replyButton = (Button) replyView.findViewById(R.id.btn_reply);
		replyButton.setOnClickListener(this);
		replyDialog = new CustomDialog(this, replyView, 0);
	}
	
	
	//加载评论列表
	final void requestComments(int page, int pageSize){
		// Page 0 replaces the list and later pages append to it; this runs on the background
		// thread before the request.
		if(page==0){//首页刷新
			comments.clear();
		}
		Log.i("CommentActivity", "parse comment Data...");
		Message message = new Message();
		// Carries the requested page to the handler along with the result.
		message.arg1 = page;
		try {
			if(!HttpUtil.isNetworkAvailable(this)){
				message.what = 401;//网络不可用
			} else {
				// The URL template is filled with newsId, domain, page and pageSize in that order.
				String url = String.format(ApiUrls.reviewListUrl, news.newsId, news.domain, page, pageSize);
				System.out.println(url);
				String result = HttpUtil.get(url);
				if(result!=null && !result.equals("")){
					JSONObject root = new JSONObject(result);
					// The list is parsed only for code 10006, but the message is still 400 with
					// the code in the bundle, so the handler decides success from "isOk".
					int resultCode = root.optInt("S");//成功返回10006
					String resultMsg = root.optString("msg");
					if(resultCode==10006){
						JSONArray jsonArray = root.optJSONArray("list");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							Comment one = new Comment();
							one.id = jsonObj.optInt("Id");
							one.newsId = jsonObj.optString("NewsId");
							// Content is URL-decoded as UTF-8, matching the URL encoding applied
							// before posting in onClick.
							one.content = URLDecoder.decode(jsonObj.optString("Content"), "utf-8");
							one.userId = jsonObj.optString("UserId");
							one.userName = jsonObj.optString("UserName");
							one.addTime = jsonObj.optString("AddTime");
							one.domain = jsonObj.optString("Domain");
							one.toWho = jsonObj.optInt("ToWho");
							comments.add(one);
						}
					}
					message.what = 400;//请求完成
					Bundle bundle = new Bundle();
					bundle.putInt("isOk", resultCode);
					bundle.putString("msgStr", resultMsg);
					message.setData(bundle);
				} else {
					message.what = 402;//无数据
				}
			}
			loadHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 402;
			loadHandler.sendMessage(message);
		}
	}
	//显示回复对话框
	final void showReplyDialog(){
		//回复内容默认为空
		replyEdit.setHint("回复"+((Comment)comments.get(replyPosition)).userName);
		replyEdit.setText("");
		replyDialog.show();
	}
	private void bindNews(){
		timeView.setText(news.addDate);
		titleView.setText(news.title);
		loadComments(0, pageSize);
	}
	//---------------------Submit-----------------------------
	void sendComment(String content){
		Log.i("CommentActivity", "parse comment Data...");
		Message message = new Message();
		try {
			if(!HttpUtil.isNetworkAvailable(this)){
				message.what = 401;//网络不可用
			} else {
				String url = ApiUrls.addReviewUrl;
				Map<String,String> params = new HashMap<String,String>();
				params.put("newsId", news.newsId);
				params.put("domain", news.domain);
				params.put("content", content);
				// A reply sends the target comment's userId as "to"; a new comment sends "0".
				if(replyPosition>=0){
					params.put("to", ((Comment)comments.get(replyPosition)).userId);
				} else {
					params.put("to", "0");//新增评论，无关联人
				}
				System.out.println(url);
				String result = HttpUtil.post(url, params);
				System.out.println(result);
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
			submitHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 402;
			submitHandler.sendMessage(message);
		}
	}
	void postComment(String content){
		// The loading dialog is created on first use and reused; it cannot be dismissed with back
		// while the post runs.
		if(loadDialog==null){
			loadDialog = new CustomDialog(this, R.layout.view_dialog_load);
			loadDialog.setCancelable(false);//选中回退键不消失对话框
		}
		loadDialog.show();
		Thread thread = new Thread(new CommentTextRunnable(this, content));
		thread.start();
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_comment_back:
			finish();
			break;
		case R.id.btn_comment_submit:
			String content = commentEdit.getText().toString().trim();//评论内容
			if(!content.equals("")){
				// Marks the post as a top-level comment so sendComment sends "to"=0 and no @
				// prefix is added.
				replyPosition = -1;
				try {
					// If encoding fails, the raw trimmed text is posted.
					content = URLEncoder.encode(content, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				postComment(content);
			} else {
				Toast.makeText(this, "请输入评论内容", 50).show();
			}
			break;
			// 回复
		case R.id.btn_reply:
			String replyContent = replyEdit.getText().toString().trim();//评论内容
			if(!replyContent.equals("")){
				//处理内容：加上回复人，修改字体颜色
				if(replyPosition>=0){
					// Prefixes a colored "@ name" HTML tag, e.g. reply "hi" to user1 becomes
					// "<font color=\"#2198D2\">@ user1</font> hi", which is then URL-encoded.
					replyContent = "<font color=\"#2198D2\">@ "+((Comment)comments.get(replyPosition)).userName+"</font> "+replyContent;
				}
				try {
					replyContent = URLEncoder.encode(replyContent, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				postComment(replyContent);
			} else {
				Toast.makeText(this, "请输入评论内容", 50).show();
			}
			break;
		}
	}
	
	
}
