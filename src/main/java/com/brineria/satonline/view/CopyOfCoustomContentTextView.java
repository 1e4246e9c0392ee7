/*
 * A TextView subclass that draws its own text. onDraw walks the characters, turns the '[' of each
 * [reading], [/reading] and [line=N] marker into a space and leaves out the rest of the marker. It
 * estimates wrapping with the TextPaint tp against the canvas width, then hands the result to
 * builder, which draws it through a StaticLayout. When a marker's N equals the startSet or endSet
 * given to setTextOffset, the estimated line index is written to the static
 * SatonlineConstant.startLinCount or endLinCount, which setProblem_content reads. So setTextOffset
 * has to run before the draw whose line numbers are wanted.
 */
package com.brineria.satonline.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DrawAllocation")
public class CopyOfCoustomContentTextView extends TextView {

    /**
     * The custom attributes are looked up under this exact namespace URI, so a layout must declare
     * them with the same URI or the defaults below apply.
     */
    private final String namespace = "http://www.satonline.cn/";

    /** 画笔对象 */
    private Paint mPaint = null;

    private String[] texts = null;

    /** 要显示的文本信息 */
    private String text = null;

    /** 字体的大小 */
    private float textSize;

    /** 字体的颜色 */
    private int textColor;

    /** 距文字左边的距离 */
    private float paddingLeft;

    /** 距离文字右边的距离 */
    private float paddingRight;

    /** 距离屏幕左边的距离 */
    private float marginLeft;

    /** 距它屏幕右边的距离 */
    private float marginRight;

    private float textShowWidth;

    /**
     * These hold the N of the [line=N] markers whose positions onDraw records; both start at 0, so
     * a [line=0] marker matches until setTextOffset is called.
     */
    private int startSet = 0;
    private int endSet = 0;
    private String matcherStr = "";

    private TextPaint tp;// 构造TextPaint对象，用于后续的StaticLayout的操作

    private QuestionInfoDBUtil mQuestionInfoDBUtil;
    /**
     * Filled by getMatcherTagsByQuestionId from the question database helper.
     */
    private List<MatcherObjects> matcherList;

    /**
     * The context must be an Activity, because the display width is read through its
     * WindowManager; any other Context makes the cast throw ClassCastException.
     */
    public CopyOfCoustomContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // 获取设备相关信息
        DisplayMetrics dm = BaseApp.newInstance().metrics;

        // 取得android默认命名空间的属性值
        text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // 取得自定义命名空间的属性值
        textSize = attrs.getAttributeIntValue(namespace, "textSize", 25);
        textColor = attrs.getAttributeIntValue(namespace, "textColor", R.color.material_content_font);
        // Padding and margin are read as plain integers and default to 0, so textShowWidth is the
        // full display width unless they are set.
        paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
        paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 0);
        marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);

        // 应用属性
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);

        // 获取文字可显示的宽度
        textShowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - paddingLeft
                - paddingRight - marginLeft - marginRight;

        tp = new TextPaint();// 构造TextPaint对象，用于后续的StaticLayout的操作
        tp.setColor(Color.parseColor("#7c8692"));
        tp.setStyle(Paint.Style.FILL);
        // onDraw measures with tp and builder draws with it, so the text on screen uses this fixed
        // size and colour, not the XML values held in mPaint.
        tp.setTextSize(25);
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
    }

    /**
     * 重写该方法以达到使之支持换行的目的
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Zero-based estimate of the line the current character falls on.
        int lineY = 0;
        text = getText().toString();
        String drawed = "";
        float singleWidth = 0;
        float lineWidth = 0;
        if (text == null) return;
        char t[] = text.toCharArray();

        int count = t.length;
        // 已跳过的[reading]标签和[line=]标签的结束位置
        int drop = -1;
        int drop2 = -1;
        boolean stated = false;
        boolean endated = false;
        String tmp;
        for (int i = 0; i < count; i++) {
            // Characters up to drop or drop2, which point at the ']' of the last skipped marker,
            // are left out of drawed, so only the marker's '[' remains, as a space.
            if (i > drop && i > drop2) {
                singleWidth = tp.measureText(t, i, 1);
                if (t[i] == '[') {
                    // An 'r' right after '[' or one place later covers both [reading] and
                    // [/reading].
                    if ((i + 1 < count && t[i + 1] == 'r') || (i + 2 < count && t[i + 2] == 'r')) {
                        String str2 = "";
                        // Scans at most 10 characters, enough for [/reading]; on a match drop
                        // becomes i plus the offset of ']', e.g. [reading] at i = 5 gives drop =
                        // 13.
                        for (drop = 0; drop < 10 && i + drop < count; drop++) {
                            str2 += t[i + drop];
                            if (str2.equals("[reading]") || str2.equals("[/reading]")) {
                                drop += i;
                                break;
                            }
                        }
                        t[i] = ' ';
                    } else if (i + 1 < count && t[i + 1] == 'l') {
                        String str2 = "";
                        for (drop2 = 0; drop2 < 11 && i + drop2 < count; drop2++) {
                            str2 += t[i + drop2];
                            if (str2.contains("]") && str2.contains("[line=")) {
                                // rightjh is the marker's full length, and the digits sit just
                                // before ']': [line=7] gives 8, [line=12] gives 9, [line=123]
                                // gives 10; any other length leaves lineStr empty and sets no
                                // flag.
                                int rightjh = str2.length();

                                // 取出[line=]中的行号
                                String lineStr = "";
                                if (rightjh == 8) {
                                    lineStr = String.valueOf(t[i + drop2 - 1]);
                                } else if (rightjh == 9) {
                                    Object rightjhStr1 = t[i + drop2 - 2];
                                    Object rightjhStr2 = t[i + drop2 - 1];
                                    lineStr = String.valueOf(rightjhStr1) + String.valueOf(rightjhStr2);
                                } else if (rightjh == 10) {
                                    Object rightjhStr1 = t[i + drop2 - 3];
                                    Object rightjhStr2 = t[i + drop2 - 2];
                                    Object rightjhStr3 = t[i + drop2 - 1];
                                    lineStr = String.valueOf(rightjhStr1) + String.valueOf(rightjhStr2)
                                            + String.valueOf(rightjhStr3);
                                }
                                // Integer.parseInt throws NumberFormatException if those
                                // characters are not digits. A flag set here is used in this same
                                // pass, because the '[' is now a space and takes the else branch
                                // below, so the recorded line is the one the marker lands on after
                                // the wrap check.
                                if (!Utility.isEmpty(lineStr) && Integer.parseInt(lineStr) == startSet) {
                                    stated = true;
                                }
                                if (!Utility.isEmpty(lineStr) && Integer.parseInt(lineStr) == endSet) {
                                    endated = true;
                                }
                                // drop2 now points at the ']', so that ']' is not drawn
                                // either.
                                drop2 = i + rightjh - 1;
                                break;
                            }
                        }
                        t[i] = ' ';
                    }
                }

                tmp = String.valueOf(t[i]);
                drawed += tmp;

                // A newline starts a new estimated line with zero width used.
                if (t[i] == '\n') {
                    lineY += 1;
                    lineWidth = 0;
                } else {
                    // Wraps when the remaining width is smaller than the next character, with the paint
                    // and the width that builder draws with, to estimate line numbers; lineY starts at 0.
                    if (canvas.getWidth() - lineWidth < singleWidth) {
                        lineY += 1;
                        lineWidth = 0;
                    }
                    if (stated) {
                        // Static fields are shared by the whole app, so each draw of any such view
                        // overwrites the values from the one before.
                        SatonlineConstant.startLinCount = lineY;
                        stated = false;
                    }
                    if (endated) {
                        SatonlineConstant.endLinCount = lineY;
                        endated = false;
                    }
                    if (t[i] == '&') {
                        t[i] = ' ';
                    }
                    lineWidth += singleWidth;
                }
            }
        }
        // drawed is laid out again by StaticLayout, whose own line breaking decides what is shown.
        builder(drawed, canvas);
    }

    public void getMatcherTagsByQuestionId(String _questionId) {
        matcherList = mQuestionInfoDBUtil.getMatcherTagsByQuestionId(_questionId);
    }

    /**
     * Takes effect on the next onDraw, where [line=N] numbers are compared against these offsets;
     * the method does not itself request a redraw.
     */
    public void setTextOffset(int startOffset, int endOffset, String matcherStr) {
        startSet = startOffset;
        endSet = endOffset;
        this.matcherStr = matcherStr;
        System.out.println("获得行号_startSet:" + startSet + "_endSet:" + endSet + "_matcherStr:" + matcherStr);
    }

    /**
     * The layout wraps at the full canvas width with a line-spacing multiplier of 1.0 and no extra
     * spacing, and draws from the canvas origin between save and restore.
     */
    public void builder(String text, Canvas canvas) {
        // 第三个参数是文字的宽度，如此一来，StaticLayout就能够帮助我们自动换行了
        StaticLayout myStaticLayout = new StaticLayout(text, tp, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // 重点调用这个函数来完成换行
        canvas.save();
        myStaticLayout.draw(canvas);

        // Restores the canvas state saved above.
        canvas.restore();
    }

    // 修改问题题干
    @Deprecated
    public String setProblem_content(String problem_content) {
        if (problem_content.contains("-")) {
            if (problem_content.contains("(")) {
                if (problem_content.contains("...")) {
                    String oldContent = problem_content.substring(problem_content.indexOf("("));
                    int startingLine = SatonlineConstant.startLinCount;
                    int endLine = SatonlineConstant.endLinCount;

                    problem_content = "Lines " + startingLine + "-" + endLine + " " + oldContent;

                } else if (problem_content.contains("…")) {
                    String oldContent = problem_content.substring(problem_content.indexOf("("));
                    int startingLine = SatonlineConstant.startLinCount;
                    int endLine = SatonlineConstant.endLinCount;

                    problem_content = "In lines " + startingLine + "-" + endLine + " " + oldContent;
                }
            }
        }

        return problem_content;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        super.setText(text, type);

    }

    @Deprecated
    public static String replaceWord(String input) {

        // Null, empty or whitespace-only input is returned unchanged.
        if (input == null || input.trim().equals("")) {

            return input;
        }
        // [和连续的3个以上的字母
        StringBuffer strBuffer = new StringBuffer();
        // Matches runs of three or more characters that are letters or '['.
        String regex1 = "[\\[A-Za-z]{3,}";
        // 字符串使用[来分割文字，
        String[] unStrs = input.split(regex1);
        // 分割的字符使用找到所有满足此规则的内容，
        Pattern p = Pattern.compile(regex1);
        Matcher m = p.matcher(input);
        strBuffer.append(unStrs.length > 0 ? unStrs[0] : "");
        int i = 0;

        while (m.find()) {

            if (m.group().equals("nbsp")) {
                // 文字中间出现nbsp，同样补上此单词
                strBuffer.append(m.group());
            } else {
                // 没有出现则补上缺失的字母
                strBuffer.append(m.group());
            }
            i++;
            // Stops once every piece from split has been used; split drops trailing empty strings,
            // so there can be fewer pieces than matches.
            if (i >= unStrs.length) {
                break;
            }
            strBuffer.append(unStrs[i]);
        }
        input = strBuffer.toString();

        return input;
    }

    /** 自动分割文本 **/
    @Deprecated
    private String[] autoSplit(String content, Paint p, float width) {
        // Returns the content as one line if it fits in width; otherwise end grows one character
        // at a time and a line is cut once start..end measures wider than width.
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[] { content };
        }
        System.out.println("--------------content:" + content);

        int start = 0, end = 1, i = 0;
        // The array holds as many lines as the total width needs at the least, e.g. a textWidth of
        // 250 and a width of 100 give 3 slots.
        int lines = (int) Math.ceil(textWidth / width); // 计算行数
        System.out.println("line 计算行数:" + lines);
        String[] lineTexts = new String[lines];
        while (start < length) {
            if (lineTexts[i] == "\n") {
                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
                continue;

            } else if (p.measureText(content, start, end) > width) { // 文本宽度超出控件宽度时
                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
            }

            // When end reaches the last character, whatever is left is stored as the final line.
            if (end == length) { // 不足一行的文本
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }

            end += 1;
        }

        return lineTexts;
    }
}
