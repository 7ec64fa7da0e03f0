/*
 * Opens a full-screen, zoomable image viewer on a black background for the path passed in the
 * "imagePath" extra. A tap on the view closes it with a custom exit animation. The path follows
 * the same rule as the exercise screen: a path under Env.questionUpdateOnlineMediaPath is a file,
 * and any other path is an asset name with its first character dropped.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageShowActivity extends Activity{
	
	private PhotoView photoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoView = new PhotoView(this);
		photoView.setBackgroundColor(Color.BLACK);
		setContentView(photoView);
		
		photoView.setImageBitmap(getBitmap());
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
				overridePendingTransition(R.anim.sham_translate, R.anim.zoom_fade_out);
			}
		});
	}
	
	/**
	 * Returns null if opening or decoding throws an IOException, and the PhotoView then shows no
	 * image.
	 */
	private Bitmap getBitmap(){
		Bitmap bitmap = null;
		String imagePath = getIntent().getStringExtra("imagePath");
		InputStream inputStream = null;
		try{
			if(imagePath.contains(Env.questionUpdateOnlineMediaPath.getAbsolutePath())){
				inputStream=new FileInputStream(new File(imagePath));
				bitmap = BitmapFactory.decodeStream(inputStream);
			}else{
				inputStream = getAssets().open(imagePath.substring(1));
				bitmap = BitmapFactory.decodeStream(inputStream);
			}
		}catch(IOException ex){
			ex.printStackTrace();
		}
		
		return bitmap;
	}
}
