/*
 * Shows error papers as expandable groups, with each paper's error sections as child rows. A group
 * row shows the paper name and an add or minus icon that follows the expansion state. A child row
 * shows "Section_" followed by the section number. Each view is inflated anew per call, and no
 * click handling is set up.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.ErrorPaperInfo;
import com.dravotra.iteach.app.ability.model.ErrorSectionInfo;
import com.brineria.satonline.R;
import com.brineria.satonline.db.QuestionInfoDBUtil;

import java.util.List;

public class ZhengTiTopicErrorExpandableListAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	
    /**
     * Group i is paperList.get(i), and its rows come from that paper's getErrorSectionList().
     */
    private List<ErrorPaperInfo> paperList;
	
	private ImageView zt_add;
	private TextView zt_title;
    private LinearLayout zt_commen_parrnt_progressBar;
    
    private LinearLayout zt_zhongyao_parrnt_progressBar;
    private LinearLayout zt_zhongyao_son_progressBar;
    
	private TextView zt_son_smalltitle;
    private ImageView zt_commen_son_dotext;
    private LinearLayout zt_commen_son_progressBar;
    
    private QuestionInfoDBUtil mQuestionInfoDBUtil ;
	
	public ZhengTiTopicErrorExpandableListAdapter(Context context, List<ErrorPaperInfo> paperList) {
		this.context = context;
		this.paperList = paperList;
		
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return paperList.get(groupPosition).getErrorSectionList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		// A fresh layout per call means convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.error_zhengti_common_son, null);
		zt_commen_son_dotext = (ImageView) view.findViewById(R.id.zt_commen_son_dotext);
		
		zt_son_smalltitle = (TextView) view.findViewById(R.id.zt_son_smalltitle);
		zt_commen_son_progressBar = (LinearLayout) view.findViewById(R.id.zt_commen_son_progressBar);
		zt_zhongyao_son_progressBar = (LinearLayout) view.findViewById(R.id.zt_zhongyao_son_progressBar);
		
		ErrorSectionInfo section = (ErrorSectionInfo)paperList.get(groupPosition).getErrorSectionList().get(childPosition);
		// The number is appended directly, so section 3 shows as "Section_3".
		zt_son_smalltitle.setText("Section_"+section.getSectionNum());
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The section list's size. A paper with no sections gets no child rows.
		int sonSize = paperList.get(groupPosition).getErrorSectionList().size();
		return sonSize;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return paperList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Both branches give the list's size, so an empty list yields 0 groups.
		int s = 0;
		if(paperList.size() != 0)
			s = paperList.size();
		return s;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.error_zhengti_commom_parent, null);
		zt_add = (ImageView) view.findViewById(R.id.zt_add);
		
		zt_title = (TextView) view.findViewById(R.id.zt_title);
		zt_commen_parrnt_progressBar = (LinearLayout) view.findViewById(R.id.zt_commen_parent_progressBar);
	    zt_zhongyao_parrnt_progressBar = (LinearLayout) view.findViewById(R.id.zt_zhongyao_parent_progressBar);
	   
        // The indicator follows the expansion state the list passes in: minus when open, add when
        // closed.
        if(isExpanded){
        	zt_add.setBackgroundResource(R.drawable.minus);
        }else{
        	zt_add.setBackgroundResource(R.drawable.add);
        }
        
        zt_title.setText(paperList.get(groupPosition).getPaperName());
			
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
