/*
 * Base fragment that, in onCreate, sets up an app context, a question database helper and the
 * display width, then calls the subclass hook initOnCreateView. The image helpers try up to three
 * sources in turn: AsyncImageLoader's asset lookup, a file in the image cache directory, then
 * BaseActivity.imageLoader with the URL. zoomImageView applies the same lookup inside a
 * full-screen dialog. setMatcherTagsByQuestionId fills matcherList, and the SatonlineConstant
 * static shares the same list. computeBodyString reads that list while it turns markup tags into
 * spaces and counts wrapped lines, so the list must be set first for line mapping to happen.
 */
package com.brineria.satonline.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.view.AsyncImageLoader;

import java.io.File;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected View contextView;

    /**
     * Null until setMatcherTagsByQuestionId runs; computeBodyString touches it only when
     * Utility.isEmpty reports it non-empty.
     */
    private List<MatcherObjects> matcherList;

    private QuestionInfoDBUtil mQuestionInfoDBUtil;
    /**
     * Full display width in pixels, used by computeBodyString as the width at which a line wraps.
     */
    private int textShowWidth ;
    private Context mContext = null;
    /**
     * Rebuilt with default settings on each computeBodyString call, so widths are measured at the
     * default Paint text size.
     */
    private Paint mPaint = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context must be set before QuestionInfoDBUtil is built from it.
        // BaseActivity.activityInstance must already be non-null here. initOnCreateView runs last
        // so subclasses see these fields ready.
        super.onCreate(savedInstanceState);
        BaseApp.newInstance();
        mContext = BaseApp.context;
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(mContext);
        textShowWidth = BaseActivity.activityInstance.getWindowManager().getDefaultDisplay().getWidth();
        initOnCreateView();
    }

    public void setLocalImage(final ImageView img , String picURL) {
        // lastIndexOf("/", 49) searches backward from index 49, so the name part depends on the
        // URL's prefix being fixed. With no slash there, the whole URL is the name.
        if (picURL == null || "null".equals(picURL)) {
            return;
        }
        int slashIndex = picURL.lastIndexOf("/", 49);
        // Prefixing a slash keeps the name a separate path segment when it is appended to the
        // cache directory.
        String sdlocalName = slashIndex >= 0 ? picURL.substring(slashIndex) : "/" + picURL;
        String sdURL = SatonlineConstant.imgDir+SatonlineConstant.imgCache + sdlocalName;
        File file = new File(sdURL); 
        if(file.exists() && sdURL != null){
            // The cached file is decoded to a Bitmap and wrapped as a Drawable before it is set.
            Bitmap bitmap = AsyncImageLoader.loadDrawableSDImage(sdURL);
            Drawable drawable = AsyncImageLoader.bitmap2Drawable(bitmap);
            img.setImageDrawable(drawable);
        }else if(picURL != null && !"null".equals(picURL)){
            // No cached file, so the network URL goes to the shared loader with the activity's
            // display options.
            BaseActivity.imageLoader.displayImage(picURL,img,BaseActivity.activityInstance.options);
        }
    }

    public void setBitmap(final ImageView img , final String picURL) {

        String localName = picURL.substring(picURL.lastIndexOf("/") + 1);
        String localName_dir =   picURL.substring(picURL.lastIndexOf("/", 49) + 1);  
        // The tag is the bare file name, so other code can check which image a recycled view was
        // asked to show.
        img.setTag(localName);
        Drawable drawable = 
                AsyncImageLoader.loadDrawableForAssetsLocalImage(mContext,localName_dir,
                        new AsyncImageLoader.ImageCallback2() {
                    // A callback with no drawable falls back to the cache-file or network path in
                    // setLocalImage.
                    public void imageLoaded(Drawable imageDrawable) { 
                        if(imageDrawable != null && !"".equals(imageDrawable)){
                            img.setImageDrawable(imageDrawable);
                        }else{
                            setLocalImage(img , picURL );
                        }
                    }
                });
        // A drawable returned at once is set now; otherwise the callback sets it when loading
        // finishes.
        if (drawable != null) {
            img.setImageDrawable(drawable);
        }
    }

    public void zoomImageView(String picURL,Activity mActivity) {
        DisplayMetrics dm = BaseApp.newInstance().metrics;
        View detailView = ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.zoom_image_layout, null);

        // Dialog content is sized to the full screen width and height from the app's display
        // metrics.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels,dm.heightPixels);
        final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
        sel_queray.getWindow().setGravity(Gravity.CENTER);
        sel_queray.setCanceledOnTouchOutside(true);
        sel_queray.addContentView(detailView, params);
        sel_queray.show();

        ImageView zoomImageView = (ImageView) detailView.findViewById(R.id.zoom_image_view);
        LinearLayout bg_layout = (LinearLayout) detailView.findViewById(R.id.linaerlayout_bg_imgeview_id);
        // A touch anywhere on the background layer closes the dialog; returning true consumes the
        // event.
        bg_layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(sel_queray.isShowing()){
                    sel_queray.dismiss();
                }
                return true;
            }
        });
        String localNameDir = picURL.substring(picURL.lastIndexOf("/", 49) + 1);
        // This lookup is synchronous and has no callback, so a miss goes straight to
        // setLocalImage.
        Drawable drawable = AsyncImageLoader.loadAssetsLocalImage2(mActivity,localNameDir);
        if(drawable != null){
            zoomImageView.setImageBitmap(AsyncImageLoader.drawableToBitmap(drawable));
        }else{
            setLocalImage(zoomImageView , picURL);
        }
    }

    /**
     * A non-empty list is used as given; otherwise the list is loaded from the database by
     * question id. Both the field and the static hold the same reference, so flags set later by
     * computeBodyString show through both.
     */
    public void setMatcherTagsByQuestionId(String _questionId, List<MatcherObjects> _list){
        if (!Utility.isEmpty(_list)) {
            SatonlineConstant.objMatcherList = _list;
            matcherList = _list;
        } else {
            SatonlineConstant.objMatcherList = mQuestionInfoDBUtil.getMatcherTagsByQuestionId(_questionId);
            matcherList = SatonlineConstant.objMatcherList;
        }
    }

    /**
     * Returns the text with each [reading], [/reading] or [line=N] tag reduced to one space. Along
     * the way it counts lines, adding one per '\n' and one per width overflow, and records those
     * line numbers in the flagged matcher objects. j and k hold the first index after the tag
     * being skipped, or -1 when no tag is being skipped. Example: "ab[reading]cd" gives j=11 at
     * i=2, so i=3..10 are skipped and the result is "ab cd".
     */
    public String computeBodyString(String text) {
        mPaint = new Paint();	
        String txt = "";
        if(text == null){
            return txt;
        }

        char[] textCharArray = text.toCharArray();
        float drawedWidth = 0f;
        int lineCount = 0;

        int size = textCharArray.length;

        int j = -1;
        int k = -1;

        for(int i = 0;i < size; i++ ){
            // Characters inside a tag matched earlier are skipped entirely: they are not appended,
            // measured or counted.
            if(i >= j && i >=k ){
                float charWidth = mPaint.measureText(textCharArray, i, 1);
                if(textCharArray[i] == '['){
                    // The characters after '[' are only read while they lie within the array.
                    if((i + 1 < size && textCharArray[i+1] == 'r') || (i + 2 < size && textCharArray[i+2] == 'r')){
                        String readingText = "";
                        for(j = 0;j < 10 && i + j < size;j++){
                            readingText += textCharArray[i+j];
                            if(readingText.equals("[reading]") || readingText.equals("[/reading]")){
                                // On a match, j becomes the first index after the tag. For
                                // example, "[reading]" found at i=5 gives j=5+9=14.
                                j = i + readingText.length();
                                break;
                            }
                        }
                        // With no match, the scan reused j as a counter, so it is reset to -1 to
                        // stop later characters from being skipped.
                        if(!readingText.equals("[reading]") && !readingText.equals("[/reading]")){
                            j = -1;
                        }
                        // The '[' of any candidate tag becomes a space, even when the full tag did
                        // not match.
                        textCharArray[i] = ' ';
                    }else if(i + 1 < size && textCharArray[i+1] == 'l'){
                        String readingText = "";
                        for(k = 0;k < 10 && i + k < size; k++){
                            readingText += textCharArray[i+k];
                            // The tag length gives the digit count: 8, 9 or 10 characters mean 1,
                            // 2 or 3 digits before ']'. Example: "[line=12]" has length 9 and ']'
                            // at i+8, so the digits are at i+6 and i+7, giving "12".
                            if(readingText.contains("]") && readingText.contains("[line=")){
                                String line_1 = "";
                                int rLength = readingText.length();
                                if(rLength == 8){
                                    line_1 = String.valueOf(textCharArray[i+k-1]);
                                }else if(rLength == 9){
                                    String firstChar = String.valueOf(textCharArray[i+k - 2]);
                                    String secondChar = String.valueOf(textCharArray[i+k - 1]);
                                    line_1 = firstChar+secondChar;
                                }else if(rLength == 10){
                                    String firstChar = String.valueOf(textCharArray[i+k - 3]);
                                    String secondChar = String.valueOf(textCharArray[i+k - 2]);
                                    String thirdChar = String.valueOf(textCharArray[i+k - 1]);
                                    line_1 = firstChar+secondChar+thirdChar;
                                }

                                if (!Utility.isEmpty(matcherList)) {
                                    for (MatcherObjects obj : matcherList) {
                                        // A tag [line=N] flags objects whose start line is N+1, or
                                        // 1 when N is 1, and whose end line is N. line_1 must be
                                        // digits, or parseInt throws NumberFormatException.
                                        if ((obj.getStartLine() - 1) == 0) {
                                            if (1 == Integer.parseInt(line_1)) {
                                                obj.setStartLinCount(1);
                                            }
                                        } else {
                                            if ((obj.getStartLine()-1) == Integer.parseInt(line_1)) {
                                                obj.setStartLinCount(1);
                                            }
                                        }

                                        if (obj.getEndLine() == Integer
                                                .parseInt(line_1)) {
                                            obj.setEndLinCount(1);
                                        }
                                    }
                                }
                                // Moves k past the whole tag so the outer loop skips its remaining
                                // characters.
                                k = i + rLength;
                                break;
                            }
                        }
                        // Same reset as for j: with no match, k is only a leftover loop counter.
                        if(!(readingText.contains("]") && readingText.contains("[line="))){
                            k = -1;
                        }
                        textCharArray[i] = ' ';
                    }
                }
                String singleVal = String.valueOf(textCharArray[i]);
                txt += singleVal;

                if(textCharArray[i] == '\n'){
                    lineCount++;
					drawedWidth=0;
                }else{
                    // Wrap happens when the remaining width is smaller than this character.
                    // Example: width 720, drawn 715, char 8 gives 5 < 8, so lineCount rises and
                    // the character starts the new line at width 8.
                    if(textShowWidth - drawedWidth < charWidth){
                        lineCount ++;
                        drawedWidth = 0;

                    }

                    // Each flagged object gets its new line set from the current lineCount at each
                    // non-newline character while its flag reads 1. A start line of 1 stays at 1.
                    if (!Utility.isEmpty(matcherList)) {
                        for (MatcherObjects obj : matcherList) {

                            if (obj.getStartLinCount() == 1) {
                                if (obj.getStartLine() == 1) {
                                    obj.setNewStartLine(1);
                                } else {
                                    obj.setNewStartLine(lineCount);
                                }
                            }

                            if (obj.getEndLinCount() == 1) {
                                obj.setNewEndLine(lineCount);
                            }

                        }
                    }
                    drawedWidth += charWidth;
                }	
            }
        }
        return txt;

    }

    /**
     * Called at the end of onCreate, before any view is inflated, so subclass setup here cannot
     * rely on contextView.
     */
    protected abstract void initOnCreateView();
}
