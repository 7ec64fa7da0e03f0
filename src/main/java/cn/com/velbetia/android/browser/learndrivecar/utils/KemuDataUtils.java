/*
 * Keeps the in-memory subject two and subject three video entries in line with the files on disk
 * and the MagazineDbService download records. checkKemuData compares entries against <title>.mp4
 * in the matching subject folder and reloads their state from the records. delMagazine removes
 * records, tasks and files. getKemudataByUrl finds an entry by url in the shared Config.keMuData
 * lists. The two list-walking methods run on a new thread and post an empty message with what 0 to
 * the given Handler when they finish.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.os.Handler;

import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuTwoAndThree;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DownloadManager;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DownloadTask;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.MagazineDbService;

import java.io.File;
import java.util.List;

public class KemuDataUtils {
	/**
	 * Works on one entry and returns the same object after changing it. kemuid 2 selects the
	 * subject two folder, and any other value, including 3, selects the subject three folder.
	 */
	public static KeMuTwoAndThree checkKemuData(Context context,KeMuTwoAndThree data,long kemuid){
		String path=Env.subjectThreePath.getPath();
		if(kemuid==2){
			path=Env.subjectTwoPath.getPath();
		}
   	 	// An entry flagged as deleted, or whose video file is present, only has its state reloaded
   	 	// from the database. Otherwise the record and any old task are dropped, and if a url
   	 	// exists a fresh task is built that targets <title>.mp4 in the chosen folder.
   	 	if(data.isDel()||new  File(path,data.getTitle()+".mp4").exists()){
   	 		data.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(data.getUrl()));
   	 	}else{
   	 		MagazineDbService.getInstence(context).delMagazine(data.getUrl());
   	 		DownloadManager dam =DownloadManager.getDownloadManager(context, "magazine",null);
			if(data.getDownloadTask()!=null){
				dam.deleteTask(data.getDownloadTask(), false);
			}
				// Without a url no new task is built, and the entry keeps its deleted flag and its
				// previous state.
				if(data.getUrl()!=null){
					data.setDel(false);
					data.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(data.getUrl()));
					DownloadTask downloadT = dam.buildDownloadTask(data.getId(), data.getUrl(),new File(path,data.getTitle()+".mp4"));
				
				data.setDownloadTask(downloadT);
		    }
	   }
		return data;
	}
	/**
	 * Background version of the check above, run over the shared lists. kemuid 2 walks subject
	 * two, 3 walks subject three, and any other value walks subject three and then subject two.
	 * Unlike the single-entry form it never builds a new download task: a missing file only clears
	 * the record, deletes the old task and resets the deleted flag.
	 */
	public	static void checkKemuData(final Context context,final Handler handler,final int kemuid){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(kemuid==2){
				  List<KeMuTwoAndThree>  kms=Config.keMuData.getKumu2();
				  for(KeMuTwoAndThree km:kms){
					  // Entries with a null or empty url are skipped and left as they are.
					  if(km.getUrl()==null||km.getUrl().isEmpty()){
						  
					  }else if(km.isDel()||new  File(Env.subjectTwoPath.getPath(),km.getTitle()+".mp4").exists()){
						  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
						  
					  }else {
						  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
						  DownloadManager  dam=	DownloadManager.getDownloadManager(context, "magazine",null);
						  if(km.getDownloadTask()!=null){
								dam.deleteTask(km.getDownloadTask(), false);
						  }
						 
						  km.setDel(false);
						  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
						  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
					  }
				  }
				}else if(kemuid==3){
					  List<KeMuTwoAndThree>  kms=Config.keMuData.getKumu3();
					  for(KeMuTwoAndThree km:kms){
						  
						  if(km.getUrl()==null||km.getUrl().isEmpty()){
							  
						  }else if(km.isDel()||new  File(Env.subjectThreePath.getPath(),km.getTitle()+".mp4").exists()){
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
							  
						  }else {
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  DownloadManager  dam=	DownloadManager.getDownloadManager(context, "magazine",null);
							  if(km.getDownloadTask()!=null){
									dam.deleteTask(km.getDownloadTask(), false);
							  }
							 
							  km.setDel(false);
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
						  }
					  }
					}else{
					  List<KeMuTwoAndThree>  kms2=Config.keMuData.getKumu2();
					  List<KeMuTwoAndThree>  kms=Config.keMuData.getKumu3();
					  for(KeMuTwoAndThree km:kms){
						  if(km.getUrl()==null||km.getUrl().isEmpty()){
							  
						  }else if(km.isDel()||new  File(Env.subjectThreePath.getPath(),km.getTitle()+".mp4").exists()){
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
							  
						  }else {
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  DownloadManager  dam=	DownloadManager.getDownloadManager(context, "magazine",null);
							  if(km.getDownloadTask()!=null){
									dam.deleteTask(km.getDownloadTask(), false);
							  }
							 
							  km.setDel(false);
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
						  }
					  }
					  for(KeMuTwoAndThree km:kms2){
						  if(km.getUrl()==null||km.getUrl().isEmpty()){
							  
						  }else if(km.isDel()||new  File(Env.subjectTwoPath.getPath(),km.getTitle()+".mp4").exists()){
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
							  
						  }else {
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  DownloadManager  dam=	DownloadManager.getDownloadManager(context, "magazine",null);
							  if(km.getDownloadTask()!=null){
									dam.deleteTask(km.getDownloadTask(), false);
							  }
							 
							  km.setDel(false);
							  MagazineDbService.getInstence(context).delMagazine(km.getUrl());
							  km.setCurrentOperateState(MagazineDbService.getInstence(context).getMagazineStatus(km.getUrl()));
						  }
					  }
					}
					// Sent once, after every chosen list has been walked. The handler delivers it
					// on its own looper thread.
					handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	/**
	 * Deletes each listed video on a worker thread: the record by url, the download task by url,
	 * and the file. It then sets the shared entry's state to 0 and its deleted flag to true. The
	 * entry that changes is the one found by url in Config.keMuData, not the object held in
	 * urlList.
	 */
	public static void delMagazine(final List<KeMuTwoAndThree> urlList,final Context context,final Handler handler){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(int i=0;i<urlList.size();i++){
					MagazineDbService.getInstence(context).delMagazine(urlList.get(i).getUrl());
					KeMuTwoAndThree m=getKemudataByUrl(urlList.get(i).getUrl());
					DownloadManager dam =DownloadManager.getDownloadManager(context, "magazine",null);
					dam.deleteTask(m.getUrl());
					m.setCurrentOperateState(0);
					m.setDel(true);
				    // The file is looked up in the folder of the list the entry came from.
				    FileUtils.deleteFile(new File(Config.keMuData.getKumu2().contains(m)?Env.subjectTwoPath.getPath():Env.subjectThreePath.getPath(),m.getTitle()+".mp4"));
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
		
	}
	/**
	 * Searches the subject two list first and then subject three, and the first entry whose url
	 * equals the argument wins. Entries with null urls are skipped, and null is returned when
	 * nothing matches, including when the argument is null.
	 */
	public static KeMuTwoAndThree getKemudataByUrl(String url){
		List<KeMuTwoAndThree>  kms=Config.keMuData.getKumu2();
		for(KeMuTwoAndThree km:kms){
	    	  if(km.getUrl()!=null&&km.getUrl().equals(url)){
	    		  return km;
	    	  } 
		  }
	    List<KeMuTwoAndThree>  kmss=Config.keMuData.getKumu3();
		  for(KeMuTwoAndThree km:kmss){
	    	  if(km.getUrl()!=null&&km.getUrl().equals(url)){
	    		  return km;
	    	  }
		  }
		  return null;
	}

}
