/*
 * Shows a settings screen that sends taps on its rows and arrow icons to other screens, switches
 * push notifications on or off, and asks the server for a newer app build. initOnCreate binds the
 * views, restores the push switch from PushDBUtil using the stored token, and then attaches the
 * switch listener and the back control. Every row and arrow tap goes through the shared click
 * listener field. A version check posts the current version code and parses the reply into avif,
 * and updateVersion then compares the server number with the local one and offers to start
 * LoadApkService.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.dravotra.iteach.app.ability.model.AppVersionInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.Config;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.db.PushDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.service.LoadApkService;
import com.brineria.satonline.view.SlipButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 *    个人中心页主界面-板块：账号、信息、关于
 */
public class IndividualCenterActivity extends BaseScreen implements View.OnClickListener {
    private Activity mActivity;
    private Context mContext;
    private ImageView btn_account_seting, btn_infor_seting, btn_about_seting, btn_fankui_seting,btn_question_seting,btn_banben_seting;
    private Button btn_save;
    private RelativeLayout relative_account, relative_xinxin, relative_about, relative_banben, relative_fankui,relative_quesiton,relative_acknowledgments,relative_collect,relative_wrong,relative_recommend;
    /**
     * Key for the push status stored in PushDBUtil. It stays empty until initOnCreate reads the
     * "token" value from BaseApp.
     */
    private String userToken = "";
    private Handler mHandler;
    private SlipButton slipButton_Push;
    private PushDBUtil mPushDBUtil;

    @Override
    public void initOnCreate() {
        setContentView(R.layout.activity_individualcenter);
        mActivity = this;
        mContext = this;
        mPushDBUtil = new PushDBUtil(mContext);
        // The token must be read before initView, because initView uses it to look up the saved
        // push status.
        userToken = BaseApp.getStoreValue("token");
        initView();
        // setListener must run after initView, since slipButton_Push is only assigned there and is
        // null before.
        setListener();
        setActionBar();

        //把当前activity加入BaseApp的activity列表
        BaseApp.newInstance().addActivity(this);
    }

    private void initView() {
        btn_account_seting = (ImageView) findViewById(R.id.mycenter_jiantou_account);
        btn_infor_seting = (ImageView) findViewById(R.id.mycenter_jiantou_xinxi);
        btn_about_seting = (ImageView) findViewById(R.id.mycenter_jiantou_about);
        btn_fankui_seting = (ImageView) findViewById(R.id.mycenter_jiantou_fankui);

        relative_account = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_account);
        relative_xinxin = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_xinxi);
        relative_about = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_about);
        relative_banben = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_about_banben);
        relative_fankui = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_about_fankui);
        relative_quesiton = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_question);
        relative_acknowledgments = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_acknowledgments);

        relative_recommend = (RelativeLayout) findViewById(R.id.mycenter_linearLryout_Recommendation);
        // The recommendation row gets its listener here, apart from the other rows, but it shares
        // the same click handler.
        relative_recommend.setOnClickListener(click);


        slipButton_Push = (SlipButton) findViewById(R.id.mycenter_jiantou_tuisong);

        btn_account_seting.setOnClickListener(click);
        btn_infor_seting.setOnClickListener(click);
        btn_about_seting.setOnClickListener(click);
        btn_fankui_seting.setOnClickListener(click);

        relative_account.setOnClickListener(click);
        relative_xinxin.setOnClickListener(click);
        relative_about.setOnClickListener(click);
        relative_banben.setOnClickListener(click);
        relative_fankui.setOnClickListener(click);
        relative_quesiton.setOnClickListener(click);
        relative_acknowledgments.setOnClickListener(click);

        //调入推送数据
        boolean status = mPushDBUtil.readPushStatus(userToken);
        slipButton_Push.setCheck(status);
        if(status){
            JPushInterface.stopPush(getApplicationContext());
        }

    }

    /**
     * Attaches the push switch listener. Each flip is saved first and then applied to JPush, so
     * the stored state and the service stay in step.
     */
    private void setListener() {
        //推送开关的监听操作
        slipButton_Push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                //接收不同的state值，修改推送状态，并存储在到本地
                mPushDBUtil.insertPushStatus(userToken,CheckState);
                // A checked switch means push is off, matching how initView reads a true status.
                // For example, flipping to checked stores true and stops push, while unchecking
                // stores false and resumes it.
                if(CheckState){  //关闭推送
                    JPushInterface.stopPush(getApplicationContext());
                }else {
                    JPushInterface.resumePush(getApplicationContext());
                }
            }
        });
    }

    private void setActionBar() {
        img_back.setOnClickListener(click);
        tv_title_head.setText("设置");
    }

    /**
     * One handler serves every row, arrow and the back control. Rows and their arrow icons map to
     * the same screen, so each target appears twice.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 个人信息按钮
                case R.id.mycenter_linearLryout_xinxi: {
                    // 跳转到个人信息页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualPersonInfoActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.mycenter_jiantou_xinxi: {
                    // 跳转到个人信息页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualPersonInfoActivity.class);
                    startActivity(intent);
                    break;
                }

                // 账号安全按钮
                case R.id.mycenter_linearLryout_account: {
                    // 游客与注册用户跳转到不同的账号页面
                    if (SatonlineConstant.isGuest == 8) {
                        Intent intent_guest = new Intent();
                        intent_guest.setClass(mContext, IndividualGuestAccountActivity.class);
                        startActivity(intent_guest);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IndividualAccountActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.mycenter_jiantou_account: {
                    // 游客与注册用户跳转到不同的账号页面
                    if (SatonlineConstant.isGuest == 8) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IndividualGuestAccountActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IndividualAccountActivity.class);
                        startActivity(intent);
                    }
                    break;
                }

                // 关于with  iTeach
                case R.id.mycenter_jiantou_about: {
                    // 跳转到关于页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualAboutActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.mycenter_linearLryout_about: {
                    // 跳转到关于页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualAboutActivity.class);
                    startActivity(intent);
                    break;
                }

                // 用户反馈
                case R.id.mycenter_linearLryout_about_fankui: {
                    // 跳转到用户反馈页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualFankuiActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.mycenter_jiantou_fankui: {
                    // 跳转到用户反馈页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualFankuiActivity.class);
                    startActivity(intent);
                    break;
                }

                // The version row starts a network check instead of opening a screen. Any result
                // is shown later from the response callback.
                case R.id.mycenter_linearLryout_about_banben:
                    //检查版本更新
                    getAppVersionInfo(SatonlineConstant.APP_TYPE, mContext);
                    break;
                case R.id.mycenter_linearLryout_Recommendation:

                    // 跳转到推荐页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, IndividualRecommendationActivity.class);
                    startActivity(intent);

                    break;
                case R.id.mycenter_linearLryout_question:
                    startActivity(new Intent(mContext, IndividualQuestionActivity.class));
                    break;
                case R.id.mycenter_linearLryout_acknowledgments:
                    startActivity(new Intent(mContext, IndividualAcknowledgmentsActivity.class));
                    break;

                // Back taps go to onBackPressed, which in this class only finishes the activity.
                case R.id.stairmenu_back: {
                    onBackPressed();
                    break;
                }


            }

        }
    };

    /**
     * Holds the latest version details parsed from the server. It stays null until a successful
     * response with return code 100 arrives.
     */
    private AppVersionInfo avif = null;
    /**
     * The server's build number and the installed build number, compared in updateVersion. Both
     * start at 0.
     */
    private int new_version_Id = 0;
    private int old_version_Id = 0;

    private String appUpdateMessresult = "";


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onClick(View v) {


    }


    @Override
    public void onResume() {

        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so the analytics library can pair the two calls.
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(getBaseContext());

    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(getBaseContext());
    }


    /**
     * Runs on the response callback after avif is set. It fills in the version numbers only when
     * the network is available and avif exists, then shows the upgrade prompt when the server
     * number is higher.
     */
    private void updateVersion() {
        if (BaseApp.IsNetworkAvailble(mActivity)) { //判断当前网络状况
            if (avif != null) {
                new_version_Id = avif.getVersionNo(); //获取远程服务器最新的版本号
                old_version_Id = Config.getVerCode(this); //当前版本号
                // The download address is stored in a shared static field before the prompt is
                // shown, instead of being passed in the service intent.
                SatonlineConstant.DOWNLOAD_URL = avif.getDownloadUrl();
            }
        } else {
            dialog("网络不可用");
        }
        // A strictly greater server number is needed. For example, server 12 against installed 10
        // shows the prompt, while 10 against 10 shows nothing.
        if (new_version_Id > old_version_Id) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("软件升级")
                    .setMessage("优化内容：\n" + avif.getUpdateContent())
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starting LoadApkService hands off the download. The only extra
                            // passed is the app name taken from resources.
                            Intent updateIntent = new Intent(IndividualCenterActivity.this, LoadApkService.class);
                            updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
                            startService(updateIntent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }
    }

    /**
     * 查询服务器上的最新版本信息，有新版本时提示更新
     *
     * @param context
     */
    public void getAppVersionInfo(String app_type, final Context context) {
        // Reads the installed version code at call time and sends it with the app type as two form
        // fields: appType and appVersionCode.
        old_version_Id = Config.getVerCode(this); //当前版本号
        BasicNameValuePair app_Type = new BasicNameValuePair("appType", app_type);
        BasicNameValuePair version_Code = new BasicNameValuePair("appVersionCode", String.valueOf(old_version_Id));
        List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
        parammap.add(app_Type);
        parammap.add(version_Code);
        try {
            // The reply is handled asynchronously through ResponseListener. The stream overload
            // does nothing, so only the String overload and onFail produce output.
            RequestUtil.sendPostRequest(URLString.QUERYNEWAPPVERSION_DETAIL, parammap, new HttpUtils.ResponseListener() {
                @Override
                public void onSuccess(InputStream is) {
                }

                @Override
                public void onSuccess(String response) {
                    //更新apk版本信息
                    ResponseBean rb = JsonUtils.jsonToResponseBean(response);
                    // Return code 100 counts as success. Then returnMess is converted to text,
                    // parsed as AppVersionInfo, and passed to updateVersion. Any other code shows
                    // returnMess in a dialog.
                    if (rb.getReturnCode() == 100) {
                        avif = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), AppVersionInfo.class);
                        updateVersion();
                    } else {
                        dialog(rb.getReturnMess().toString());
                    }

                }

                @Override
                public void onFail(String reponse) {
                    // Failure text from the request layer is shown to the user as it is.
                    dialog(reponse);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a notice dialog with a single confirm button, which only dismisses it.
     */
    private void exitDialog_Modify() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("尚未注册，暂时不能查看个人信息哦！");
        builder.setTitle("友情提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
