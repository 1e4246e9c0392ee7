/*
 * Shows a grid of medals fetched from the server and lets the user select a set of them and
 * exchange it for a reward. onResume calls headData, which posts the token and VIEWED_STUDENT_ID;
 * on success it replaces surprisesList and sends message 100 to mainHandler, which rebuilds the
 * surpriseAdapter and enables the exchange button when more than twelve medals exist. Checkbox
 * clicks store selection on each BaseRewardInfo; doReceive joins the selected ids into baseRec and
 * validates them. exchangeIntroduce and exchangeTask then show two dialogs in turn before
 * exchangeRewardRMB posts the ids and contact JSON and reloads the list on success. Comparisons of
 * VIEWED_STUDENT_ID with currentbean's id decide whether the exchange button and the checkboxes
 * are shown.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseUserTopicDetails;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.UserRewardInformation;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.SatEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的徽章
 */
public class SurpriseMyMedalFragment extends BaseFragmentTalk {

    /**
     * Single shared instance handed out by getInstance; being static, it keeps its fields (list,
     * dialogs, strMobName) between uses.
     */
    public static SurpriseMyMedalFragment homeView = null;

    private Activity mActivity;
    private View view;
    private GridView gridView;
    private Button  receiveBut;//兑换礼品

    private surpriseAdapter adapter;
    /**
     * Current medals; headData reassigns it wholesale, and the adapter built in mainHandler holds
     * this same list object, so doReceive reads back here the selection flags set by the
     * checkboxes.
     */
    private List<BaseRewardInfo> surprisesList    = new ArrayList<BaseRewardInfo>();
    private StudentBean          stuBean          = null;
    /**
     * Comma-separated ids of the selected medals, rebuilt by doReceive and read when the OK button
     * in exchangeIntroduce is pressed.
     */
    private StringBuffer         baseRec          = new StringBuffer();
    /**
     * Kept as a field so the success callback in exchangeRewardRMB can dismiss it.
     */
    Dialog                       exchangDialog;
    /**
     * Operator name sent as phoneOperators; the radio group in exchangeTask updates it, and as a
     * field it keeps the last choice across later openings of the dialog.
     */
    String                       strMobName       = "中国移动";

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static SurpriseMyMedalFragment getInstance() {
        if (homeView == null) {
            homeView = new SurpriseMyMedalFragment();
        }
        return homeView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // stuBean supplies the studentId put into the reward JSON in exchangeTask, so onCreate
        // must have run before an exchange is sent.
        stuBean = BaseActivity.activityInstance.getCurrentStudentId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the medals every time the fragment resumes.
        headData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_tab_surprise, null);
        gridView = (GridView) view.findViewById(R.id.gridview_surprise_id);
        view.findViewById(R.id.surprise_text_id).setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a cell shows its reward name as the title and its reward info as the
                // message in showDialog; selection is handled separately by the cell's checkbox.
                BaseRewardInfo baseRewardInfo = (BaseRewardInfo) parent.getAdapter()
                        .getItem(position);
                String title = baseRewardInfo.getRewardName(), message = baseRewardInfo
                        .getRewardInfo();
                showDialog(title, message);
            }
        });

        receiveBut = (Button) view.findViewById(R.id.get_receive_id);
        receiveBut.setText("兑换礼品");
        receiveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReceive(v);
            }
        });

        // The exchange button is shown only when the current bean's id equals VIEWED_STUDENT_ID; for
        // any other id it keeps the visibility set by the layout.
        if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId()) {
            receiveBut.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void doReceive(View view) {
        // baseRec is rebuilt only when the list has items; with an empty list it keeps whatever
        // the previous call left in it.
        if (surprisesList.size() > 0) {
            baseRec = new StringBuffer();
            // Ids are joined in list order, comma-separated with no trailing comma; e.g. selected
            // ids 12, 34 and 56 give "12,34,56".
            for (BaseRewardInfo info : surprisesList) {
                System.out.println(info.getId() + "-------info.isSelected()-------"
                        + info.isSelected());
                if (info.isSelected()) {
                    if (baseRec.length() == 0) {
                        baseRec.append(info.getId());
                    } else {
                        baseRec.append("," + info.getId());
                    }
                }
            }
        }

        if (baseRec.length() > 0) {
            // The check is on the character length of the joined text, not on the number of ids;
            // e.g. "12,34,56,789" has 12 characters and four ids and passes, while "1,2,3" (5
            // characters) gets the not-a-set message.
            if (baseRec.length() == 12) {
                String[] strs = baseRec.toString().split(",");
                int count = 0;
                int max = 1;
                // For each id, counts how many times it appears from its own position onward and
                // keeps the largest count; e.g. "10,20,10,300" gives count 2 for the first "10",
                // so max is 2 and the duplicate message is shown.
                for (int i = 0; i < strs.length - 1; i++) {
                    count = 1;
                    for (int j = i + 1; j < strs.length; j++) {
                        if (strs[i].equals(strs[j]))
                            count++;
                    }
                    if (max < count)
                        max = count;
                }
                if (max > 1) {
                    dialog("重复的勋章不可以兑换");
                } else {
                    exchangeIntroduce();
                }
            } else {
                dialog("不是一套的勋章不可以兑换");
            }
        } else {
            dialog("没有勋章被选择不可以兑换");
        }
    }

    private void exchangeIntroduce() {
        // Informational dialog that back and outside touches cannot cancel; its OK button is the
        // only way out, and it always continues to the contact form.
        View taskView = LayoutInflater.from(mActivity).inflate(R.layout.exchange_referral, null);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.FILL_PARENT, 800);
        final Dialog referral = new Dialog(mActivity, R.style.dialogStyle_surprise);
        referral.getWindow().setGravity(Gravity.CENTER);
        referral.setCancelable(false);
        referral.addContentView(taskView, params);
        referral.show();
        Button okBut = (Button) taskView.findViewById(R.id.ok_cancel_id);
        okBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referral != null && referral.isShowing()) {
                    referral.dismiss();
                }
                // baseRec is read at click time, so it carries the ids gathered by the doReceive
                // call that opened this dialog.
                exchangeTask(baseRec.toString());
            }
        });
    }

    private void exchangeTask(final String taskIdArray) {
        View taskView = LayoutInflater.from(mActivity).inflate(R.layout.exchange_layout, null);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.FILL_PARENT, 800);
        // Unlike the previous dialog, back or an outside touch can dismiss this one, which ends
        // the exchange without sending a request.
        exchangDialog = new Dialog(mActivity, R.style.dialogStyle_surprise);
        exchangDialog.getWindow().setGravity(Gravity.CENTER);
        exchangDialog.setCanceledOnTouchOutside(true);
        exchangDialog.setCancelable(true);
        exchangDialog.addContentView(taskView, params);
        exchangDialog.show();
        final EditText iphone = (EditText) taskView.findViewById(R.id.exchange_iphone_id);
        final SatEditText name = (SatEditText) taskView.findViewById(R.id.exchange_name_id);

        Button cancelBut = (Button) taskView.findViewById(R.id.cancel_exchenge_id);
        cancelBut.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (exchangDialog != null && exchangDialog.isShowing()) {
                    exchangDialog.dismiss();
                }

            }
        });
        RadioGroup radioGroup = (RadioGroup) taskView.findViewById(R.id.radioGroup_mobile_id);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group; any id other than the three listed leaves
                // strMobName unchanged.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                case R.id.mobile_cmcc_id:
                    strMobName = "中国移动";
                    break;
                case R.id.mobile_unicom_id:
                    strMobName = "中国联通";
                    break;
                case R.id.mobile_telecom_id:
                    strMobName = "中国电信";
                    break;
                }
            }
        });

        Button okBut = (Button) taskView.findViewById(R.id.ok_exchenge_id);
        okBut.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation stops at the first failure: empty phone, then phone format via
                // RegularExpression.isMobileNO, then empty name; a request is sent only when all
                // three pass.
                String strIphone = iphone.getText().toString().trim();
                if (Utility.isEmpty(strIphone)) {
                    dialog("请输入手机号");
                } else if (!RegularExpression.isMobileNO(strIphone.trim())) {
                    dialog("请输入正确手机号");
                } else {
                    String strName = name.getText().toString();
                    if (Utility.isEmpty(strName)) {
                        dialog("请输入姓名");
                    } else {
                        // The reward info is serialized with fastjson and sent as the queryConfig
                        // form field; the name is trimmed here and the phone was trimmed above.
                        UserRewardInformation info = new UserRewardInformation();
                        info.setUserName(String.valueOf(strName.trim()));
                        info.setTelNum(strIphone);
                        info.setPhoneOperators(strMobName);
                        info.setStudentId(stuBean.getId());
                        String jsonUserRewardInfor = JSON.toJSONString(info);
                        // The exchange dialog stays open here; only the success branch of
                        // exchangeRewardRMB closes it, so a rejected exchange leaves the form
                        // filled in.
                        exchangeRewardRMB(taskIdArray, jsonUserRewardInfor);
                    }
                }
            }

        });
    }

    /**兑换礼品**/
    private void exchangeRewardRMB(final String taskIdArray, final String jsonUserRewardInfor) {
        // Without network only a toast is shown and nothing is sent.
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            BasicNameValuePair token = new BasicNameValuePair("token",
                    BaseApp.getStoreValue("token"));
            // medalStr carries the comma-separated ids exactly as doReceive built them.
            BasicNameValuePair strMedalStr = new BasicNameValuePair("medalStr", taskIdArray);
            BasicNameValuePair strqueryConfig = new BasicNameValuePair("queryConfig",
                    jsonUserRewardInfor);
            List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
            paramMap1.add(strMedalStr);
            paramMap1.add(token);
            paramMap1.add(strqueryConfig);
            RequestUtil.sendPostRequestActivity(mActivity, URLString.exchangeMedal, paramMap1,
                    new HttpUtils.ResponseListener() {

                        @Override
                        public void onSuccess(InputStream inputStream) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                            // Return code 100 counts as success; any other code shows the server's
                            // returnMess in the message dialog.
                            if (rb.getReturnCode() == 100) {
                                dialog("兑换 成功");
                                if (exchangDialog != null && exchangDialog.isShowing()) {
                                    exchangDialog.dismiss();
                                }
                                // Reloads the grid so it reflects the medals after the exchange.
                                headData();
                            } else {
                                dialog(rb.getReturnMess().toString());
                            }
                        }

                        @Override
                        public void onFail(String reponse) {

                        }
                    });
        } else
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
    }

    /**我的勋章**/
    public Handler mainHandler = new Handler() {
        // The handler is built with the no-argument constructor, so it is bound to the looper of
        // the thread that constructs the fragment; headData's callback updates the views only
        // through it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100:
                // Visibility and clickability are set apart: the button becomes visible only when
                // the ids match and at least one medal exists, while the count check below decides
                // whether it responds.
                if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId()) {
                    if (surprisesList.size() > 0) {
                        receiveBut.setVisibility(View.VISIBLE);
                    }
                }
                adapter = new surpriseAdapter(mActivity, surprisesList);
                gridView.setAdapter(adapter);
                // More than 12 cells gives the button the header colour and makes it clickable;
                // e.g. 12 medals leave it gray and unclickable, while 13 enable it.
                if (gridView.getCount() > 12) {
                    receiveBut.setBackgroundResource(R.color.header_bar_bg);
                    receiveBut.setFocusable(true);
                    receiveBut.setClickable(true);
                } else {
                    receiveBut.setBackgroundResource(R.color.btn_gray_normal);
                    receiveBut.setFocusable(false);
                    receiveBut.setClickable(false);
                }
                break;
            case 200:
                // Shows the no-medals message and hides the exchange button entirely.
                dialog("没有勋章");
                receiveBut.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }

    };

    /**
     * Grid adapter over the list object it is given; it binds each medal's image and a checkbox
     * whose state is stored on the BaseRewardInfo, so the state survives view recycling.
     */
    private class surpriseAdapter extends BaseAdapter {

        private Context context;
        private List<BaseRewardInfo> mList;
        private LayoutInflater inflater;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public surpriseAdapter(Context context, List<BaseRewardInfo> allList) {
            this.context = context;
            mList = allList;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends into the list object the adapter was built with, which is the fragment's
         * surprisesList; null or empty input is ignored.
         */
        public void setData(List<BaseRewardInfo> listModeArrays) {
            if (listModeArrays != null && listModeArrays.size() > 0) {
                mList.addAll(listModeArrays);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change if the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Holder pattern: a cell is inflated only when no recycled view is offered; otherwise
            // its cached image and checkbox are reused.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.list_surprise_gridview_item, parent, false);
                holder.pic = (ImageView) convertView.findViewById(R.id.img_list_item);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.img_checkbox_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The tag is rewritten on every bind because a recycled checkbox may have served
            // another position; the click listener reads the tag back instead of the captured
            // position.
            holder.checkbox.setTag(position);// 为了确保点击了哪行，也和position本身一致
            BaseRewardInfo model = mList.get(position);
            // With an empty path no load is started, and the ImageView keeps whatever it last
            // showed.
            if (!Utility.isEmpty(model.getRewardPath())) {
                imageLoader.displayImage(model.getRewardPath(), holder.pic, options,
                        animateFirstListener);
            }
            //不是学校的徽章没有这个按钮
            if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId()) {
                // The checked state is restored from the model on every bind because a recycled
                // checkbox still carries the state of the item it showed before.
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.checkbox.setChecked(model.isSelected());
            }

            holder.checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int position = (Integer) v.getTag();
                    BaseRewardInfo info = mList.get(position);
                    // Only the model flag changes; doReceive reads these flags later, so no view
                    // refresh is needed.
                    info.setSelected(cb.isChecked());
                }
            });

            return convertView;
        }

        class Holder {
            ImageView pic;
            CheckBox  checkbox;

        }

    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so all adapters share for the life of the process the record of
         * URIs already faded in, and loader callbacks touch it under the list's lock.
         */
        final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Fades the image in over 500 ms only the first time a URI finishes loading; later
                // loads of the same URI appear without the animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    //自定义Dialog
    private void showDialog(String title, String message) {
        DisplayMetrics dm = BaseApp.newInstance().metrics;
        View queryView = ((LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.surprise_dialog_item, null);

        android.widget.LinearLayout.LayoutParams params;
        // Both width branches from 720 up give 600 by 230; e.g. a screen 800 pixels wide gets
        // 600x230, and one 480 wide gets 450x210.
        if (dm.widthPixels >= 1080) {
            params = new android.widget.LinearLayout.LayoutParams(600, 230);
        } else if (dm.widthPixels >= 720) {
            params = new android.widget.LinearLayout.LayoutParams(600, 230);
        } else {
            params = new android.widget.LinearLayout.LayoutParams(450, 210);
        }
        final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
        sel_queray.getWindow().setGravity(Gravity.CENTER);
        sel_queray.addContentView(queryView, params);
        sel_queray.show();
        TextView title_txt = (TextView) queryView.findViewById(R.id.title_id);
        TextView message_txt = (TextView) queryView.findViewById(R.id.message_id);
        Button ok_btn = (Button) queryView.findViewById(R.id.ok_id);
        title_txt.setText(title);
        message_txt.setText(message);
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The OK button is the only dismiss path set here; back and outside-touch
                // behaviour follow the dialog defaults.
                sel_queray.dismiss();
            }
        });

    }

    /**
     * Fetches the medal list of the viewed student: the studentId parameter is VIEWED_STUDENT_ID,
     * not the id of stuBean.
     */
    private void headData() {
        if (BaseApp.IsNetworkAvailble(mActivity)) {
            BasicNameValuePair student = new BasicNameValuePair("studentId",
                    String.valueOf(SatonlineConstant.VIEWED_STUDENT_ID));
            BasicNameValuePair token = new BasicNameValuePair("token",
                    BaseApp.getStoreValue("token"));
            List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
            paramMap.add(token);
            paramMap.add(student);
            RequestUtil.sendPostRequestActivity(mActivity,
                    URLString.getNewUserTopicDetailInfos, paramMap, new HttpUtils.ResponseListener() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println("----------------------------");
                            System.out.println("------------我的勋章response" + response);
                            System.out.println("----------------------------");
                            ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                            if (rb.getReturnCode() == 100) {
                                // The body must be neither the text "null" nor empty; if it is, or
                                // the code is not 100, no message is sent and the grid keeps its
                                // old content.
                                if (!"null".equals(rb.getReturnMess().toString())
                                        && !TextUtils.isEmpty(rb.getReturnMess().toString())) {
                                    BaseUserTopicDetails userTopicDetails = JsonUtils.getGsonObj()
                                            .fromJson(rb.getReturnMess().toString(),
                                                    BaseUserTopicDetails.class);
                                    // Replaces the list reference instead of filling the old list,
                                    // so the adapter rebuilt in the handler points at the new
                                    // objects, and their selection flags come from the parsed
                                    // data.
                                    surprisesList = userTopicDetails.getSurprises();
                                    // The list is assigned before the message is sent so that
                                    // message 100 sees the new data.
                                    mainHandler.sendEmptyMessage(100);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(InputStream inputStream) {

                        }

                        @Override
                        public void onFail(String reponse) {

                        }
                    });
        } else
            Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
    }
}
