/*
 * Shows a list of KnowledgeConfigBean groups as an expandable list, with each group's
 * getKnowledgeConfigBeans() entries as its rows. Both group and child rows show a shortened name
 * and add a TextView with the node's error count to their indicator container. Views are inflated
 * fresh on every call, so each container holds exactly one count label. A group's action icon
 * calls the database helper with the stored token and then opens KnowledgeTrainAnswerActivity with
 * that group's name and dimension id.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;

import java.util.List;

public class WrongTopicListAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	
	/**
	 * Group i is knowledgeList.get(i), and its rows are that bean's nested list. There is no
	 * deeper redirection as in the tree adapter.
	 */
	private List<KnowledgeConfigBean> knowledgeList;
	
	/**
	 * These widget fields are reassigned on every get*View call and only read within that call.
	 */
	private ImageView practice_add;
	private TextView practice_title;
    private ImageView practice_commen_parent_dotext;
    
    private LinearLayout practice_zhongyao_parrnt_progressBar;
    private LinearLayout practice_zhongyao_son_progressBar;
    
	private TextView practice_son_smalltitle;
    private ImageView practice_commen_son_dotext;
    
    private QuestionInfoDBUtil mQuestionInfoDBUtil ;
	
	public WrongTopicListAdapter(Context context, List<KnowledgeConfigBean> knowledgeList) {
		this.context = context;
		this.knowledgeList = knowledgeList;
		
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return knowledgeList.get(groupPosition).getKnowledgeConfigBeans().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		// A new row is inflated each time and convertView is ignored, so the count label below is
		// the only view added to the container.
		View view = LayoutInflater.from(context).inflate(R.layout.practice_common_son, null);
		// The group row's icon is set in getGroupView from isExpanded.
		
		practice_son_smalltitle = (TextView) view.findViewById(R.id.practice_son_smalltitle);
		practice_commen_son_dotext = (ImageView) view.findViewById(R.id.practice_commen_son_dotext);
	
		practice_zhongyao_son_progressBar = (LinearLayout) view.findViewById(R.id.practice_zhongyao_son_progressBar);
	
		KnowledgeConfigBean knowledgeConfigBean =
				(KnowledgeConfigBean) knowledgeList.get(groupPosition).getKnowledgeConfigBeans().get(childPosition);
		
		String demeo = knowledgeConfigBean.getName();
		// Names over four characters become their first four plus "...", so "Geometry" shows as
		// "Geom...". Null or empty names are left as they are.
		if (!Utility.isEmpty(demeo)) {
			if (demeo.length() > 4) {
				String smalltitle = demeo.substring(0, 4);
				demeo = smalltitle + "...";
			}
		}
		practice_son_smalltitle.setText(demeo);
		practice_commen_son_dotext.setBackgroundResource(R.drawable.practice_selector);
		// The error count is shown followed by a fixed suffix, so 5 displays as "5" plus that
		// suffix.
		int wrongNum = knowledgeConfigBean.getErrorNum();
		
		TextView WrongNumView = new TextView(context);
		WrongNumView.setText(String.valueOf(wrongNum)+"题");
		WrongNumView.setTextColor(context.getResources().getColor(R.color.gray_training));
		// TextView.setTextSize with a bare float uses scaled pixels, so 17 follows the user's
		// font-size setting.
		WrongNumView.setTextSize(17);
		practice_zhongyao_son_progressBar.addView(WrongNumView);
		 
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The row count is the nested list's size. An empty nested list gives 0, so getChildView
		// is never asked for that group.
		return knowledgeList.get(groupPosition).getKnowledgeConfigBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return knowledgeList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return knowledgeList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.practice_commom_parent, null);
		practice_add = (ImageView) view.findViewById(R.id.practice_add);
		
		practice_title = (TextView) view.findViewById(R.id.practice_title);
	    practice_commen_parent_dotext = (ImageView) view.findViewById(R.id.practice_commen_parent_dotext_img);
	    
	    practice_zhongyao_parrnt_progressBar = (LinearLayout) view.findViewById(R.id.practice_zhongyao_parent_progressBar);
	   
        if(isExpanded){
        	practice_add.setBackgroundResource(R.drawable.minus);
        }else{
        	practice_add.setBackgroundResource(R.drawable.add);
        }
        
        practice_commen_parent_dotext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This helper call keyed by the stored token finishes before the activity is
				// started.
				mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
				
				Intent intent = new Intent();
				intent.putExtra("TYPE", "1");
				intent.putExtra("NAME",knowledgeList.get(groupPosition).getName());
				intent.setClass(context, KnowledgeTrainAnswerActivity.class);
				// The dimension id is turned into a String by concatenation before it is put into
				// the intent.
				intent.putExtra("DEMENID",knowledgeList.get(groupPosition).getDemenId() + "");
				intent.putExtra("currentShiftType", "2");
				context.startActivity(intent);
			}
		});
        
        String title = knowledgeList.get(groupPosition).getName();
        // Names longer than two characters are shortened to their first two.
        if (title != null && title.length() > 2) {
        	title = title.substring(0, 2);
        }
		practice_title.setText(title);
		
	    practice_commen_parent_dotext.setBackgroundResource(R.drawable.practice_selector);
	    
	    // The group's own error count is added as a single label in the parent container,
	    // formatted the same way as child rows.
	    int wrongNum = knowledgeList.get(groupPosition).getErrorNum();
		
		TextView WrongNumView = new TextView(context);
		WrongNumView.setText(String.valueOf(wrongNum)+"题");
		WrongNumView.setTextColor(context.getResources().getColor(R.color.gray_training));
		WrongNumView.setTextSize(17);
		practice_zhongyao_parrnt_progressBar.addView(WrongNumView);
	    
        return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
