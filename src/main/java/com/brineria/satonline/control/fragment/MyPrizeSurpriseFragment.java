package com.brineria.satonline.control.fragment;

import android.support.v4.app.Fragment;

/**
 * 我的 奖励  惊喜统计
 */
public class MyPrizeSurpriseFragment extends Fragment {
}
