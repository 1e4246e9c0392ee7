/*
 * Draws a passage body on its own canvas. onDraw walks the text once, collapses [reading] and
 * [line=N] markers to single spaces and counts wrapped lines, then builder lays the result out as
 * HTML with a StaticLayout. Matchers set through setMatcherTagsByQuestionId are flagged when a
 * [line=N] marker matches their start or end line, and are then given the counted line numbers.
 * The same list is published in SatonlineConstant.objMatcherList for other views to read, so it
 * must be set before drawing for any line numbers to be recorded. The nested image getter and
 * download task resolve HTML image sources from assets, a cache file or the network.
 */
package com.brineria.satonline.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义内容TEXTVIEW
 * 
 */
@SuppressLint("DrawAllocation") 
public class CoustomContentTextView extends TextView {

	private final String namespace = "http://www.content-view.example/";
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
	/**
	 * Matchers whose start/end flags and new line numbers onDraw fills in; when null or empty,
	 * that work is skipped.
	 */
	private List<MatcherObjects> matcherList;

	private int startSet = 0;
	private int endSet = 0;
	private String matcherStr = "";
	private QuestionInfoDBUtil mQuestionInfoDBUtil;

	private Fragment fragment;
	/**
	 * Last canvas onDraw received; the handler and the final builder call draw on it.
	 */
	private Canvas mCanvas;
	private DisplayMetrics dm;
	private Canvas currentCanvas;
	/**
	 * Layout from the most recent builder call; getStaticLayoutHight reads its height.
	 */
	private StaticLayout myStaticLayout = null;

	// 收到消息 100 时用当前画布重新绘制文本
	private Handler textHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				String txtStr = (String) msg.obj;
				builder(txtStr, mCanvas);
				break;
			default:
				break;
			}
		}
	};

	public CoustomContentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		// The padding and margin fields still hold their default 0 here, so this is the full
		// display width; the cast requires an Activity context.
		textShowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
				- paddingLeft - paddingRight
				- marginLeft - marginRight;
		tp = new TextPaint();
		tp.setColor(Color.parseColor("#7c8692"));
		tp.setStyle(Paint.Style.FILL);
		// Drawing size follows screen width: 45 at 1080 pixels or more, 35 from 720, 25 below; a
		// 720-wide screen gets 35.
		if (dm.widthPixels >= 1080) {
			tp.setTextSize(45);
		} else if (dm.widthPixels >= 720) {
			tp.setTextSize(35);
		} else {
			tp.setTextSize(25);
		}
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
		this.dm = BaseApp.newInstance().getMetrics();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Only the first canvas drawn while the shared list is empty is added to it.
		if (SatonlineConstant.listCanvas.size() == 0) {
			SatonlineConstant.listCanvas.add(canvas);
		}
		mCanvas = canvas;
		text = getText().toString().trim();
		// 画布显示文字
		if (text != null) {
			int currentnum = 0;
			char[] textCharArray = text.toCharArray();
			float drawedWidth = 0f;
			int length = textCharArray.length;
			txt = "";
			// Both hold the index just past the last reading or line marker; characters below
			// either are skipped, so each recognised marker shows only as the space its '['
			// becomes.
			int startPosition = -1;
			int endPosition = -1;
			for (int i = 0; i < length; i++) {
		        // 防止出现标签替换位置 的字符重复出现
				if (i >= startPosition && i >= endPosition) {
					float charWidth = tp.measureText(textCharArray, i, 1);
					if (textCharArray[i] == '[') {
						// The second test catches the slash form, where the 'r' sits two places
						// after '[' as in [/reading].
						if ((i + 1 < length && textCharArray[i + 1] == 'r')
								|| (i + 2 < length && textCharArray[i + 2] == 'r')) {
							String sLine = "";
							// At most 10 characters are read, enough for the 10-character
							// [/reading]; a partial match resets startPosition to -1 so nothing is
							// skipped.
							for (startPosition = 0; startPosition < 10 && i + startPosition < length; startPosition++) {
								sLine += textCharArray[i + startPosition];
								if (sLine.equals("[reading]")
										|| sLine.equals("[/reading]")) {
									startPosition = i + sLine.length();
									break;
								}
							}
							if (!sLine.equals("[reading]") && !sLine.equals("[/reading]")) {
								startPosition = -1;
							}
							// The '[' itself stays as a space whether or not a marker was
							// recognised.
							textCharArray[i] = ' ';
						} else if (i + 1 < length && textCharArray[i + 1] == 'l') { //[line=1]
							String sLine = "";
							// Stops at the first ']' after '[line='; sLine lengths 8, 9 and 10
							// mean a one-, two- or three-digit number, read from the characters
							// just before the ']', so [line=12] has length 9 and yields "12".
							for (endPosition = 0; endPosition < 10 && i + endPosition < length; endPosition++) {
								sLine += textCharArray[i + endPosition];
								if (sLine.contains("]") && sLine.contains("[line=")) {
									String length1 = "";
									if(sLine.length()==8){
										length1 = String.valueOf(textCharArray[i +  endPosition - 1]);
									}else if(sLine.length()==9){
										String length2 = String.valueOf(textCharArray[i +  endPosition - 2]);
										String length3 = String.valueOf(textCharArray[i +  endPosition - 1]);
										length1 = length2 + length3;
									}else if(sLine.length()==10){
										String length3 = String.valueOf(textCharArray[i +  endPosition - 3]);
										String length4 = String.valueOf(textCharArray[i +  endPosition - 2]);
										String length5 = String.valueOf(textCharArray[i +  endPosition - 1]);
										length1 = length3 + length4 + length5;
									}
									if(!Utility.isEmpty(matcherList)){
										for (MatcherObjects matchObj : matcherList) {
											int line = matchObj.getStartLine();
											// A matcher's start line is compared with N+1, so
											// startLine 5 is flagged by [line=4], while startLine
											// 1 is flagged by [line=1]; end lines are compared
											// with N directly.
											if (line-1 == 0) {
												line = 1;
											}else{
												line = line-1;
											}
											if (line == Integer.parseInt(length1)) {
												matchObj.setStartLinCount(1);
											}
											if (matchObj.getEndLine() == Integer.parseInt(length1)) {
												matchObj.setEndLinCount(1);
											} 
										}
									}
									// Skips the rest of the marker; [line=12] at index 40 sets 49,
									// so indexes 41 through 48 are passed over.
									endPosition = i + sLine.length();
									break;
								}
							}
							if (!(sLine.contains("]") && sLine.contains("[line="))) {
								endPosition = -1;
							}
							textCharArray[i] = ' ';
						}
					}
					String str = String.valueOf(textCharArray[i]);
					txt += str;
					if (textCharArray[i] == '\n') {
						currentnum ++;
						drawedWidth = 0f;
					} else {
						// Wraps to a new counted line when the remaining width of the canvas that builder
						// draws on cannot fit this character; 0 is the drawn width.
						if (canvas.getWidth() - drawedWidth < charWidth) {
							currentnum ++;
							drawedWidth = 0f;
						}
						// Once a flag is set, the matcher's new start and end lines are rewritten
						// with currentnum on every later non-newline character, so they finish at
						// the count reached by the last such character; startLine 1 keeps
						// newStartLine 1 here.
						if(!Utility.isEmpty(matcherList)){
							for (MatcherObjects obj : matcherList) {
								if (obj.getStartLinCount() == 1) {
									if (obj.getStartLine() == 1) {
										obj.setNewStartLine(1);
									} else {
										obj.setNewStartLine(currentnum);
									}
								} 
								if (obj.getEndLinCount() == 1) {
									obj.setNewEndLine(currentnum);
								}
							}
						}
						drawedWidth += charWidth;
					}

				}
			}
			// Draws the collapsed text rather than the raw view text, so recognised markers are
			// not passed to the HTML layout.
			builder(txt, mCanvas);
		}
	}
	/**
	 * Prefers the supplied list and falls back to the database for the question id; either way the
	 * list is also stored in SatonlineConstant.objMatcherList, where the option view reads it.
	 */
	public void setMatcherTagsByQuestionId(String _questionId,
			List<MatcherObjects> _list) {
		if(!Utility.isEmpty(_list)){
			SatonlineConstant.objMatcherList = _list;
			matcherList = _list;
		}else{
			SatonlineConstant.objMatcherList  = mQuestionInfoDBUtil.getMatcherTagsByQuestionId(_questionId);
			matcherList = SatonlineConstant.objMatcherList;
		}
	}

	@SuppressLint("WrongCall") 
	public void setTextFontSize(){
		 // Fixed size 50 for drawing and for the shared fontsize; invalidate makes onDraw redraw
		 // with it.
		 tp.setTextSize(50);
		 SatonlineConstant.fontsize = 50;
		 invalidate();
	}
	/**
	 * Text assembled by onDraw; it is reset at the start of each pass.
	 */
	String txt = "";
	
	/**
	 * Parses message as HTML without an image getter and lays it out at the full canvas width;
	 * save and restore leave the canvas state as it was around the draw.
	 */
	public void builder(String message, Canvas canvas) {
		myStaticLayout = new StaticLayout(Html.fromHtml(message),
				tp, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
				false);
		canvas.save();
		myStaticLayout.draw(canvas);
		canvas.restore();
	}
	
	/**
	 * Returns 0 until builder has run at least once.
	 */
	public int getStaticLayoutHight(){
		return myStaticLayout != null ? myStaticLayout.getHeight() : 0 ;
	}
    
    /**
	 * 返回干净的content
	 * 
	 * @param body
	 * @return
	 */
	@Deprecated
	public String setProblem_content(String body) {
		String result = body;
		if(result.contains("-")){
			if(result.contains("(")){
				if(result.contains("...")){
					String oldContent = result.substring(result.indexOf("("));
					int startLineCount = SatonlineConstant.startLinCount;
					int endLineCount =   SatonlineConstant.endLinCount ;
					String newContent = "Lines "+ startLineCount +"-"+endLineCount+ " " + oldContent;
					return newContent;
				}else if(result.contains("…")){
					String oldContent = result.substring(result.indexOf("("));
					int startLineCount = SatonlineConstant.startLinCount;
					int endLineCount =   SatonlineConstant.endLinCount ;
					String newContent = "In lines "+ startLineCount +"-"+endLineCount+ " " + oldContent;
					return newContent;
				}
			}
		}
		return result;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	@Deprecated
	public static String replaceWord(String input) {
		if (input == null || input.trim().equals("")) {
			return input;
		}

		StringBuffer strBuffer = new StringBuffer();
		// Split and find use the same pattern, runs of three or more letters or '[', so the pieces
		// alternate with the matches in text order.
		String[] unStrs = input.split("[\\[A-Za-z]{3,}");
		Pattern pattern = Pattern.compile("[\\[A-Za-z]{3,}");
		Matcher matcher = pattern.matcher(input);

		int i = 0;

		strBuffer.append(unStrs[0]);
		// 遍历所有匹配的词汇，找到占位符，从unStrs数组中替换回来，目前match词汇按照
		// 在文本中的顺序以及unStrs的数组顺序是一致的

		while (matcher.find()) {
			// Both branches append the match unchanged, so "ab cde f" is rebuilt as "ab " + "cde"
			// + " f".
			if(matcher.group().equals("nbsp")){
				strBuffer.append(matcher.group());
			}else{
				strBuffer.append(matcher.group());
			}
			
			i++;
			// 只要match词汇的元素，多余的不管了，不影响结果
			if (i >= unStrs.length) {
				break;
			}
			strBuffer.append(unStrs[i]);
		}
		input = strBuffer.toString();
		return input;
	}
	
	@Deprecated
	private String[] autoSplit(String content, Paint p, float width) {
		int length = content.length();
		float textWidth = p.measureText(content);
		if (textWidth <= width) {
			return new String[] { content };
		}

		int start = 0, end = 1, i = 0;
		// Slots are sized from the total width; a text 250 wide over width 100 gets 3.
		int lines = (int) Math.ceil(textWidth / width); // 计算行数
		System.out.println("line 计算行数:" + lines);
		String[] lineTexts = new String[lines];
		// end grows one character at a time; when start..end measures wider than width, that span
		// becomes line i and the next line starts at end, and the remainder is stored once end
		// reaches the length.
		while (start < length) {
			if (lineTexts[i] == "\n") {
				lineTexts[i++] = (String) content.subSequence(start, end);
				start = end;
				continue;
			} else if (p.measureText(content, start, end) > width) { // 文本宽度超出控件宽度时
				lineTexts[i++] = (String) content.subSequence(start, end);
				start = end;
			}
			if (end == length) { // 不足一行的文本
				lineTexts[i] = (String) content.subSequence(start, end);
				break;
			}
			end += 1;
		}
		return lineTexts;
	}
	
	/**
	 * 内容图片显示
	 * 
	 *
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {
		/**
		 * Tries the asset named by the part after the last '/', then, for http sources, a cache
		 * file named "pic" plus the source's hash code with .jpg. Bounds are widened by 60 and 80
		 * at 1080 pixels or more, and by 35 from 720. When the file is absent, a download starts
		 * and the still-empty drawable is returned.
		 */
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
							if (dm.widthPixels >= 1080) {
								dra.setBounds(0, 0,
										dra.getIntrinsicWidth() + 60,
										dra.getIntrinsicHeight() + 80);
							} else if (dm.widthPixels >= 720) {
								dra.setBounds(0, 0,
										dra.getIntrinsicWidth() + 35,
										dra.getIntrinsicHeight() + 35);
							} else {
								dra.setBounds(0, 0, dra.getIntrinsicWidth(),
										dra.getIntrinsicHeight());
							}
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

		/**
		 * Runs off the UI thread: fetches with the source and picture name, then decodes the same
		 * cache file the getter checks and sizes it by the same screen-width rules.
		 */
		protected Drawable doInBackground(String... params) {
			AsyncImageLoader.loadNetPic(params);
			File sdcardresult = new File(SatonlineConstant.imgDir, params[1]
					+ ".jpg");
			_dra = Drawable.createFromPath(sdcardresult.getAbsolutePath());
			if (!Utility.isEmpty(_dra)) {
				if (dm.widthPixels >= 1080) {
					_dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 60,
							_dra.getIntrinsicHeight() + 80);
				} else if (dm.widthPixels >= 720) {
					_dra.setBounds(0, 0, _dra.getIntrinsicWidth() + 35,
							_dra.getIntrinsicHeight() + 35);
				} else {
					_dra.setBounds(0, 0, _dra.getIntrinsicWidth(),
							_dra.getIntrinsicHeight());
				}
			}
			return _dra;
		}

		protected void onPostExecute(Drawable result) {

			// Only the superclass runs, so the view is not redrawn here when the image arrives.
			super.onPostExecute(result);
		}
	}
	
}
