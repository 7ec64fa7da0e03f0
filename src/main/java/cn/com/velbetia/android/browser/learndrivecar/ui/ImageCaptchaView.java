package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;

/**
 * Slide captcha asked before a phone code is sent: a picture with a gap (URLConfig.CAPTCHA_IMG)
 * and the missing piece (URLConfig.CAPTCHA_THUMB, an image as high as the picture, transparent
 * but for the piece), fetched under one session cookie. The user slides the piece into the gap;
 * on release its x offset in picture pixels is posted to URLConfig.CAPTCHA_CHECK, which answers
 * JSON with code 0 when it fits. CaptchaListener.onCheck gets the answer and the cookie; a right
 * answer hides the view, a wrong one loads a new captcha. Messages (wrong answer, network error)
 * show under the picture, or after setToastMode go to CaptchaListener.onException.
 */
public class ImageCaptchaView extends LinearLayout {

	public interface CaptchaListener {
		void onCheck(boolean right, String cookie);

		void onClose();

		void onException(String errormsg);
	}

	/**
	 * Connect and read timeouts, in milliseconds.
	 */
	private static final int TIMEOUT = 10000;

	private final ImageView mImage;
	private final ImageView mThumb;
	private final SeekBar mSeekBar;
	private final TextView mHint;
	private CaptchaListener mListener;
	private boolean mToastMode;
	private String mCookie;
	/**
	 * Width of the decoded picture in its own pixels, the unit of the slider's progress; 0 until a
	 * picture loads, which keeps the piece from moving.
	 */
	private int mImageWidth;

	public ImageCaptchaView(Context context) {
		this(context, null);
	}

	public ImageCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.captcha_layout, this, true);
		mImage = (ImageView) findViewById(R.id.iv_captcha);
		mThumb = (ImageView) findViewById(R.id.iv_thumb);
		mSeekBar = (SeekBar) findViewById(R.id.load_bar);
		mHint = (TextView) findViewById(R.id.retry_title);
		findViewById(R.id.refresh_captcha).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getCaptcha();
			}
		});
		findViewById(R.id.login_cancle_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				if (mListener != null) {
					mListener.onClose();
				}
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mImageWidth > 0) {
					// Progress in picture pixels is scaled to screen pixels: a 280 px picture
					// shown 560 px wide moves the piece 200 px at progress 100.
					mThumb.setTranslationX((float) progress * mImage.getWidth() / mImageWidth);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The answer is sent only when the finger lifts, not while sliding.
				check(seekBar.getProgress());
			}
		});
	}

	public void setCaptchaListener(CaptchaListener listener) {
		mListener = listener;
	}

	/**
	 * Messages go to CaptchaListener.onException instead of the line under the picture.
	 */
	public void setToastMode() {
		mToastMode = true;
		mHint.setVisibility(View.GONE);
	}

	/**
	 * Loads a new picture and piece and puts the slider back to the start.
	 */
	public void getCaptcha() {
		// The slider stays disabled until the new picture is shown, so no answer goes out for the
		// old one.
		mSeekBar.setProgress(0);
		mSeekBar.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection img = open(URLConfig.CAPTCHA_IMG, null);
					String cookie = img.getHeaderField("Set-Cookie");
					// Only the first name=value pair is kept, without attributes such as path; no
					// cookie gives an empty string, which open does not send.
					cookie = cookie != null ? cookie.split(";")[0].trim() : "";
					final Bitmap image = BitmapFactory.decodeStream(img.getInputStream());
					// The piece is fetched with the picture's cookie so both come from the same
					// session; the picture is read first.
					final Bitmap thumb = BitmapFactory.decodeStream(open(URLConfig.CAPTCHA_THUMB, cookie).getInputStream());
					// decodeStream returns null for data it cannot decode; this counts as a load
					// failure.
					if (image == null || thumb == null) {
						throw new IllegalStateException("no captcha image");
					}
					final String sessionCookie = cookie;
					// Views are only touched on the UI thread, through post.
					post(new Runnable() {
						@Override
						public void run() {
							mCookie = sessionCookie;
							mImageWidth = image.getWidth();
							mImage.setImageBitmap(image);
							mThumb.setImageBitmap(thumb);
							// The farthest the piece can move and stay on the picture; a piece
							// wider than the picture gives 0.
							mSeekBar.setMax(Math.max(image.getWidth() - thumb.getWidth(), 0));
							mSeekBar.setEnabled(true);
						}
					});
				} catch (Exception e) {
					// After a failure the slider stays disabled until the refresh button loads a
					// captcha again.
					showMessage("验证码加载失败，请检查网络后重试");
				}
			}
		}.start();
	}

	private void check(final int x) {
		// Disabled until answered: a right answer hides the view, a wrong one reloads, a network
		// error enables it again.
		mSeekBar.setEnabled(false);
		// Taken before the thread starts, so the check carries the session of the picture shown.
		final String cookie = mCookie;
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(URLConfig.CAPTCHA_CHECK, cookie);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(("x=" + x).getBytes("UTF-8"));
					out.close();
					// A missing or non-numeric code counts as wrong; a body that is not JSON
					// throws and takes the network error path.
					final boolean right = new JSONObject(readText(conn)).optInt("code", -1) == 0;
					post(new Runnable() {
						@Override
						public void run() {
							if (mListener != null) {
								// The listener hears the answer, with the cookie the check used,
								// before the view is hidden or reloaded.
								mListener.onCheck(right, cookie);
							}
							if (right) {
								setVisibility(View.GONE);
							} else {
								showMessage("验证失败，请重试");
								// getCaptcha also puts the slider back to the start.
								getCaptcha();
							}
						}
					});
				} catch (Exception e) {
					showMessage("网络异常，请稍后重试");
					post(new Runnable() {
						@Override
						public void run() {
							mSeekBar.setEnabled(true);
						}
					});
				}
			}
		}.start();
	}

	private void showMessage(final String message) {
		post(new Runnable() {
			@Override
			public void run() {
				// In toast mode with no listener the message is shown nowhere.
				if (mToastMode) {
					if (mListener != null) {
						mListener.onException(message);
					}
				} else {
					mHint.setVisibility(View.VISIBLE);
					mHint.setText(message);
				}
			}
		});
	}

	private static String readText(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8 whatever the response says.
		return bytes.toString("UTF-8");
	}

	/**
	 * The connection is not opened here, so callers can still set the method and request body.
	 */
	private static HttpURLConnection open(String url, String cookie) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// A null or empty cookie sends no Cookie header.
		if (cookie != null && cookie.length() > 0) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}
}
