/*
 * Fills the list with two fixed rows, ids 111 and 112, both named with the arg string from the
 * fragment arguments and shown through BaseListAdapter.
 */
package com.brineria.satonline.control.fragment;

import android.os.Bundle;

import com.dravotra.iteach.app.ability.model.GeneralModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GroupsTalkFragment
 * @Description: 班级列表界面
 *
 */
public class GroupsTalkFragment extends BaseFragmentTalk{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String arg = getArguments().getString("arg");
		// Without an arg value, no adapter is set here.
		if (arg != null) {
			init(arg);
		}
	}

	private void init(String val){
		GeneralModel mod1 = new GeneralModel();
		mod1.setId(111);
		mod1.setName(val);
		
		GeneralModel mod2 = new GeneralModel();
		mod2.setId(112);
		mod2.setName(val);
		
		List<GeneralModel> list = new ArrayList<GeneralModel>();
		list.add(mod1);
		list.add(mod2);
		
		BaseListAdapter adapter = new BaseListAdapter(baseContext, list);
		baseListView.setAdapter(adapter);
	}

}
