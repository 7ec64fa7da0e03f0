/*
 * Draws a line chart of integer values as a custom View. init stores the values in reverse order
 * and builds the paints. onDraw returns at once without data; otherwise it draws the vertical
 * guide lines, then the polyline with value labels and a gradient fill under it, and last the
 * point circles so they sit on top. Points are spaced with pixels apart, starting half of
 * interval_left_right from the left. Each value is scaled against a fixed top of 110 over the
 * height minus margin_bottom, and gaps and text sizes derive from tb.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

 public class FreedomLineChar extends View {
	/** 细线颜色 */
	private int fineLineColor = 0x66FFFFFF;
	/** 蓝色Path 和 线 和文字 颜色 */
	private int blueLineColor = 0xFFFFFFFF;
	/** 橙色颜色 */
	private int orangeLineColor = 0xFFFFFFFF;
	private Paint paint_date, paint_brokenLine, paint_dottedline;
	private Paint framPanint;
	private float interval_left, margin_bottom, dotted_text;
	/** 左右 上下 空隙 间隔 */
	private float interval_left_right;
	/**
	 * Horizontal distance in pixels between neighbouring points and between guide lines.
	 */
	private float with;
	private List<Integer> milliliter;

	private Context context;
	private Path path;
	/** 单位 */
	private float tb;
	
	private Bitmap bitmap_point;
	/**
	 * Index of the first nonzero value, set by delZero.
	 */
	private int time_index;

	/**
	 * The list goes straight to init; with a null or empty list nothing is set up and onDraw draws
	 * nothing.
	 */
	public FreedomLineChar(Context context, List<Integer> List, float with) {
		super(context);
		this.context = context;
		this.with = with;
		this.init(List);

	}
	
	public float getDotted_text() {
		return dotted_text;
	}

	public void setDotted_text(float dotted_text) {
		this.dotted_text = dotted_text;
	}

	public void init(List<Integer> List) {

		if (List == null || List.size() == 0) {
			return;
		}
		// 数据倒序保存
		milliliter = new ArrayList<Integer>();
		// Example: input [a, b, c] is stored as [c, b, a], so the last input value is drawn
		// leftmost.
		for(int i = List.size() - 1; i >= 0; i-- ) {
			milliliter.add(List.get(i));
		}

		tb = getResources().getDimension(R.dimen.historyscore_tb);

		interval_left_right = tb * 3.3f; // 左右 间隔
		interval_left = tb * 0.5f; // 上间隔
		// With tb = 10: interval_left_right is 33, so the first point sits at x = 16.5, and
		// margin_bottom is 16.
		margin_bottom = 8 * tb * 2 / 10; // 下线间隔

		paint_date = new Paint();
		paint_date.setStrokeWidth(tb * 0.1f); // 这个笔 画字 的粗 度
		paint_date.setTextSize(tb * 0.1f); // 画笔 中字体 大小
		paint_date.setColor(blueLineColor);

		paint_brokenLine = new Paint();
		paint_brokenLine.setStrokeWidth(tb * 0.1f);
		paint_brokenLine.setColor(blueLineColor);
		paint_brokenLine.setAntiAlias(true);

		paint_dottedline = new Paint();
		paint_dottedline.setStyle(Paint.Style.STROKE);
		paint_dottedline.setColor(fineLineColor);

		framPanint = new Paint();
		framPanint.setAntiAlias(true);
		framPanint.setStrokeWidth((float) 2);

		path = new Path();

		// The bitmap itself is never drawn; its width only offsets the value labels in
		// drawBrokenLine.
		bitmap_point = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_point_blue);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Returns the run from the first to the last nonzero value, keeping zeros between them, and
	 * records its start in time_index. Example: [0, 3, 0, 5, 0] gives [3, 0, 5] with time_index 1.
	 * An all-zero list leaves both bounds at 0 and returns only its first element; an empty list
	 * returns an empty one.
	 */
	public List<Integer> delZero(List<Integer> milliliter) {
		List<Integer> milliliters = new ArrayList<Integer>();
		int sta = 0;
		int end = 0;
		for (int i = 0; i < milliliter.size(); i++) {
			if (milliliter.get(i) != 0) {
				sta = i;
				break;
			}
		}

		for (int i = milliliter.size() - 1; i >= 0; i--) {
			if (milliliter.get(i) != 0) {
				end = i;
				break;
			}
		}
		for (int i = 0; i < milliliter.size(); i++) {
			if (i >= sta && i <= end) {
				milliliters.add(milliliter.get(i));
			}
		}
		time_index = sta;
		return milliliters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (milliliter == null || milliliter.size() == 0) {
			return;
		}
		drawStraightLine(canvas);
		drawBrokenLine(canvas);
		drawCircle(canvas);

	}

	/** 画直线 */
	public void drawStraightLine(Canvas canvas) {
		// Always ten lines, whatever the data count, at the same x positions as points 0 to 9 and
		// spanning the full height.
		for (int beat = 0; beat < 10; beat++) {
			paint_dottedline.setColor(fineLineColor);
			canvas.drawLine(with * beat + interval_left_right / 2, 0,
					with * beat + interval_left_right / 2, this.getHeight(),
					paint_dottedline);
		}

	}

	/** 画折线 */
	public void drawBrokenLine(Canvas canvas) {

		float highest = 110;
		// Pixels per unit of value: v is drawn at y = height - margin_bottom - v * conversion +
		// tb; e.g. height 226, margin_bottom 16, tb 10 and v 55 give 210 - 105 + 10 = 115.
		float conversion = (this.getHeight() - margin_bottom) / highest;
		DecimalFormat df = new DecimalFormat("#0");

		// The shader spans the current height, so it is rebuilt on each draw; it fades the fill
		// from fairly opaque white at the top to almost transparent at the bottom.
		Shader mShader = new LinearGradient(0, 0, 0, this.getHeight(),
				new int[] { Color.argb(100, 255, 255, 255),
						Color.argb(45, 255, 255, 255),
						Color.argb(1, 255, 255, 255) }, null, Shader.TileMode.CLAMP);
		framPanint.setShader(mShader);
		
		

		int len = milliliter.size();
		float x1, y1, x2, y2, y, y11;
		path.reset();
		path.moveTo(interval_left_right / 2, (this.getHeight() - margin_bottom)
		 - milliliter.get(0) * conversion - 10);
		// A single value gets no line or fill here; drawCircle draws its dot and label.
		if (len == 1) {
			x1 = interval_left_right / 2;
			y1 = (this.getHeight() - margin_bottom) - milliliter.get(0)
					* conversion + tb;
		} else {
			for (int i = 0; i < len - 1; i++) {
				x1 = with * i + interval_left_right / 2;
				y1 = (this.getHeight() - margin_bottom)
						- milliliter.get(i) * conversion + tb;
				y = (float) milliliter.get(i);
				x2 = with * (i + 1) + interval_left_right / 2;
				y2 = (this.getHeight() - margin_bottom)
						- milliliter.get(i + 1) * conversion + tb;
				y11 = (float)milliliter.get(i + 1);
				paint_date.setColor(orangeLineColor);
				paint_date.setStrokeWidth(tb * 0.2f);
				paint_date.setTextSize(tb * 1f);
				
				// 画文字
				if (i == 0) {
					canvas.drawText(df.format(y), x1 - bitmap_point.getWidth() / 3, y1 - bitmap_point.getWidth() / 2, paint_date);
				}
				canvas.drawText(df.format(y11), x2 - bitmap_point.getWidth() / 3, y2 - bitmap_point.getWidth() / 2, paint_date);
				 
				// 画线
				canvas.drawLine(x1, y1, x2, y2,paint_brokenLine);
				
				// 实例化路径 线才有阴影图
				path.lineTo(x1, y1);
				// On the last segment the path goes down to the bottom edge, back to the first x,
				// closes, and is filled with the gradient.
				if (i == milliliter.size() - 2) {
					path.lineTo(x2, y2);
					path.lineTo(x2, this.getHeight());
					path.lineTo(interval_left_right / 2, this.getHeight());
					path.close();
					//画图的阴影
					canvas.drawPath(path, framPanint);
				}
			}
		}

		// paint_date's colour is switched back here; the next pass sets orangeLineColor again
		// before any text.
		paint_date.setColor(fineLineColor);
	}
	
		
	
	

	/** 画圆 */
	public void drawCircle(Canvas canvas) {
		int len = milliliter.size();
		float x1, y1, x2, y2, y, y11;
		float highest = 110;
		// Same scale as drawBrokenLine, so the circles land on the line's vertices.
		float conversion = (this.getHeight() - margin_bottom) / highest;
		float milliliter_1 = (float) milliliter.get(0) ;
		DecimalFormat df = new DecimalFormat("#0");
		 paint_brokenLine.setTextSize(tb * 1f);
		// The single-value case also draws the label, since drawBrokenLine labels nothing for one
		// point.
		if (len == 1) {
			 x1 = interval_left_right / 2;
			 y1 = (this.getHeight() - margin_bottom)
					- milliliter.get(0) * conversion + tb;
			 canvas.drawText(df.format(milliliter_1), x1 - UIUtils.dip2px(context, 4f),  y1 - UIUtils.dip2px(context, 8f),
					paint_brokenLine);
			 paint_brokenLine.setStyle(Paint.Style.FILL);
			 paint_brokenLine.setColor(0xFFFFFFFF);
			canvas.drawCircle(x1, y1, UIUtils.dip2px(context, 4f), paint_brokenLine);
			 paint_brokenLine.setStyle(Paint.Style.STROKE);
			 paint_brokenLine.setColor(0xFFFFFFFF);
			canvas.drawCircle(x1, y1, UIUtils.dip2px(context, 4f), paint_brokenLine);
		}else {
			for (int i = 0; i < len - 1; i++) {
				x1 = with * i + interval_left_right / 2;
				y1 = (this.getHeight() - margin_bottom)
						- milliliter.get(i) * conversion + tb;
				
				x2 = with * (i + 1) + interval_left_right / 2;
				y2 = (this.getHeight() - margin_bottom)
						- milliliter.get(i + 1) * conversion + tb;
			
				 // Each point gets a filled circle and then an outline of the same 4dp radius.
				 // Point i is drawn on pass i and the last point on the final pass.
				 // paint_brokenLine is left in STROKE style afterwards.
				 paint_brokenLine.setStyle(Paint.Style.FILL);
				 paint_brokenLine.setColor(0xFFFFFFFF);
				canvas.drawCircle(x1, y1, UIUtils.dip2px(context, 4f), paint_brokenLine);
				if (i == milliliter.size() - 2) {
					canvas.drawCircle(x2, y2, UIUtils.dip2px(context, 4f),paint_brokenLine);
				}
				paint_brokenLine.setStyle(Paint.Style.STROKE);
				 paint_brokenLine.setColor(0xFFFFFFFF);
				canvas.drawCircle(x1, y1, UIUtils.dip2px(context, 4f), paint_brokenLine);
				if (i == milliliter.size() - 2) {
					canvas.drawCircle(x2, y2, UIUtils.dip2px(context, 4f), paint_brokenLine);
				}
			}
		}
	}

	/** 画日期 */
	public void drawDate(Canvas canvas) {
		// Builds one MM-dd label per value, the i-th being i + 1 days after the current date, and
		// draws it at x = i * interval_left_right on the bottom edge.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		String da[] = new String[milliliter.size()];
		for (int i = 0; i < milliliter.size(); i++) {
			calendar.add(calendar.DATE, 1); // 把当前的时间加一天
			date = calendar.getTime();
			da[i] = dateFormat.format(date).toString();
		}

		for (int i = 0; i < milliliter.size(); i++) {
			paint_date.setStrokeWidth(tb * 2.8f);
			canvas.drawText(da[i], i * interval_left_right, this.getHeight(),
					paint_date);
		}

	}

}
