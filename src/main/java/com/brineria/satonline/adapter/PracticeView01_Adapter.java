/*
 * Shows knowledge entries as an expandable list: each top entry is a group and its
 * getKnowledgeConfigBeans list holds the children. Group and child rows each show a shortened name
 * and a strip of five markers, filled ones for the mastery degree and empty ones for the rest. A
 * group's action image clears the student's cached practice answers for the stored token and then
 * opens KnowledgeTrainAnswerActivity for that group. Every row is inflated fresh, ignoring
 * convertView, and the widget fields are overwritten on each call, so they refer only to the row
 * built last.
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

public class PracticeView01_Adapter extends BaseExpandableListAdapter {
    /**
     * These fields are shared by getGroupView and getChildView and rebound on every call; a value
     * is valid only until the next row is built.
     */
    private ImageView practice_add;
    private TextView practice_title;
    private TextView practice_son_smalltitle;
    private LinearLayout practice_zhongyao_parrnt_progressBar;
    private LinearLayout practice_zhongyao_son_progressBar;
    private ImageView practice_commen_parent_dotext;
    private ImageView practice_commen_son_dotext;
    private List<KnowledgeConfigBean> did;
    private Context context;
    private QuestionInfoDBUtil mQuestionInfoDBUtil;

    public PracticeView01_Adapter(Context context,
            List<KnowledgeConfigBean> KnowledgeBeanList) {
        this.context = context;
        this.did = KnowledgeBeanList;
        // The database helper is used only by the group action's click.
        mQuestionInfoDBUtil = new QuestionInfoDBUtil(context);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // The group's child list must be non-null and longer than childPosition.
        return did.get(groupPosition).getKnowledgeConfigBeans()
                .get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within its group; hasStableIds reports false.
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflating with a null parent drops the layout params on the root of the row layout, and
        // a new view is made on every call.
        View view = LayoutInflater.from(context).inflate(
                R.layout.practice_common_son, null);
        practice_son_smalltitle = (TextView) view
                .findViewById(R.id.practice_son_smalltitle);
        practice_commen_son_dotext = (ImageView) view
                .findViewById(R.id.practice_commen_son_dotext);
        practice_zhongyao_son_progressBar = (LinearLayout) view
                .findViewById(R.id.practice_zhongyao_son_progressBar);
        KnowledgeConfigBean dd = did.get(groupPosition)
                .getKnowledgeConfigBeans().get(childPosition);
        String demeo1 = dd.getName();
        if (!Utility.isEmpty(demeo1)) {
            // Names over four characters keep the first four plus "...", e.g. "ABCDEFG" becomes
            // "ABCD..."; a four-character name is shown whole.
            if (demeo1.length() > 4) {
                demeo1 = demeo1.substring(0, 4) + "...";
            }
        }
        practice_son_smalltitle.setText(demeo1);
        practice_commen_son_dotext
                .setBackgroundResource(R.drawable.practice_selector);
        int j = dd.getImportantDegree();// 重要度的星星颜色
        for (int i = 0; i < j; i++) {
            new ImageView(context).setBackgroundResource(R.drawable.progress1);

        }

        // One params object is shared by every marker, so all get the same 10-pixel left and right
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With degree 3, three filled markers and then 5 - 3 = 2 empty ones are added, five in
        // all; above 5 the empty loop runs zero times and more than five filled markers appear.
        int de = dd.getMasteryDegree();
        if (de != 0) {
            for (int k = 0; k < de; k++) {
                ImageView img = new ImageView(context);
                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhongyao);
                practice_zhongyao_son_progressBar.addView(img);

            }
            int h = 5 - de;
            for (int d = 0; d < h; d++) {
                ImageView img = new ImageView(context);
                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhaoyaokong);
                practice_zhongyao_son_progressBar.addView(img);

            }
        }
        // Gives five empty markers, the same result the branch above would give with degree 0.
        if (de == 0) {
            for (int t = 0; t < 5; t++) {
                ImageView img = new ImageView(context);

                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhaoyaokong);
                practice_zhongyao_son_progressBar.addView(img);

            }

        }

        return view;
    }

    public int getChildrenCount(int groupPosition) {
        // Called by the list for each group, so each group's child list must be non-null.
        return did.get(groupPosition).getKnowledgeConfigBeans().size();
    }

    public Object getGroup(int groupPosition) {
        return did.get(groupPosition);
    }

    public int getGroupCount() {
        return did.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.practice_commom_parent, null);
        practice_add = (ImageView) view.findViewById(R.id.practice_add);
        practice_title = (TextView) view.findViewById(R.id.practice_title);
        practice_commen_parent_dotext = (ImageView) view
                .findViewById(R.id.practice_commen_parent_dotext_img);
        practice_zhongyao_parrnt_progressBar = (LinearLayout) view
                .findViewById(R.id.practice_zhongyao_parent_progressBar);
        // The icon shows minus for an open group and plus for a closed one, set again on each
        // bind.
        if (isExpanded) {
            practice_add.setBackgroundResource(R.drawable.minus);
        } else {
            practice_add.setBackgroundResource(R.drawable.add);
        }

        // The listener captures groupPosition, so it acts on the group this row was built for.
        practice_commen_parent_dotext
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        /********** 根据token删除学生的个性训练本地库中缓存答案和对错对错集合 ************/
                        mQuestionInfoDBUtil
                                .delStudentAnswerForGeXing(BaseApp
                                        .getStoreValue("token"));
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", "1");
                        // The full group name is sent, not the two-character form shown in the
                        // title.
                        intent.putExtra("NAME", did.get(groupPosition).getName());
                        intent.setClass(context,
                                KnowledgeTrainAnswerActivity.class);
                        intent.putExtra("FLAG", "2");
                        intent.putExtra("currentShiftType", "1");
                        // Concatenating with "" turns the id into its string form for the extra.
                        intent.putExtra("DEMENID", did.get(groupPosition)
                                .getDemenId() + "");
                        context.startActivity(intent);

                    }
                });

        String demeo = did.get(groupPosition).getName();
        // Only the first two characters of the group name are shown; shorter names are shown
        // whole.
        if (!Utility.isEmpty(demeo) && demeo.length() > 2) {
            demeo = demeo.substring(0, 2);
        }
        practice_title.setText(demeo);
        practice_commen_parent_dotext
                .setBackgroundResource(R.drawable.practice_selector);
        // Uses the same five-marker rule as the child rows: filled markers for the degree, empty
        // ones for the rest.
        int de = did.get(groupPosition).getMasteryDegree();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (de != 0) {

            for (int i = 0; i < de; i++) {
                ImageView img = new ImageView(context);
                img.setBackgroundResource(R.drawable.zhongyao);

                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                practice_zhongyao_parrnt_progressBar.addView(img);
            }

            int h = 5 - de;
            for (int d = 0; d < h; d++) {
                ImageView img = new ImageView(context);
                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhaoyaokong);
                practice_zhongyao_parrnt_progressBar.addView(img);
            }

        }

        if (de == 0) {
            for (int f = 0; f < 5; f++) {
                ImageView img = new ImageView(context);
                params.setMargins(10, 0, 10, 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.zhaoyaokong);
                practice_zhongyao_parrnt_progressBar.addView(img);
            }
        }

        return view;
    }

    public boolean hasStableIds() {
        // False because group and child ids are only positions.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
