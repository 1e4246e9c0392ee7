/*
 * Lets the user send feedback text with a required QQ or phone contact, or open a QQ chat through
 * the Tencent WPA SDK. The submit button checks only that the contact field is non-empty, then
 * loadData posts the token, suggestion and contact to the SUGGESTION endpoint. A return code of
 * 100 clears both fields and shows a toast; any other code or a failure opens the base-class
 * dialog with the message. Page start and end events are reported to MobclickAgent under the same
 * page name.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.tencent.connect.auth.QQAuth;
import com.tencent.wpa.WPA;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈
 *
 */
public class IndividualFankuiActivity extends BaseScreen implements
        View.OnClickListener {
    private static final String TAG = IndividualFankuiActivity.class.toString();

    private Activity mActivity;
    private LinearLayout qqLayout;
    private Context context;
    private EditText suggestion_edit, mobile_edit;
    private Button submit_btn;

    @Override
    public void initOnCreate() {
        setContentView(R.layout.layout_individual_feedback);
        mActivity = this;
        initView();
        setActionBar();

    }

    /**
     * Submit and the QQ row both route clicks to onClick; the back icon is wired separately in
     * setActionBar.
     */
    private void initView() {

        suggestion_edit = (EditText) findViewById(R.id.feedback_id);
        submit_btn = (Button) findViewById(R.id.individual_setpwd);
        submit_btn.setOnClickListener(this);
        mobile_edit = (EditText) findViewById(R.id.mobile_id);

        qqLayout = (LinearLayout) findViewById(R.id.line_layout_qq);
        qqLayout.setOnClickListener(this);

    }

    private void setActionBar() {
        img_back.setOnClickListener(this);
        tv_title_head.setText("意见反馈");
    }

    /**
     * Dispatches by view id: back finishes the activity, the submit button validates and then
     * sends, and the QQ row starts a chat.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.stairmenu_back:
                onBackPressed();
                break;

            case R.id.individual_setpwd:

                // Only the contact field is required; an empty suggestion is still sent as an
                // empty string.
                if (mobile_edit == null || TextUtils.isEmpty(mobile_edit.getText())) {
                    Toast.makeText(mActivity, "请输入您的QQ/手机号(必填)",
                            Toast.LENGTH_SHORT).show();
                } else {
                    loadData();
                }

                break;

            case R.id.line_layout_qq:
                // An auth instance is created from a fixed app id, and its token is used to build
                // the WPA helper that opens the customer-service conversation.
                QQAuth mqqAuth = QQAuth.createInstance(
                        "10000000", mActivity);  //login qq
                WPA mWPA = new WPA(IndividualFankuiActivity.this, mqqAuth.getQQToken());

                String ESQ = "123456789";
                int ret = mWPA.startWPAConversation(ESQ, "你好，我正在用SATonline~\n");
                // Any nonzero result from startWPAConversation is treated as an error, and the
                // code is shown in a long toast.
                if (0 != ret) {
                    Toast.makeText(getApplicationContext(), "抱歉，联系客服出现了错误~. error:" + ret, Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * onPageStart here and onPageEnd in onPause must use the identical page name so the two events
     * pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人中心的,意见反馈");

        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心的,意见反馈");

        MobclickAgent.onPause(context);
    }

    /**
     * When offline, the method returns without sending anything and without showing a message.
     */
    private void loadData() {

        if (BaseApp.IsNetworkAvailble(mActivity)) {

            String suggestion = suggestion_edit.getText().toString();
            String mobileStr = mobile_edit.getText().toString();

            BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
            BasicNameValuePair suggest = new BasicNameValuePair("suggestion",
                    suggestion);
            BasicNameValuePair connect = new BasicNameValuePair("connection",
                    mobileStr);

            List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();

            parammap.add(token);
            parammap.add(suggest);
            parammap.add(connect);

            RequestUtil.sendPostRequest(URLString.SUGGESTION, parammap,
                    new HttpUtils.ResponseListener() {

                        @Override
                        public void onSuccess(InputStream inputStream) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            final ResponseBean rb = JsonUtils
                                    .jsonToResponseBean(response);
                            // Fields are cleared only on code 100, so after an error the user's
                            // text remains for a retry.
                            if (rb.getReturnCode() == 100) {

                                suggestion_edit.setText("");
                                mobile_edit.setText("");

                                Toast.makeText(mActivity, "已成功提交意见", Toast.LENGTH_SHORT).show();

                            } else {
                                dialog(rb.getReturnMess().toString());// 错误提示
                            }
                        }

                        @Override
                        public void onFail(String reponse) {
                            dialog(reponse);
                        }
                    });
        }
    }

    /**
     * Finishes the activity immediately, so unsent feedback text is discarded.
     */
    @Override
    public void onBackPressed() {

        this.finish();

    }

}
