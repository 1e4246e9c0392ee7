/*
 * Shows a knowledge tree as a two-level expandable list, with each direct child of knowledgeTree
 * as a group and that group's children as rows. When a group's first child has the display text
 * "0", its rows come from that child's own children instead, and getChildrenCount and getChildView
 * apply the same rule so the row count matches the rows built. Every group or child view is
 * inflated fresh and shows a shortened name plus one icon per importance degree and one per
 * ability degree. Tapping a group's action icon calls the database helper with the stored token
 * and then opens KnowledgeTrainAnswerActivity for that group's dimension.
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

import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;

public class WrongTopicExpandableListAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	
	/**
	 * Root node of the tree. Only its child list is read, and group positions index straight into
	 * it.
	 */
	private KnowledgeDimensionTreeSet knowledgeTree;
	
	/**
	 * These widget fields hold the views of whichever row was built last. Each get*View call
	 * reassigns them right after inflating and uses them only within that call, so they carry
	 * nothing from one row to the next.
	 */
	private ImageView practice_add;
	private TextView practice_title;
    private LinearLayout practice_commen_parrnt_progressBar;
    private ImageView practice_commen_parent_dotext;
    
    private LinearLayout practice_zhongyao_parrnt_progressBar;
    private LinearLayout practice_zhongyao_son_progressBar;
    
	private TextView practice_son_smalltitle;
    private ImageView practice_commen_son_dotext;
    private LinearLayout practice_commen_son_progressBar;
    
    /**
     * Created once in the constructor. It is used only by the group click listeners, which may
     * fire long after the row was built.
     */
    private QuestionInfoDBUtil mQuestionInfoDBUtil ;
	
	public WrongTopicExpandableListAdapter(Context context, KnowledgeDimensionTreeSet konwledgeTree) {
		this.context = context;
		this.knowledgeTree = konwledgeTree;
		
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((KnowledgeDimensionTreeSet)knowledgeTree.getChildKnowledgeDimensionTreeSets().
				get(groupPosition)).getChildKnowledgeDimensionTreeSets().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions. Because hasStableIds returns false, the list does not expect
		// them to follow an item when the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so both indicator
		// containers start empty. Without this, the loops below would add icons on top of an
		// earlier row's icons.
		View view = LayoutInflater.from(context).inflate(R.layout.practice_common_son, null);
		// The group row's icon is set in getGroupView from isExpanded.
		
		practice_son_smalltitle = (TextView) view.findViewById(R.id.practice_son_smalltitle);
		practice_commen_son_dotext = (ImageView) view.findViewById(R.id.practice_commen_son_dotext);
		practice_commen_son_progressBar = (LinearLayout) view.findViewById(R.id.practice_commen_son_progressBar);
	
		practice_zhongyao_son_progressBar = (LinearLayout) view.findViewById(R.id.practice_zhongyao_son_progressBar);
	
		 // This is the group node. The get(0) below needs at least one child, which holds whenever
		 // a row is requested: for an empty group getChildrenCount returns 0, so the list asks for
		 // no rows.
		 KnowledgeDimensionTreeSet knowledgeTreeSet = (KnowledgeDimensionTreeSet)knowledgeTree.getChildKnowledgeDimensionTreeSets().
					get(groupPosition);
		 
		 // a first child shown as "0" means the real children sit one level deeper
		 if(((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(0)).getDemenShow().equals("0")){
			
			// In the nested case the row's node is the grandchild at childPosition under the
			// group's first child.
			String demeo =	((KnowledgeDimensionTreeSet)
					  ((KnowledgeDimensionTreeSet)
							  knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(0)).
							  getChildKnowledgeDimensionTreeSets().get(childPosition)).getDemenShow();
				
			if (!Utility.isEmpty(demeo)) {
				// Names longer than four characters become their first four plus "...", so
				// "Fractions" shows as "Frac...". A name of four or fewer characters is shown
				// whole, and null or empty names skip the cut.
				if(demeo.length()>4){
					String dd  = demeo.substring(0,4);
					 demeo = dd+"...";
				}	
				
			}
			practice_son_smalltitle.setText(demeo);
			practice_commen_son_dotext.setBackgroundResource(R.drawable.practice_selector);
			
			// The importance degree sets how many progress1 icons are added. A value of 3 adds
			// three icons, and 0 or a negative value adds none.
			int ImportantDegre = ((KnowledgeDimensionTreeSet)
					  ((KnowledgeDimensionTreeSet)
							  knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(0)).
							  getChildKnowledgeDimensionTreeSets().get(childPosition)).getImportantDegree();
			for (int i = 0; i < ImportantDegre; i++) {
				ImageView img_progressBar = new ImageView(context);
				img_progressBar.setBackgroundResource(R.drawable.progress1);
				practice_commen_son_progressBar.addView(img_progressBar);
			}
			
			// The ability degree fills the second container with zhongyao icons, one per unit.
			int abilityDegree = ((KnowledgeDimensionTreeSet)
					  ((KnowledgeDimensionTreeSet)
							  knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(0)).
							  getChildKnowledgeDimensionTreeSets().get(childPosition)).getAbilityDegree();
			
			if (!Utility.isEmpty(abilityDegree)) {
				for (int i = 0; i < abilityDegree; i++) {
					ImageView img_progressBar = new ImageView(context);
					img_progressBar.setBackgroundResource(R.drawable.zhongyao);
					practice_zhongyao_son_progressBar.addView(img_progressBar);
				}
			}
			
		}else {
			practice_commen_son_dotext.setBackgroundResource(R.drawable.practice_selector);
			// The direct case: the row's node is the group's child at childPosition, shortened by
			// the same four-character rule.
			String demeo = ((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(childPosition)).getDemenShow();
			if (!Utility.isEmpty(demeo)) {
				if (demeo.length() > 4) {
					String smalltitle = demeo.substring(0, 4);
					demeo = smalltitle + "...";
				}
			}
			practice_son_smalltitle.setText(demeo);
			// In this branch the same icon-per-degree filling runs on the direct child's
			// importance and ability degrees.
			int Importantdegree = ((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(childPosition)).getImportantDegree();
			
			if (!Utility.isEmpty(Importantdegree)) {
				for (int i = 0; i < Importantdegree; i++) {
					ImageView img_progressBar = new ImageView(context);
					img_progressBar.setBackgroundResource(R.drawable.progress1);
					practice_commen_son_progressBar.addView(img_progressBar);
				}			
			}
			
			int abilityDegree = ((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(childPosition)).getAbilityDegree();
			if (!Utility.isEmpty(abilityDegree)) {
				for (int i = 0; i < abilityDegree; i++) {
					ImageView img_progressBar = new ImageView(context);
					img_progressBar.setBackgroundResource(R.drawable.zhongyao);
					practice_zhongyao_son_progressBar.addView(img_progressBar);
				}
			}
		}
		 
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		 KnowledgeDimensionTreeSet knowledgeTreeSet = (KnowledgeDimensionTreeSet)knowledgeTree.getChildKnowledgeDimensionTreeSets().
				get(groupPosition);
		 // The size check comes before get(0), so an empty group returns 0 here instead of
		 // failing. Example: a group whose only child shows "0" and holds five children reports 5
		 // rows. A group with three ordinary children reports 3.
		 if(knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().size() > 0 && ((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().get(0)).getDemenShow().equals("0")){
			 
			 return ((KnowledgeDimensionTreeSet)knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().
					get(0)).getChildKnowledgeDimensionTreeSets().size();
		 }
		 return knowledgeTreeSet.getChildKnowledgeDimensionTreeSets().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return knowledgeTree.getChildKnowledgeDimensionTreeSets().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// As with child rows, each group row is freshly inflated so its icon containers start
		// empty.
		View view = LayoutInflater.from(context).inflate(R.layout.practice_commom_parent, null);
		practice_add = (ImageView) view.findViewById(R.id.practice_add);
		
		practice_title = (TextView) view.findViewById(R.id.practice_title);
		practice_commen_parrnt_progressBar = (LinearLayout) view.findViewById(R.id.practice_commen_parent_progressBar);
	    practice_commen_parent_dotext = (ImageView) view.findViewById(R.id.practice_commen_parent_dotext_img);
	    
	    practice_zhongyao_parrnt_progressBar = (LinearLayout) view.findViewById(R.id.practice_zhongyao_parent_progressBar);
	   
        // The list passes in the expansion state, and the row shows minus when expanded and add
        // when collapsed.
        if(isExpanded){
        	practice_add.setBackgroundResource(R.drawable.minus);
        }else{
        	practice_add.setBackgroundResource(R.drawable.add);
        }
        
        // The listener captures the final groupPosition and reads the group node when clicked, so
        // it uses whatever node sits at that position at click time.
        practice_commen_parent_dotext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This helper call, keyed by the stored token, runs before the intent is built and
				// started.
				mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token"));
				
				Intent intent = new Intent();
				intent.putExtra("TYPE", "1");
				intent.putExtra("NAME",
						((KnowledgeDimensionTreeSet) knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition))
								.getDemenShow());
				intent.setClass(context, KnowledgeTrainAnswerActivity.class);
				intent.putExtra("FLAG", "2");
				// The dimension id is concatenated with "" so it travels as a String extra, for
				// example 12 becomes "12".
				intent.putExtra(
						"DEMENID",
						((KnowledgeDimensionTreeSet) knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition))
								.getDemenId() + "");
				intent.putExtra("currentShiftType", "2");
				context.startActivity(intent);
			}
		});
        
        
        
        String title = ((KnowledgeDimensionTreeSet) knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition))
				.getDemenShow();
        // Titles are cut to their first two characters; shorter or missing names are shown as
        // they are.
        if (title != null && title.length() > 2) {
        	title = title.substring(0, 2);
        }
		practice_title.setText(title);
		
	    practice_commen_parent_dotext.setBackgroundResource(R.drawable.practice_selector);
        
        
	    // The group's own importance and ability degrees fill the parent containers one icon per
	    // unit, as in the child rows.
	    int Importantdegree = ((KnowledgeDimensionTreeSet)knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition)).getImportantDegree();
	    
	    if (!Utility.isEmpty(Importantdegree)) {
	    	for (int i = 0; i < Importantdegree; i++) {
				ImageView img_progressBar = new ImageView(context);
				img_progressBar.setBackgroundResource(R.drawable.progress1);
				practice_commen_parrnt_progressBar.addView(img_progressBar);
			}
		}
	
	   int abilityDegree = ((KnowledgeDimensionTreeSet)knowledgeTree.getChildKnowledgeDimensionTreeSets().get(groupPosition)).getAbilityDegree();
	 
	   if (!Utility.isEmpty(abilityDegree)) {
		for (int i = 0; i < abilityDegree; i++) {
			ImageView img_progressBar = new ImageView(context);
			img_progressBar.setBackgroundResource(R.drawable.zhongyao);
			practice_zhongyao_parrnt_progressBar.addView(img_progressBar);
		}
	   }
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
