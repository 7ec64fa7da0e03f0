/*
 * Runs subject-two and subject-three video downloads as a started service. It keeps a queue of
 * items, and the item at the head is the one whose task was last given to the shared
 * DownloadManager. Start requests either re-register tasks already stored in Config.keMuData (type
 * 0) or build a task for one url and move its item to the head of the queue. The manager reports
 * every task update through the IDownloadUpdate callback. A task in state 5 or 4 advances the
 * queue, and updates are broadcast under "download.progress". A connectivity receiver, registered
 * in onCreate and unregistered in onDestroy, reacts to network changes.
 */
package cn.com.velbetia.android.browser.learndrivecar.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuTwoAndThree;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DownloadManager;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DownloadTask;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.IDownloadUpdate;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.MagazineDbService;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDownloadService extends Service {

	// Reacts to connectivity changes; network state codes come from NetworkUtils (0, 1, 2)
	private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// In state 0, every queued task is passed to doTask, marked state 4 and broadcast. The
			// queue is then emptied and a net change with no item and code 0 is sent. An empty
			// queue sends nothing.
			switch (NetworkUtils.getNetworkState(getBaseContext())) {
			case 0:

				if (keMuTwoAndThreeList.size() > 0) {

					for (KeMuTwoAndThree ks : keMuTwoAndThreeList) {
						downloadManager.doTask(ks.getDownloadTask());
						ks.getDownloadTask().setTaskState(4);
						sendBroadCast(ks);
					}
					keMuTwoAndThreeList.clear();
					sendNetChanged(null,0);

				}

				break;
			case 1:
				if (keMuTwoAndThreeList.size() > 0) {
					// States 1 and 2 only report the head item with the code and leave the queue
					// unchanged.
					sendNetChanged(keMuTwoAndThreeList.get(0),1);
				}

				break;
			case 2:
				if (keMuTwoAndThreeList.size() > 0) {
					sendNetChanged(keMuTwoAndThreeList.get(0),2);
				}

				break;
			}

		}
	};

	/**
	 * This is the "position" of the last non-type-0 start request, defaulting to 2. The value 2
	 * selects the subject-two list and event, and any other value selects subject three.
	 */
	private int id;
	/**
	 * This is the download queue; index 0 is the active item. doMagazine fills it, nextTast
	 * shrinks it, and the receiver's state 0 clears it.
	 */
	private List<KeMuTwoAndThree> keMuTwoAndThreeList;
	private NotificationManager notificationManager;
	/**
	 * Every task update from the manager goes to doDownloadTask.
	 */
	private IDownloadUpdate iDownloadUpdate=new IDownloadUpdate() {

		@Override
		public void onUpdate(DownloadTask downloadTask) {
			doDownloadTask(downloadTask);
		}
	};
	private int mPosition;
	
	/**
	 * This field is static and replaced on each onCreate, so it is null until the service has been
	 * created once.
	 */
	public static DownloadManager downloadManager;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netBroadcastReceiver, intentFilter);
		keMuTwoAndThreeList = new ArrayList<>();
		// The manager is built with this service's callback, so its progress reaches
		// doDownloadTask.
		downloadManager = DownloadManager.getDownloadManager(this,"magazine",
				iDownloadUpdate);
		downloadManager
				.setDownloadMode(1);
		downloadManager.setNotifyMode(0, 1);
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The intent must carry extras. "type" 0 re-registers stored tasks; any other value starts
		// one download from "taskUrl", "filePath" and "position".
		Bundle bundle=intent.getExtras();
		 int type = bundle.getInt("type");
		if (type==0)
		{
			initDoMagazine();
		} else {
			String url=bundle.getString("taskUrl");
			File filePath= (File) bundle.getSerializable("filePath");
			id=bundle.getInt("position",2);

			DownloadTask downloadTask=	downloadManager.reBuildDownloadTask
					(id,
					url,
							filePath);
			KeMuTwoAndThree kemu =null;
			// The loop does not break, so if two items share the url the last match is used.
			if (id==2)
			{
				for (int j=0;j<Config.keMuData.getKumu2().size();j++) {
					if (Config.keMuData.getKumu2().get(j).getUrl()!=null && Config.keMuData.getKumu2().get(j).getUrl().equals(url)) {
						kemu = Config.keMuData.getKumu2().get(j);
					}
				}} else {
				for (int j=0;j<Config.keMuData.getKumu3().size();j++) {
					if (Config.keMuData.getKumu3().get(j).getUrl()!=null && Config.keMuData.getKumu3().get(j).getUrl().equals(url)) {
						kemu = Config.keMuData.getKumu3().get(j);
					}
				}
			}
			// A task the item already has is kept, and the rebuilt one is used only when it has
			// none. The manager and log manager are set again because the broadcasts null them
			// before serializing.
			if (kemu.getDownloadTask() ==null) {
				kemu.setDownloadTask(downloadTask);
			}
			if (kemu.getDownloadTask().getDownloadManager() == null) {
				kemu.getDownloadTask().setDownloadManager(downloadManager);
			}
			if (kemu.getDownloadTask().getDownloadLogManager() ==null) {
				kemu.getDownloadTask().setDownloadLogManager(downloadManager.getDownloadLogManager());
			}
			kemu.getDownloadTask().setName(filePath.getName());
			doMagazine(kemu);

		}
		// With START_NOT_STICKY, Android does not recreate the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}

	/**
	 * If the head has a different url, the head gets state 1 and the item moves to index 0. For
	 * example, requesting B on [A,B] gives [B,A]. If the url matches the head, the queue stays as
	 * is. The item's task is passed to doTask either way.
	 */
	private void doMagazine(KeMuTwoAndThree magazine){
		if (keMuTwoAndThreeList.size() > 0) {
			KeMuTwoAndThree magazineone = keMuTwoAndThreeList.get(0);
			if (!magazineone.getUrl().equals(magazine.getUrl())) {
				magazineone.getDownloadTask().setTaskState(1);
				if (keMuTwoAndThreeList.contains(magazine))
				{
					keMuTwoAndThreeList.remove(magazine);
				}
				keMuTwoAndThreeList.add(0,magazine);
			}
		} else {
			keMuTwoAndThreeList.add(0,magazine);

		}
		downloadManager.doTask(magazine
				.getDownloadTask());
	}
	/**
	 * Only items with a url, operate state 0 or 1 and an existing task are attached to the manager
	 * and passed to initTask; none are queued.
	 */
	private void initDoMagazine(){
		List<KeMuTwoAndThree> KeMuTwos=Config.keMuData.getKumu2();
		for (KeMuTwoAndThree kemu : KeMuTwos) {
			if (kemu.getUrl()!=null &&(kemu.getCurrentOperateState() == 0
					|| kemu.getCurrentOperateState() == 1)&&kemu.getDownloadTask() != null) {
				kemu.getDownloadTask().setDownloadManager(downloadManager);
				downloadManager.initTask(kemu.getDownloadTask());
			}
		}
		List<KeMuTwoAndThree> KeMuTheres=Config.keMuData.getKumu3();
		for (KeMuTwoAndThree kemu : KeMuTheres) {
			if (kemu.getUrl()!=null &&(kemu.getCurrentOperateState() == 0
					|| kemu.getCurrentOperateState() == 1)&&kemu.getDownloadTask() != null) {
				kemu.getDownloadTask().setDownloadManager(downloadManager);
				downloadManager.initTask(kemu.getDownloadTask());
			}
		}
	}
	private void doDownloadTask(DownloadTask downloadTask) {
		// State 5 advances the queue first. It then marks the item's operate state 1 in memory and
		// in MagazineDbService, broadcasts it and sends the completion notice.
		if (downloadTask.getTaskState() == 5)
		{
			nextTast();
			 KeMuTwoAndThree kemu =null;
			// The item is looked up by the task's url, in the subject-two list first and then in
			// the subject-three list, whatever the most recent start request was.
			for (int j=0;j<Config.keMuData.getKumu2().size();j++) {
				if (Config.keMuData.getKumu2().get(j).getUrl()!=null && Config.keMuData.getKumu2().get(j).getUrl().equals(downloadTask.getUrl())) {
					kemu = Config.keMuData.getKumu2().get(j);
				}
			}
			if (kemu == null) {
				for (int j=0;j<Config.keMuData.getKumu3().size();j++) {
					if (Config.keMuData.getKumu3().get(j).getUrl()!=null && Config.keMuData.getKumu3().get(j).getUrl().equals(downloadTask.getUrl())) {
						kemu = Config.keMuData.getKumu3().get(j);
					}
				}
			}
			kemu.setCurrentOperateState(1);
			MagazineDbService.getInstence(this).updateMagazineStatus(downloadTask.getUrl(), 1);
			kemu.setDownloadTask(downloadTask);
			sendBroadCast(kemu);
			sendComplete(kemu);
		} else {
			// Other states broadcast a fresh item holding only the task. State 4 also advances the
			// queue.
			KeMuTwoAndThree kemu=new KeMuTwoAndThree();
			kemu.setDownloadTask(downloadTask);
			sendBroadCast(kemu);
			if (downloadTask.getTaskState() == 4 )
			{
				nextTast();
			}
		}
	}

	/**
	 * This drops the head and starts the new head; for example, [A,B,C] becomes [B,C] and B's task
	 * is passed to doTask. An empty queue does nothing.
	 */
	private void nextTast() {
		if (keMuTwoAndThreeList.size() > 0) {
			keMuTwoAndThreeList.remove(0);
		}
		if (keMuTwoAndThreeList.size() > 0) {
			downloadManager.doTask(keMuTwoAndThreeList.get(0)
					.getDownloadTask());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(netBroadcastReceiver);
		downloadManager.shutDown();
	}
	
	/**
	 * If kemu is null, only "net" is sent. Otherwise the task's manager references are cleared
	 * before the item is added as Serializable.
	 */
	private void sendNetChanged(KeMuTwoAndThree kemu,int net) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (kemu!=null) {
			kemu.getDownloadTask().setDownloadLogManager(null);
			kemu.getDownloadTask().setDownloadManager(null);
          bundle.putSerializable("kemu", kemu);
		}
		bundle.putInt("net", net);
		intent.putExtras(bundle);
		intent.setAction("download.progress");
		sendBroadcast(intent);
	}
	private void sendComplete(KeMuTwoAndThree kemu) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", kemu.getTitle());
		intent.putExtras(bundle);
		intent.setAction("completedownload");
		sendBroadcast(intent);
		// The event follows the id of the last start request, not the list the finished item came
		// from.
		if (id==2) {
			Mofang.onEvent(VideoDownloadService.this, "subject_two", "视频下载完成");
		} else {
			Mofang.onEvent(VideoDownloadService.this, "subject_three", "视频下载完成");
		}
		// Notification id 0 is always used, so each completion replaces the previous notice.
		final NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification=new Notification(R.mipmap.download_complete,kemu.getTitle()+"下载完成",System.currentTimeMillis());
		notification.defaults=Notification.DEFAULT_LIGHTS;
		notification.setLatestEventInfo(this,"下载完成",kemu.getTitle()+"下载完成",null);
		notificationManager.notify(0,notification);
		// The cancel thread is started only after the one-second sleep on the calling thread, so
		// the notice shows for about that long.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				notificationManager.cancel(0);

			}
		});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		};
		thread.start();
	}
	private void sendBroadCast(KeMuTwoAndThree kemu) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Clearing these references means the task needs them reattached before reuse;
		// onStartCommand and initDoMagazine do that.
		kemu.getDownloadTask().setDownloadLogManager(null);
		kemu.getDownloadTask().setDownloadManager(null);
		bundle.putSerializable("kemu", kemu);
		intent.putExtras(bundle);
		intent.setAction("download.progress");
		sendBroadcast(intent);
	}
}
