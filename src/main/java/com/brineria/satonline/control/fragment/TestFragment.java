/*
 * Once the activity exists, shows two GeneralModel rows (ids 111 and 112, both named by the "arg"
 * argument) in baseListView through BaseListAdapter; without "arg" the list is left unset.
 */
package com.brineria.satonline.control.fragment;

import android.os.Bundle;

import com.dravotra.iteach.app.ability.model.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseFragmentTalk{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String arg=getArguments().getString("arg");
		if(arg!=null)
		{
			init(arg);
		}
	}

	private void init(String val){
		GeneralModel mod1=new GeneralModel();
		mod1.setId(111);
		mod1.setName(val);
		GeneralModel mod2=new GeneralModel();
		mod2.setId(112);
		mod2.setName(val);
		List<GeneralModel>list=new ArrayList<GeneralModel>();
		list.add(mod1);
		list.add(mod2);
		BaseListAdapter adapter=new BaseListAdapter(baseContext,list);
		baseListView.setAdapter(adapter);
	}

}
