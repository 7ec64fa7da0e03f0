/*
 * Uploads a post in the background: the static sendPost starts the service with the post bean, and
 * a worker thread uploads each image and then the post text. The worker reports every step as a
 * message to uploadHandler, which runs on the service's main thread, updates the progress count
 * and the static sending flag, and redraws the status notification. A send request is ignored
 * while another send is running. A stop request sets a flag that the worker checks before each
 * image and before the text upload. On success the saved draft for the post's forum id is deleted.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.post.util.DraftUtil;
import cn.com.velbetia.android.browser.learndrivecar.post.util.UploadUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖服务; 
 */
public class PostSendService extends Service {
	/**
	 * Intent extra key for one of the CMD_ values; a missing extra reads as 0, which matches
	 * neither command.
	 */
	private static final String CMD_KEY = "command"; //命令 key
	private static final int CMD_SEND_POST = 1; // 发送帖子
	private static final int CMD_STOP_SENDING = 2;// 停止发送帖子

	/**
	 * The same tag goes to every upload call and to HttpUtils.cancelRequest, so a stop reaches the
	 * requests this service started.
	 */
	private static final String REQUEST_TAG = "PostSendService";

	/**
	 * Set from stopSending on the main thread and read by the upload thread; the thread clears it
	 * once it acts on it, and a new send clears it before starting.
	 */
	private boolean stopSend;// 主动停止 发送； 处理 上传过程中，停止发送 list中 其他的图片。

	/**
	 * Static so isPostSending can answer without a service instance; only the handler clears it,
	 * on MSG_SUCCESS or MSG_FAIL.
	 */
	private static boolean sending = false;

	private DraftUtil draftUtil;

	private PostSendBean postSendBean;// 需要上传到服务器的 帖子信息;

	/**
	 * Drawn against a maximum of image count plus one.
	 */
	private int progress; //正在上传第 progress 个图片。

	/**
	 * Built while the service is constructed, so messages sent from the worker thread are handled
	 * on the main thread.
	 */
	private Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// MSG_START falls into MSG_PROGRESS, so the count starts at 1; with two images the bar
			// goes 1, 2, 3 out of 3 before the text is sent.
			case MSG_START:
				progress = 0;
			case MSG_PROGRESS:
				progress++;
				break;
			// Reached 800 ms after the server answers status 0; clearing sending lets the next
			// send request run.
			case MSG_SUCCESS:
				sending = false;
				draftUtil.deleteDraftByForumId(postSendBean.getForumId());// 删除草稿；
				break;
			case MSG_FAIL:
				sending = false;
				break;
			default:
				break;
			}
			// Every message, including unknown ones, redraws the notification with the current
			// count.
			startNotification(msg, progress);
		}
	};

	/**
	 * 发送帖子
	 */
	public static void sendPost(Context context, PostSendBean postSendBean) {
		// The bean travels as a Serializable extra under "content", which the private sendPost
		// reads back.
		Intent intent = new Intent(context, PostSendService.class);
		intent.putExtra(CMD_KEY, CMD_SEND_POST);
		intent.putExtra("content", postSendBean);
		context.startService(intent);
	}

	/**
	 * 停止 发送帖子
	 * 
	 */
	public static void stopSending(Context context) {
		// Stop also arrives through onStartCommand and has an effect only while sending is true.
		Intent intent = new Intent(context, PostSendService.class);
		intent.putExtra(CMD_KEY, CMD_STOP_SENDING);
		context.startService(intent);
	}

	/**
	 * @return 是否正在发送帖子
	 */
	public static boolean isPostSending() {
		return sending;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The draft helper is built on the first command and then reused.
		init();
		if (intent != null) {
			int command = intent.getIntExtra(CMD_KEY, 0);
			// A second send while one is running is dropped, not queued.
			if (command == CMD_SEND_POST && !sending) {
				sendPost(intent);
			} else if (command == CMD_STOP_SENDING) {
				stopSending(intent);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void init() {
		if (draftUtil == null) {
			draftUtil = new DraftUtil(this);
		}
	}

	private void sendPost(Intent intent) {
		// Set before the thread starts so a send command arriving meanwhile is ignored; stopSend
		// is cleared so a stop left from an earlier send cannot end this one.
		sending = true;
		stopSend = false;
		// A null bean goes to the else branch below, whose MSG_FAIL resets sending.
		postSendBean = (PostSendBean) intent.getSerializableExtra("content");
		if (postSendBean != null) {
			new Thread(new Runnable() {
				@Override
				// 1. uploadImages 上传图片；
				// 2. uploadContent 上传内容；
				public void run() {
					// Shows the sending notification, ID 1, at progress 1 before any upload.
					uploadHandler.sendEmptyMessage(MSG_START);
					if (postSendBean.getImgPathList() != null) {
						// URLs already in the bean are kept, and new ones are appended after them.
						if (postSendBean.getImgUrls() == null) {// 先上传图片，上传成功后保存着 图片的 网络地址；
							postSendBean.setImgUrls(new ArrayList<String>());
						}
						File file;
						for (String path : postSendBean.getImgPathList()) {
							// Stop is checked only between images; an upload already under way is
							// left to the HttpUtils.cancelRequest call in stopSending.
							if (stopSend) {
								stopSend = false;
								uploadHandler.sendEmptyMessage(MSG_FAIL);
								return;
							}
							file = new File(path);
							if (!file.exists()) {// 如果本地图片文件已不存在，跳过此图片；
								// Skipped files still advance the count so the bar can reach its
								// maximum.
								uploadHandler.sendEmptyMessage(MSG_PROGRESS);
								continue;
							}
							String urlPath = UploadUtil.uploadImage(PostSendService.this, REQUEST_TAG, path);
							// 上传失败，结束发送;
							if (TextUtils.isEmpty(urlPath)) {
								// Images already uploaded stay in this bean's imgUrls; the text is
								// never sent.
								uploadHandler.sendEmptyMessage(MSG_FAIL);
								return;
							}
							// URLs follow the order of imgPathList, leaving out skipped files.
							postSendBean.getImgUrls().add(urlPath);
							uploadHandler.sendEmptyMessage(MSG_PROGRESS);// 上传成功一个图片，进度条向前；
						}
					}
					// Checked again so a stop during the last image still skips the text upload.
					if (stopSend) {
						stopSend = false;
						uploadHandler.sendEmptyMessage(MSG_FAIL);
					} else {
						UploadUtil.uploadContent(PostSendService.this, postSendBean, REQUEST_TAG, new RequestCallBackHandler() {

							@Override
							public void onFailure(int status, Exception e) {
								Log.v("UploadUtil", "fail" + e.getMessage());
								uploadHandler.sendEmptyMessage(MSG_FAIL);
							}

							@Override
							public Object doInBackground(HttpManager.PCResponse value) {
								return null;
							}

							@Override
							public void onResponse(Object t, HttpManager.PCResponse value) {
								try {
									// Status 0 means success; any other value, or a missing status
									// read as -1, is a failure.
									JSONObject jsonObject = new JSONObject(value.getResponse());
									if (jsonObject != null) {
										int status = jsonObject.optInt("status", -1);
										if (status == 0) {
											// Draft deletion and clearing sending happen only when
											// this delayed message is handled.
											uploadHandler.sendEmptyMessageDelayed(MSG_SUCCESS, 800);
										} else {
											Message msg = uploadHandler.obtainMessage();
											msg.what = MSG_FAIL;
											// The server's desc text becomes the failure
											// notification title.
											msg.obj = jsonObject.optString("desc");
											uploadHandler.sendMessage(msg);
										}
									} else {
										uploadHandler.sendEmptyMessage(MSG_FAIL);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// A body that does not parse as a JSON object counts as a
									// failure.
									uploadHandler.sendEmptyMessage(MSG_FAIL);
								}
							}
						});
					}
				}
			}).start();
		} else {
			uploadHandler.sendEmptyMessage(MSG_FAIL);
		}
	}

	private void stopSending(Intent intent) {
		if (sending) {
			stopSend = true;//设置为 停止发送，具体在 线程里停止；
			// Uses the same tag as the uploads.
			HttpUtils.cancelRequest(REQUEST_TAG);
		}
	}
	/**
	 * MSG_START and MSG_PROGRESS are the only values at or below MSG_PROGRESS, which
	 * startNotification uses to pick notification ID 1.
	 */
	private static final int MSG_START = -1;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_SUCCESS = 2;
	private static final int MSG_FAIL = 3;

	// 发送 通知；
	private void startNotification(Message msg, int progress) {
		NotificationManager nm = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		// API 21 and above use the other pair of icon resources.
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), Build.VERSION.SDK_INT >= 21 ? R.mipmap.icon_notification_while : R.mipmap.icon_notification);
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.mipmap.icon_notification_while_small : R.mipmap.icon_notification_small).setLargeIcon(largeIcon);
		int max = 0;
		if (postSendBean != null && postSendBean.getImgPathList() != null) {
			max = postSendBean.getImgPathList().size();
		}
		// One step more than the images, for the text upload.
		max++;
		int notId = 0;
		if (msg.what <= MSG_PROGRESS) {
			notId = 1;//发送中的通知使用 ID 1，成功和失败使用 ID 0
		}
		switch (msg.what) {
		case MSG_START:
		case MSG_PROGRESS:
			// While sending, a result notice left from an earlier send is removed.
			builder.setTicker("帖子发送中").setContentTitle("正在发送").setProgress(max, progress, false);
			nm.cancel(0);//删除 ID 为 0 的通知；
			break;
		case MSG_SUCCESS:
			builder.setTicker("发送成功").setContentTitle("发送成功");
			nm.cancel(1);// 收到成功、失败 发送通知，表示正在发送中的通知已经不需要再显示了，所以删除之；
			break;
		case MSG_FAIL:
			String content = (String) msg.obj;
			// Empty messages carry no obj, so the title falls back to 发送失败 unless a server reply
			// supplied desc.
			builder.setTicker("发送失败").setContentTitle(content==null?"发送失败":content);
			nm.cancel(1);// 收到成功、失败 发送通知，表示正在发送中的通知已经不需要再显示了，所以删除之；
			break;
		default:
			break;
		}
		// Posting under an ID already shown replaces that notice.
		nm.notify(notId, builder.build());
	}
}
