/*
 * Holds app-wide constants together with mutable static state that screens share: preference key
 * names, storage paths, flags, cached model objects and Gson list types. Most fields are non-final
 * statics, so any class can reassign them, and their values last only as long as the process. The
 * model fields start as null and stay null until other code assigns them.
 */
package com.brineria.satonline.common.utils;

import android.graphics.Canvas;
import android.os.Environment;
import android.widget.TabHost;

import com.google.gson.reflect.TypeToken;
import com.dravotra.iteach.app.ability.model.BaseGradeInfo;
import com.dravotra.iteach.app.ability.model.BaseOrganInfoBean;
import com.dravotra.iteach.app.ability.model.DemensionIndexData;
import com.dravotra.iteach.app.ability.model.ErrorPaperInfo;
import com.dravotra.iteach.app.ability.model.FinishQuestionDetail;
import com.dravotra.iteach.app.ability.model.FrequentlyQuestion;
import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.dravotra.iteach.app.ability.model.MatcherObjects;
import com.dravotra.iteach.app.ability.model.NeedLearnVocabularyStatistics;
import com.dravotra.iteach.app.ability.model.PointCalculationRuleInfo;
import com.dravotra.iteach.app.ability.model.PointProductIndex;
import com.dravotra.iteach.app.ability.model.PointUserExchangeInfo;
import com.dravotra.iteach.app.ability.model.PointUserRecordInfo;
import com.dravotra.iteach.app.ability.model.QuestionDetailCacheInfos;
import com.dravotra.iteach.app.ability.model.ShowBaseCommentInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.UserPointRelateInfo;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SatonlineConstant {
	/**
	 * Fixed string identifiers compared against by other code; being final, they can't be
	 * reassigned at runtime.
	 */
	public static final String GROUP_USERNAME = "item_groups";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String NICK_STATUS = "";

	public static IndicatorViewPager indicatorViewPager = null;
	public static TabHost mTabHost = null;
	public static int isSumbitZhenTi = 100;// 是否是做的评估部分
	public static String ISSHOWSHARE = "100";

	public static QuestionDetailCacheInfos mQuestionDetailCacheInfos = null;
	public static boolean isAnswerForDB = false;// 是否是查询数据库所得
	public static int mapTitle_number = 0;
	/**
	 * One list shared by every caller, which keeps growing unless someone clears it.
	 */
	public static List<Canvas> listCanvas = new ArrayList<Canvas>();
	public static int fontsize = 0;
	public static int GRADE_ID; // 年级ID
	public static int VIEWED_STUDENT_ID; // 正在查看其惊喜（勋章、奖品）的学生ID
	public static String GRADE_NAME; // 年级名称
	public static String SCHOOL_NAME; // 学校名称
	public static StudentBean STUDENT_BEAN = null;
	/**
	 * This field and others like it hold a literal equal to their own name, and readers get that
	 * text unless some caller has reassigned it, because the field isn't final.
	 */
	public static String STUDENT_BEAN_ID = "studentBeanId";
	public static int isExecuteContent = 0; // 1查看教学内容 2做快速练习 3做综合练习
	public static String isFirstLoad = "isFirstLoad";
	public static int isUploadHeadPic = 0;
	public static int isGuest = 0;
	public static int isOtherGuest = 0;
	public static int SECONDARYMENU_POSITION = 0;
	public static int isStatus = 0;
	/**
	 * Flags kept as the strings "0" and "1", so they must be compared with equals, not ==.
	 */
	public static String isEistimateFlag = "0"; // 为1时表示正在做评估
	public static String isZhentiFlag = "0"; // 为1时表示正在做历年真题
	public static int ANWER_POSITION = -2;
	public static String is_ListRadio = "is_ListRadio";
	/**
	 * Null until a caller stores a loaded list; readers have to check for null first.
	 */
	public static List<BaseOrganInfoBean> schoolList = null;
	public static String is_studentId = "0";
	public static int TOGGLE_INVISIBLE = 0;
	public static final String deviceId = "deviceId";
	public static String first_status = "first_status";
	public static String regId;
	public static boolean ISERROR = false;// 是否题目详情页面作答前答错
	public static boolean compositeError = false;// 是否综合讲义做答前答错
	public static String VERSIONCODE = "versionCode";
	public static String is_Name_flag = "is_Name_flag";
	public static String is_title_flag = "is_title_flag";
	public static final String isGuest_exit = "isGuest_exit";
	public static final String login_Type = "login_type";
	public static String is_fous_flag = "is_fous_flag";
	public static String studentId = "studentId";
	public static boolean ISSUBMIT = false;
	public static int STUDENTID = 0;
	public static int BTNCLICK_NUM = 0;// 记录详情刷新次数
	public static int startLinCount = 0;// 加载详情作答页时画线第一次执行起始位置
	public static int endLinCount = 0;// 加载详情作答页时画线第一次执行结束位置
	public static List<MatcherObjects> objMatcherList = new ArrayList<MatcherObjects>();
	/**
	 * No initializer, so it is null until assigned.
	 */
	public static NeedLearnVocabularyStatistics NS;

	public static final String XML_CFG = "Satonline_1.0";
	public static final String KEY_TOKEN = "token";
	// 性别
	public static int sexInt = 0;
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_NICKNAME = "nick";
	public static final String KEY_NAME = "name";
	public static final String KEY_GRADESNAME = "gradesname";
	public static final String KEY_SCHOOLNAME = "schoolname";
	public static final String KEY_TYPE = "TYPE";
	public static final String KEY_SEXNAME = "sex";
	public static String getReturnCode = "code";
	public static String is_look_fast = "0";
	/**
	 * Null until a caller builds the pair; code that adds it to request parameters needs it set
	 * first.
	 */
	public static NameValuePair tokenValuePair; // token键值对
	/**
	 * Computed once, when the class loads, from the external storage root only, unlike
	 * FileUtils.getStorageDirectory, which can fall back to the cache dir. FileUtils copies this
	 * value into its instance field.
	 */
	public static String imgDir = Environment.getExternalStorageDirectory().getPath().toString() + "/Satonline/imgcache";
	/**
	 * Written without a leading slash, while imgCache below starts with one, so each needs
	 * different joining when appended to a base path.
	 */
	public static String imgLoader = "Satonline/imageloader";
	public static String imgCache = "/imgCache";
	public static String headPic = "headpic";
	public static String takePhotoPic = "takePhotoPic";
	public static String rescourceCode = "rescourceCode"; // 资源文件版本
	public static int intSelectNumber = 0;
	public static boolean isAddTalkContent = false;// 加入问答讲解成功

	/**
	 * Cached tree data that starts out null and is filled in by other code at runtime.
	 */
	public static KnowledgeDimensionTreeSet KnowLedge_Tree = null;
	public static List<ErrorPaperInfo> zhengti_tree = null;
	public static List<BaseOrganInfoBean> bfList = null;
	public static List<BaseGradeInfo> gradeList = null;
	public static DemensionIndexData DID_KNOWLEDGE = null;// 知识点
	public static DemensionIndexData DID_QUESTIONTYPE = null;// 题目知识点的层次

	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	// 更新版本
	public static String downloadDir = "sat/";
	public static String DOWNLOAD_URL = "http://www.app-host.example/app/app.apk";

	// 签到
	public static boolean isInReport = false;
	// 系统帮助页面
	public static boolean isHelpAlertActivity = false;
	// 富媒体模块识别
	public static int zhantiActivity = 100; // 判断从那个模块跳入详情页面

	public static int TYPE = 0;// 分类内容
	public static int FLAG = 0;// 背词是否需要更新
	public static int DEMENID = 0;// 记录进入背词时一级知识点与二级知识点

	public static String SYSTEM_BUSY = "系统繁忙";

	public static int WORDNUMBER = 0;// 已经背了的词个数
	public static int WORDTESTNUMBER = 0;// 每次达标测试的个数
	public static int WORD_ID;// 我的词表ID

	// json list
	public static final Type FREQUENTLYQUESTION_LIST_TYPE = new TypeToken<List<FrequentlyQuestion>>() {
	}.getType();
	public static final Type BASEORGANINFO_LIST_TYPE = new TypeToken<List<BaseOrganInfoBean>>() {
	}.getType();
	public static final Type BASEGRADEINFO_LIST_TYPE = new TypeToken<List<BaseGradeInfo>>() {
	}.getType();
	public static final Type SHOWBASECOMMENTINFO_LIST_TYPE = new TypeToken<List<ShowBaseCommentInfo>>() {
	}.getType();
	/**
	 * The element type here is plain String rather than a model class.
	 */
	public static final Type STUDENTWORSTKONWLEDGE_LIST_TYPE = new TypeToken<List<String>>() {
	}.getType();

	/**
	 * A single map shared for the whole process; entries stay until some caller removes them.
	 */
	public static Map<String, String> DateScheduleMap = new HashMap<String, String>();
	public static final Type FINISHQUESTIONDETAIL_LIST_TYPE = new TypeToken<List<FinishQuestionDetail>>() {
	}.getType();

	// 积分商城
	public static final Type PRODUCT_LIST_TYPE = new TypeToken<List<PointProductIndex>>() {
	}.getType();
	public static final Type PRODUCT_USER_EXCHANGE_LIST_TYPE = new TypeToken<List<PointUserExchangeInfo>>() {
	}.getType();
	public static final Type PRODUCT_USER_RECORD_LIST_TYPE = new TypeToken<List<PointUserRecordInfo>>() {
	}.getType();
	public static final Type POINT_RULE_LIST_TYPE = new TypeToken<List<PointCalculationRuleInfo>>() {
	}.getType();
	/**
	 * Null until the user's point info is loaded and assigned.
	 */
	public static UserPointRelateInfo userPointRelateInfo = null;
	// 客户端类型
	public static String APP_TYPE = "3";

	public static int init_recourceCode = 20141215;

	public static String fastnew = "fastnew";
	public static String ztnew = "ztnew";
	public static String blnew = "blnew";
	public static String hfnew = "hfnew";

}
