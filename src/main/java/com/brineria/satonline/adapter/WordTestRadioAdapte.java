/*
 * Shows the answer options of one multiple-choice question as rows with a letter badge and HTML
 * text, highlights the chosen row, and stores each choice as a letter from A to E in the local
 * score database. The constructor turns a saved answer letter into a selected row.
 * setSelectedButton moves that selection, redraws the list and writes the answer through
 * handlerAnswer. Option HTML is rendered through NetworkImageGetter, which looks for each image in
 * a shared soft-reference cache, then in the app assets, then in local image files, and finally
 * starts AsyncLoadNetworkPic for http sources. Image bounds are enlarged according to the screen
 * width in the app's display metrics.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.TitleOption;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.EstimateScoreDBUtil;
import com.brineria.satonline.view.AsyncImageLoader;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordTestRadioAdapte extends BaseAdapter {
		
	private Activity mActivity;
	private Context context;
	private int currentCountItem;
	View currnetView;
	TextView test_radiobutton_textView;
	private NetworkImageGetter mImageGetter;
	
	/**
	 * A value of -1 means no option is selected; indexes 0 to 4 stand for the letters A to E.
	 */
	private int mSelectedPosition = -1;
	
	private List<TitleOption> radioButtonList = new ArrayList<TitleOption>();
	
	Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	
	/**
	 * Unselected badges are indexed by row position. Because this array has five entries, getView
	 * draws rows only when there are at most five options.
	 */
	private int[] imges = {R.drawable.abefore, R.drawable.bbefore, R.drawable.cbefore, R.drawable.dbefore, R.drawable.ebefore};
	
	String option = "";

	public WordTestRadioAdapte(List<TitleOption> radioButtonList, Context context,  String stuSelectAnswer , ViewPager _pager, int _currentItem,int _currentCountItem,int _paperId,int _sectionId,int _questionId,String _studToken,int _questionType,String _rightAnswer) {
		if (radioButtonList != null) {
			this.radioButtonList = radioButtonList;
		}
		this.context = context;
		
		// The saved letter becomes a row index, for example "C" gives 2; any other letter leaves
		// the selection at -1.
		if(!Utility.isEmpty(stuSelectAnswer)){
			if("A".equals(stuSelectAnswer)){
				mSelectedPosition = 0;
			}else if("B".equals(stuSelectAnswer)){
				mSelectedPosition = 1;
			}else if("C".equals(stuSelectAnswer)){
				mSelectedPosition = 2;
			}else if("D".equals(stuSelectAnswer)){
				mSelectedPosition = 3;
			}else if("E".equals(stuSelectAnswer)){
				mSelectedPosition = 4;
			}
		}
		
		// Uses the field, which falls back to an empty list when the parameter is null.
		for (int i = 0; i < this.radioButtonList.size(); i++) {
			map.put(i, false);
		}
		currentItem = _currentItem;
		currentCountItem = _currentCountItem;
		mEstimateScoreDBUtil = new EstimateScoreDBUtil(context);
		paperId = _paperId;
		sectionId = _sectionId;
		questionId = _questionId;
		studToken = _studToken;
		questionType = _questionType;
		rightAnswer = _rightAnswer;
		
		// NetworkImageGetter and setDrawableBounds read dm, so it must be set before the first
		// getView renders any HTML.
		dm = BaseApp.newInstance().getMetrics();
	}
	
	@Override
	public int getCount() {
		return radioButtonList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder is a field rather than a local variable, so each getView call and setButtonBg
	 * overwrite the same reference.
	 */
	ViewHolder holder = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.word_test_radiobutton, null);
			holder = new ViewHolder();
			holder.word_test_radiobutton_linearLayout = (LinearLayout) convertView.findViewById(R.id.word_test_radiobutton_linearLayout);
			holder.word_test_radiobutton_radioButton = (Button)convertView.findViewById(R.id.word_test_radiobutton_radioButton);
			holder.word_test_radiobutton_textView = (TextView)convertView.findViewById(R.id.word_test_radiobutton_textView);
			// Only the most recently inflated row is kept here.
			currnetView = convertView;
			test_radiobutton_textView = holder.word_test_radiobutton_textView;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// When there are more than five options, rows are returned as inflated, with no badge or
		// text set.
		if(radioButtonList.size() <= 5){
			holder.word_test_radiobutton_radioButton.setBackgroundResource(imges[position]);
			// Unselected rows get grey text. The selected row swaps its badge for the "later"
			// drawable with the same index.
			if(mSelectedPosition != position){
				holder.word_test_radiobutton_textView.setTextColor(Color.parseColor("#7c8692"));
			}else{
				if(mSelectedPosition == 0){
					holder.word_test_radiobutton_radioButton.setBackgroundResource(R.drawable.alater);
				}else if(mSelectedPosition == 1){
					holder.word_test_radiobutton_radioButton.setBackgroundResource(R.drawable.blater);
				}else if(mSelectedPosition == 2){
					holder.word_test_radiobutton_radioButton.setBackgroundResource(R.drawable.clater);
				}else if(mSelectedPosition == 3){
					holder.word_test_radiobutton_radioButton.setBackgroundResource(R.drawable.dlater);
				}else if(mSelectedPosition == 4){
					holder.word_test_radiobutton_radioButton.setBackgroundResource(R.drawable.elater);
				}
			}
			// Html.fromHtml calls the image getter synchronously for each image tag while it
			// parses, so image lookups happen during getView.
			option = radioButtonList.get(position).getOption().trim();	
			
				mImageGetter = new NetworkImageGetter();
				holder.word_test_radiobutton_textView.setText(Html.fromHtml(option, mImageGetter, null));	
				if(position < 100){
					// The stored font setting "1", "2" or "3" gives 15, 20 or 25 sp for both the
					// badge and the text. Any other value leaves the sizes unchanged.
					if(BaseApp.getStoreValue(SatonlineConstant.is_ListRadio).equals("1")){
						holder.word_test_radiobutton_radioButton.setTextSize(15f);
						holder.word_test_radiobutton_textView.setTextSize(15f);
					}else if(BaseApp.getStoreValue(SatonlineConstant.is_ListRadio).equals("2")){
						holder.word_test_radiobutton_radioButton.setTextSize(20f);
						holder.word_test_radiobutton_textView.setTextSize(20f);
					}else if(BaseApp.getStoreValue(SatonlineConstant.is_ListRadio).equals("3")){
						holder.word_test_radiobutton_radioButton.setTextSize(25f);
						holder.word_test_radiobutton_textView.setTextSize(25f);
					}
				}
		}
				
		return convertView;
	}
	
	/**
	 * Publishes the index through the shared constant, redraws every row so the highlight moves,
	 * and then stores the answer.
	 */
	public void setSelectedButton(int position){
		mSelectedPosition = position;	
		SatonlineConstant.ANWER_POSITION = position;
	 	notifyDataSetChanged();
	 	handlerAnswer();
	}
	
	private void setButtonBg(int position){
		holder = (ViewHolder) currnetView.getTag();
		if(mSelectedPosition != position){
			holder.word_test_radiobutton_textView.setTextColor(Color.parseColor("#7c8692"));
		}
	}
	public class ViewHolder{
		public LinearLayout word_test_radiobutton_linearLayout;
		public Button word_test_radiobutton_radioButton;
		public TextView word_test_radiobutton_textView;
	}
	
	private EstimateScoreDBUtil mEstimateScoreDBUtil;
	private int currentItem;
	private int paperId,sectionId,questionId,questionType;
	private String studToken,rightAnswer;
	/**
	 * Nothing is stored while paperId is 0. A selection outside 0 to 4 is written as an empty
	 * answer. A sectionId of 0 selects the overload that has no section argument.
	 */
	private void handlerAnswer(){
		if(paperId != 0){
			String answer = "";
			switch (mSelectedPosition) {
			case 0:
				answer = "A";
				break;
			case 1:
				answer = "B";
				break;
			case 2:
				answer = "C";
				break;
			case 3:
				answer = "D";
				break;
			case 4:
				answer = "E";
				break;
			}
			if (sectionId != 0){
				mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(paperId,sectionId, questionId, studToken, answer, questionType, rightAnswer);
			} else{
				mEstimateScoreDBUtil.insertStudentAnswerDataForGufen(paperId, questionId, studToken, answer, questionType, rightAnswer);
			}
			
		}
	}
	
	private DisplayMetrics dm; 
	//处理异步加载的handler
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	
	/**
	 * Loads imgDir/name.jpg and sizes it the same way as getDrawable. For example, a 100x50 image
	 * on a screen 1080 px wide becomes 170x130, and on a screen 720 px wide it becomes 135x85.
	 */
	private Drawable setDrawableBounds(Drawable _dra, String name) {
		File file = new File(SatonlineConstant.imgDir, name + ".jpg");
		Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
		if (!Utility.isEmpty(drawable)) {
			
			if (dm.widthPixels >= 1080) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 70,
						drawable.getIntrinsicHeight() + 80);
			} else if (dm.widthPixels >= 720) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,
						drawable.getIntrinsicHeight() + 35);
			} else {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			}
		}
		return drawable;
	}
	
	/**
	 * Html.ImageGetter接口的实现类，用于加载
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {

		/**
		 * Lookup order: the soft-reference cache, then an asset named after the last path segment,
		 * then a file under imgDir plus imgCache, then the pic<hash>.jpg file or a background
		 * download for http sources.
		 */
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			// A soft reference can already be cleared, in which case the lookup falls through to
			// the asset step.
			if (AsyncImageLoader.imageCache.containsKey(source)) {
				SoftReference<Drawable> cacheDrawable = AsyncImageLoader.imageCache
						.get(source);
				if (cacheDrawable != null) {
					drawable = cacheDrawable.get();
					if (!Utility.isEmpty(drawable)) {
						if (dm.widthPixels >= 1080) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 70,
									drawable.getIntrinsicHeight() + 80);
						} else if (dm.widthPixels >= 720) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,
									drawable.getIntrinsicHeight() + 35);
						} else {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
						return drawable;
					}
				}
			}
			// For example, ".../img/q1.png" gives the asset name "q1.png".
			String localName = source.substring(source.lastIndexOf("/") + 1);
			drawable = AsyncImageLoader.loadAssetsLocalImage(context,
					localName);
			// Only an asset that loads successfully is added to the cache here.
			if (!Utility.isEmpty(drawable)) {
				if (!AsyncImageLoader.imageCache.containsKey(source)) {
					AsyncImageLoader.imageCache.put(source,
							new SoftReference<Drawable>(drawable));
				}
			} else {
				// The search for the last slash starts at index 49, so the name kept depends on
				// the source URL's layout. With no slash there, the whole source is the name.
				int slashIndex = source.lastIndexOf("/", 49);
				String sdlocalName = slashIndex >= 0 ? source.substring(slashIndex) : "/" + source;
				// The cached file path is imgDir followed by imgCache and then the "/name" part
				// taken above.
				String sdURL = SatonlineConstant.imgDir + SatonlineConstant.imgCache + sdlocalName;
				File filesd = new File(sdURL);
				if (filesd.exists() && sdURL != null) {
					drawable = Drawable.createFromPath(filesd.getAbsolutePath());
					if (!Utility.isEmpty(drawable)) {
						if (dm.widthPixels >= 1080) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 70,
									drawable.getIntrinsicHeight() + 80);
						} else if (dm.widthPixels >= 720) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,
									drawable.getIntrinsicHeight() + 35);
						} else {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
					}
					if (!AsyncImageLoader.imageCache.containsKey(source)) {
						AsyncImageLoader.imageCache.put(source,
								new SoftReference<Drawable>(drawable));
					}
				} else {
					// The name comes from the source's hash code. AsyncLoadNetworkPic saves its
					// download under the same name, so the file.exists branch below finds it on a
					// later call.
					String picName = "pic" + source.hashCode();

					File file = new File(SatonlineConstant.imgDir,
							picName + ".jpg");

					// Sources that do not start with "http" skip this branch, and the drawable
					// stays as it was.
					if (source.startsWith("http")) {
						if (file.exists()) {
							drawable = Drawable
									.createFromPath(file.getAbsolutePath());
							if (!Utility.isEmpty(drawable)) {
								if (dm.widthPixels >= 1080) {
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 70,
											drawable.getIntrinsicHeight() + 80);
								} else if (dm.widthPixels >= 720) {
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 35,
											drawable.getIntrinsicHeight() + 35);
								} else {
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());
								}
							}
						} else {

							// The drawable passed in is still null at this point, so this call
							// returns without an image while the download runs.
							AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic(
									drawable);

							networkPic.execute(source, picName);
							
							
						}
					}
					if (!AsyncImageLoader.imageCache.containsKey(source)) {
						AsyncImageLoader.imageCache.put(source,
								new SoftReference<Drawable>(drawable));
					}
				}
			}
			return drawable;
		}
	}
	
	/**
	 * 在此处操作UI跟图片，这里线程耗时的工作
	 */
	@SuppressWarnings("unused")
	private final class AsyncLoadNetworkPic extends
			AsyncTask<String, Integer, Drawable> {
		private Drawable _dra;
		private String picName = "";
		/**
		 * A two-slot array that holds no values when it is created.
		 */
		private String[] urlParams = null;

		public AsyncLoadNetworkPic(Drawable drawable) {
			_dra = drawable;
			urlParams = new String[2];
		}

		@Override
		protected Drawable doInBackground(String... params) {
			AsyncImageLoader.loadNetPic(params);
			picName = params[1];
			return (!Utility.isEmpty(picName)) ? setDrawableBounds(_dra, params[1])
					: null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (_dra != null) {
				setDrawableBounds(_dra, picName);
				myHandler.sendEmptyMessage(1);
			} else {
				new Thread() {
					@Override
					public void run() {
						AsyncImageLoader.loadNetPic(urlParams);
						setDrawableBounds(_dra, picName);
						myHandler.sendEmptyMessage(1);
					}
				}.start();
			}
		}
	}
}
