/*
 * Draws an answer option whose passage line references are rewritten to the line numbers the
 * content view counted. onDraw passes the view text through setProblem_content, which reads the
 * matcher list in SatonlineConstant.objMatcherList and swaps each matcher's line phrase in through
 * getNewString. builder then renders the HTML with a DynamicLayout. Images come from assets, a
 * cache file or a background download that invalidates the view once it yields a drawable.
 */
package com.brineria.satonline.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.DynamicLayout;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;

import java.io.File;
import java.util.List;

/**
 * 自定义选项TEXTVIEW
 * 
 */
public class CoustomOptionTextView extends TextView {

	private final String namespace = "http://www.option-view.example/";
	private NetworkImageGetter mImageGetter;
	private Paint mPaint = null;
	private float textSize;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private String[] texts = null;
	private float textShowWidth;
	private String text = null;
	private TextPaint tp;
	private Context mContext;
	private int startSet = 0;
	private int endSet = 0;
	private String matcherStr = "";
	@SuppressWarnings("unused")
	public CoustomOptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// 获取自定义属性
		text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		// Custom sizes default to 25 for text, 20 for left padding and margin and 10 for the right
		// ones, so textShowWidth is the display width minus 60, which is 1020 on a 1080-wide
		// screen.
		textSize = attrs.getAttributeIntValue(namespace, "textSize", 25);
		textColor = attrs.getAttributeIntValue(namespace, "textColor",
				R.color.material_content_font);
		paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 20);
		paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 10);
		marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 20);
		marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 10);
		// mPaint only measures characters for line counting; tp, sized by screen width, does the
		// drawing.
		mPaint.setTextSize(textSize);
		mPaint.setColor(textColor);
		textShowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
				- paddingLeft - paddingRight
				- marginLeft - marginRight;
		tp = new TextPaint();
		tp.setColor(Color.parseColor("#7c8692"));
		tp.setStyle(Paint.Style.FILL);
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm.widthPixels >= 1080) {
			tp.setTextSize(45);
		}else if (dm.widthPixels >= 720) {
			tp.setTextSize(35);
		}else {
			tp.setTextSize(25);
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int lineWords = 0;
		text = getText().toString();
		// 设置匹配替换
		text = setProblem_content(text);
		if (text != null) {
			
			char[] textCharArray = text.toCharArray();
			float drawedWidth = 0f;
			int length = textCharArray.length;
			String txt = "";
			for (int i = 0; i < length; i++) {
				float charWidth = mPaint.measureText(textCharArray, i, 1);
				// Newlines only advance lineWords and are left out of txt; HTML parsing treats
				// them as whitespace anyway.
				if (textCharArray[i] == '\n') {
					lineWords++;
					drawedWidth = 0f;
				} else {
					String str = String.valueOf(textCharArray[i]);
					txt += str;
					if (textShowWidth - drawedWidth < charWidth) {
						lineWords++;
						drawedWidth = 0f;
					}
					drawedWidth += charWidth;
				}
			}
			builder(txt, canvas);
		}
	}
	
	/**
	 * Builds a new image getter on each draw and lays out 4 pixels narrower than the canvas;
	 * translate(2, 10) shifts the drawing and is not undone within builder.
	 */
	public void builder(String message, Canvas canvas) {
		mImageGetter = new NetworkImageGetter();
		DynamicLayout myStaticLayout = new DynamicLayout(Html.fromHtml(message,mImageGetter,null),
				tp, canvas.getWidth()-4, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
				true);
		canvas.translate(2, 10);
		myStaticLayout.draw(canvas);
	}
	
	/**
	 * 返回干净的content
	 * 
	 * @param body
	 * @return
	 */
	public String setProblem_content(String body) {
		String result = body;
		// Skips rewriting while the body is exactly the loading placeholder string.
		if(!"正在加载题目……".equals(result)){
			List<MatcherObjects> ListMatcher = SatonlineConstant.objMatcherList;
			StringBuffer newBody = new StringBuffer(body);
			if(!Utility.isEmpty(ListMatcher)){
				for (MatcherObjects matchObj : ListMatcher) {
					// Only matchers that were given both new line numbers are rewritten.
					if(matchObj.getNewStartLine()!=0 && matchObj.getNewEndLine()!=0){
						String mutiStr = "";
						StringBuffer resultStr = new StringBuffer(matchObj.getMatcherStr());
						if(matchObj.getNewStartLine() == matchObj.getNewEndLine()){
							// 1. 替换
							int lineStart = resultStr.toString().toLowerCase().indexOf("line");
							int lineEnd = resultStr.indexOf(matchObj.getEndLine()+"")+((matchObj.getEndLine()+"").length());
							mutiStr = "Line "+matchObj.getNewStartLine();
							resultStr = resultStr.replace(lineStart,lineEnd, mutiStr);
						} else {
							int lineStart = resultStr.toString().toLowerCase().indexOf("line");
							int lineEnd = resultStr.indexOf(matchObj.getEndLine()+"")+((matchObj.getEndLine()+"").length());
							mutiStr = "Lines "+matchObj.getNewStartLine()+"-"+matchObj.getNewEndLine();
							resultStr = resultStr.replace(lineStart,lineEnd, mutiStr);
						}
						// Replaces the first occurrence of the original matcher text in the body,
						// so each rewrite builds on the ones before it.
						newBody = getNewString(matchObj.getMatcherStr()+"", resultStr + "", newBody);
						result = newBody.toString();
					}
				}
			}
		}
		return result;
	}
	
	public static StringBuffer getNewString(String tagStr,String newStr,StringBuffer resultStr){
		// Replaces in place and returns the same buffer, so "ab" in "xaby" with "Q" gives "xQy";
		// when tagStr is absent, an unchanged copy is returned.
		int startOffset = resultStr.indexOf(tagStr);    //查找旧字符串的位置
		if (startOffset == -1) {
			return new StringBuffer(resultStr);
		}
		int length = tagStr.length();
		int endOffset = startOffset + length;
		return resultStr.replace(startOffset, endOffset,  newStr);
	}
	
	
	/**
	 * 内容图片显示
	 * 
	 *
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			String urlsub = source
					.substring(source.lastIndexOf("/") + 1);
			// 首先从assets来取图片
			Drawable dra = AsyncImageLoader.loadAssetsLocalImage(mContext,
					urlsub);
			if (Utility.isEmpty(dra)) {
				// 从网络获取图片
				String picName = "pic" + source.hashCode();
				File file = new File(SatonlineConstant.imgDir, picName
						+ ".jpg");
				if (source.startsWith("http")) {
					if (file.exists()) {
						dra = Drawable.createFromPath(file.getAbsolutePath());
						if (!Utility.isEmpty(dra)) {
							dra.setBounds(0, 0, dra.getIntrinsicWidth(),
									dra.getIntrinsicHeight());
						}
					} else {
						AsyncLoadNetworkPic aysnc = new AsyncLoadNetworkPic(
								dra);
						aysnc.execute(source, picName);
					}
				}
			}
			return dra;
		}
	};

	private final class AsyncLoadNetworkPic extends
			AsyncTask<String, Integer, Drawable> {

		private Drawable _dra;

		public AsyncLoadNetworkPic(Drawable d) {
			_dra = d;
		}

		protected Drawable doInBackground(String... params) {
			AsyncImageLoader.loadNetPic(params);
			File sdcardresult = new File(SatonlineConstant.imgDir, params[1]
					+ ".jpg");
			_dra = Drawable.createFromPath(sdcardresult.getAbsolutePath());
			if (!Utility.isEmpty(_dra)) {
				_dra.setBounds(0, 0, _dra.getIntrinsicWidth(),
						_dra.getIntrinsicHeight());
			}
			return _dra;
		}

		protected void onPostExecute(Drawable result) {

			super.onPostExecute(result);
			// Redraws once a drawable is decoded, which runs onDraw and the image getter again.
			if (result != null) {
				CoustomOptionTextView.this.invalidate();
			}
		}
	}
}
