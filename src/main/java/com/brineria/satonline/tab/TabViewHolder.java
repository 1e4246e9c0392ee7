package com.brineria.satonline.tab;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the tab's label and icon views together so they can be found again without another lookup.
 */
public class TabViewHolder {
    public TextView mTvTab; /* Tab 文字控件 */
    public ImageView mIvTab; /* Tab 图片控件 */
}
