/*
 * Holds the server addresses for the app's remote calls as public static strings, and each one is
 * null until readURLConfig fills it. readURLConfig reads key=value pairs from the raw resource url
 * using java.util.Properties. It stores the SATONLINE_URI value as the root, then sets every other
 * field to that root followed by the value under a key spelled exactly like the field. The fields
 * are process-wide shared state, so readURLConfig must finish before any code reads them. Calling
 * it again overwrites every value with a fresh read of the same resource.
 */
package com.brineria.satonline.common.utils;

import android.content.Context;

import com.brineria.satonline.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * Has no instance fields or instance methods, so all values are reached statically and seen alike
 * by every caller in the process; they are also non-final and can be reassigned from outside.
 */
public class URLString {

	//服务器根地址，其余接口地址都以它为前缀
	public static String SATONLINE_URI;
	//在线升级
	public static String QUERYAPPUPDATEMESS;
	//1、校验用户账户密码
	public static String USERLOGIN;
	/**
	 * Filled from the key OTHERLOGIN; like the rest it is null before readURLConfig runs, and
	 * afterwards it is the root with that key's value appended directly, with no separator
	 * inserted.
	 */
	public static String OTHERLOGIN;
	//1-1、绑定账户
	public static String BUNDLING;
	//1-2、第三方登录
	public static String DIRECTLOGIN;
	/**
	 * Read from its own key, newOtherLogin, kept apart from OTHERLOGIN and DIRECTLOGIN, so each of
	 * the three can point at a different path in the resource.
	 */
	public static String newOtherLogin;
	//1-3、第三方注册
	public static String DIRECTREGISTER;
	//2、收藏试题
	public static String COLLECT;
	//3、删除收藏试题
	public static String DELCOLLECT;
	//3-1、删除收藏试题
	public static String DELETECOLLECT;
	//4、获取专题的题目
	public static String QUESTIONDEMS;
	//5、获取专题名称
	public static String CALENDARZHENTI;
	//6、获取行业专家的路径
	public static String AUTHORDETIALS;
	/**
	 * Filled from the key UPDATEINFOR; the loader assigns it next to AUTHORDETIALS, but each line
	 * reads only the root and its own key, so their order does not matter.
	 */
	public static String UPDATEINFOR;
	//7、 发布讯息
	public static String savePublishMessageInfos;
	//8、 获取收藏题目
	public static String queryNewCollectQuestions;
	//9、 获取推荐社群的信息
	public static String findGroupRecommend;
	//10、随机推荐3个题目
	public static String getRandomQuestion;
	//11、升级检查
	public static String VERSION;
	//12、资源检测
	public static String resourceCheck;
	//13、更新系统升级
	public static String QUERYNEWAPPVERSION;
	//13-1、更新系统升级
	public static String QUERYNEWAPPVERSION_DETAIL;
	//14、获取学生对应的年级
	public static String GRADE;
	//15、获取年级的学校
	public static String SCHOOLS;
	//16、意见反馈接口
	public static String SUGGESTION;
	//17、预测分数接口
	public static String ESIMATESCORE;
	//18、得到爆料内容
	public static String getListBaseDiscloseInfoAction;
	//19、获取未做过的试题信息
	public static String QUERYMARKQUESTIONINFOS;
	//20、提交答案
	public static String NEW_SUBMITQUESTIONANSWER;
	/**
	 * Takes its path from the key NEW_SUBMITQUESTIONANSWER_ERROR, not from
	 * NEW_SUBMITQUESTIONANSWER, so editing one entry in the resource leaves the other address
	 * unchanged.
	 */
	public static String NEW_SUBMITQUESTIONANSWER_ERROR;
	//21、统计接口
	public static String STATISTICSNUM;
	//22、根据文本获取对应的单词
	public static String GETVOCABULARYFORTEXT;
    //23、根据单词获取直接的解释
	public static String QUERYVOCABULARYBYWORD;
	//24、根据文章关联单词
	public static String QUERYVOCABULARYBUWORD;
	//25、根据用户学习情况获取文章id和计划
	public static String REQUESTBASEVOCABULARYINFO;
	//26、用户学习完成,提交信息
	public static String SAVEAPPVOCABULARYTEXTRESULT;
	/**
	 * Filled from the key GETAPPVOCABULARYTEXTRESULT, separate from SAVEAPPVOCABULARYTEXTRESULT
	 * and GETSTATISTICSTEXTRESULT.
	 */
	public static String GETAPPVOCABULARYTEXTRESULT;
	//28、学生单词测试情况
	public static String GETSTATISTICSTEXTRESULT;
	//29、班级解题预测分析
	public static String FORECASTSCOREINFO;
	//30、学生词汇量统计
	public static String STUDENTVOCABULARY;
	//31、学生薄弱知识
	public static String STUDENTWORSTKONWLEDGE;
	//32、获取常见问题(单词)
	public static String ALLFREQUENTLYQUESTIONINFOS;
	//33、根据常见问题id查询(单词)
	public static String FREQUENTLYQUESTIONINFOBYID;
	//34、意见反馈
	public static String SUGGESTIONS;
	//35、获取真题、模考题目详情
	public static String QUERYQUESTION;
	/**
	 * These five follow the same rule, each filled from the key with its own name. QUERYGRADES and
	 * QUERYSCHOOLS read keys distinct from GRADE, SCHOOLS, MYMESSAGEQGRADES and MYMESSAGEQSCHOOL,
	 * so the resource may map them to the same or to different paths.
	 */
	public static String QUERYGRADES;
	public static String QUERYSCHOOLS;
	public static String GETQUSETIONSOLUTION;
	public static String ADDCOMMENT;
	public static String QUERYCOLLECTQUESTIONS;
	//36、获取意见和建议
	public static String GETCOMMENTS;
	//37、检查收藏
	public static String CHECKCOLLECT;
	//38、增加收藏
	public static String ADDCOLLECT;
	//39、获取能力题的内容
	public static String ABILITYQUESTION;
	//40、根据模考试题查询各类别的解题数量
	public static String PRACTICESTASTICS;
	//41、提交单词学习计划时间
	public static String SUBMITWORDLEARNPLANTIME;
	//42、找回密码
	public static String SAVEPASSEORD;
	//43、获取计划
	public static String REQUESTAPPVOCABULARYSTUDENTLEARNPLAN;
	//44、用户注册
	public static String REGISTER;
	//45、用户忘记密码
	public static String FORGETPASSWORD;
	//46、完善信息
	public static String UPDATESTUDENT;
	//47、获取年级,考试时间
	public static String MYMESSAGEQGRADES;
	/**
	 * Filled from the key MYMESSAGEQSCHOOL; the loader sets it just before MYMESSAGEQGRADES, which
	 * is harmless because neither reads the other.
	 */
	public static String MYMESSAGEQSCHOOL;
	//48、更新个人信息
	public static String MYMEESSAGEUPDATE;
	//49、获取需解答的试题信息
	public static String QUESTIONS;
	//50、获取点赞情况和积分情况
	public static String EXCHANGEWEALTH;
	//50-1、查询可兑换的产品
	public static String QUERYPRODUCTFOREXCHANGE;
	//51、发送短信
	public static String SENDCAPTCHA;
	//52、再次发送短信验证码
	public static String RESENDELECTRICCODE;
	//53、查询积分规则
	public static String QUERYPOINTRULEINFO;
	//54、用户分享
	public static String SHARESATTOOTHERS;
	//55、用户签到接口
	public static String USERSIGN;
	//56、根据用户信息查询积分列表
	public static String QUERYUSERPOINTRECORD;
	//57、根据用户信息查询积分关联列表
	public static String QUERYUSERPOINTRELATEINFO;
	//58、根据用户信息查询积分详情
	public static String QUERYPOINTDETAIL;
	//59、根据用户信息查询兑换列表
	public static String QUERYUSEREXCHANGERECORD;
	//60、根据关联id查询积分相关积分关系
	public static String QUERYPOINTRELATE;
	//61、保存客户端点击事件统计信息
	public static String INSERTPAGEVIEWINFO;
	//62、体验完成后更新学生信息
	public static String UPDATESTUDENTSCHOOL;
	//63、学生模拟做真题接口,提交答案
	public static String SUBMITQUESTIONANSWER;
	//64、真题练习一列表页
	public static String QUERY_NEW_QUESTIONS;
	//65、错题讲解接口
	public static String QUERY_QUESTION_COMMENTINFO;
	
	/**
	 * These three are filled from keys named exactly as the fields, with the root prefixed, like
	 * every other address here.
	 */
	public static String GETSTUTOTALSCORESITUATION;
	public static String GETSTUQUESTIONCOUNT;
	public static String GETNEWAPPREACHSTANDARDSCHOOLLIST;
	//66、快速测试一，获取对应的知识点信息
	public static String getKnowledgeConfigDetails;
	//67、快速测试二，从知识点中随机抽取20到道题目
	public static String getTabFastTestStuPaperQuestions;
	//68、快速测试三，提交上一步生成的答案
	public static String submitFastTestStuQuestionAnswers;
	//69、快速测试四，获得统计结果
	public static String getFastStuStatistics;
	//70、保存试卷中某一道题的一条答案
	public static String TempSavePaperQuestionAnswer;
	//71、提交试卷所有题目的所有答案
	public static String submitPaperQuestionAnswers;
	//72、获取试卷中的所有分页Id列表
	public static String getPaperSectionQuetionIdList;
	//73、获取试卷中单个分页id所包含的所有试题信息列表
	public static String getPaperSectionsByPaperId;
	//74、单个分页下的试题id列表
	public static String queryNewQuestionDems;
	//75、收藏题目分页查询
	public static String queryCollectKnowledgeConfigDetails;
	//76、获取收藏的题目
	public static String getCollectionDemQuestionIds;
	//77、上传学生的错题本，（还是普通的试卷格式，只不过是标志位置为了错题本）
	public static String queryErrorKnowledgeConfigDetails;
	//78、获得错题列表中的所有试题ID
	public static String queryErrorQuestionIdItems;
	//79、获得试卷的第几题，即第一次作答的答案
	public static String queryErrorRealPaperDetail;
	//80、上传学生答案接口
	public static String uploadUserPictureInfo;
	// 81、获取小节的id列表
	public static String getSectionQuestionListBySectionId;
	// 82、重算真题练习报告统计
	public static String reCaculatePractiseStatics;
	// 83、统计甜甜的圈圈真题练习习题个数
	public static String queryQuestionTypeQuesitonIds;
	// 84、专项练习解题数量统计
	public static String queryPractiseStatisticsNum;
	// 85、更新用户积分的
	public static String getUserNums;
	/**
	 * Filled from the key EMChartParamConfig; key lookup in Properties is case-sensitive, so the
	 * mixed case in the resource must match this spelling exactly.
	 */
	public static String EMChartParamConfig;

	// 87、获取试卷解析列表
	public static String getPaperAnalysisInfos;
	// 88、判断学生是否是爆料的bean
	public static String getStudentBeanComment;
	//89、更新每个知识点的答题流水号的。
	public static String queryQuestionCommentNums;
	// 90、获取薄弱知识和提升率
	public static String getStudentWorstKonwledge;
	
	/**
	 * Filled from the key getCircleSpecieInfos, the last of the first block of assignments in
	 * readURLConfig.
	 */
	public static String getCircleSpecieInfos;
	
	//热门讯息
	public static String getTopicListInfos;
	
	//获取评论列表
	public static String getTopicListComment;
	
	//讯息回复接口
	public static String addTopicDetailInfos;
	
	//根据发布讯息id和某楼层id得到评论更多信息
	public static String getTopicCommentDetailInfos;
	
	//查询用户所有活动的讯息(私有)
	public static String getNewUserTopicDetailInfos;
	
	//获取用户的提醒讯息数
	public static String getUserTopicRemindInfos;

	/**
	 * Filled from the key getListBaseEnshrineInfos; it belongs with addBaseEnshrineInfo and
	 * deleteBaseEnshrineInfo, which read separate keys.
	 */
	public static String getListBaseEnshrineInfos;
	
	/**
	 * addBaseReviewInfo, doSupport and addBaseEnshrineInfo are each set from their own key in
	 * consecutive loader lines.
	 */
	public static String addBaseReviewInfo;
	public static String doSupport;
	public static String addBaseEnshrineInfo;
	//删除收藏接口
	public static String deleteBaseEnshrineInfo;
	
	/**
	 * Filled from the key getReviewLists, separate from getUserReviewList and getListReview, which
	 * read their own keys.
	 */
	public static String getReviewLists;
	
	
	public static String getUserReviewList;
	
	/**
	 * Filled from the key deleteUserReviewComment; the loader sets it early, in the first block,
	 * not beside getUserReviewList.
	 */
	public static String deleteUserReviewComment;
	
	
	//根据用户id讯息以及讯息的回复
	public static String getListReview;
	//查询用户参与的所有讯息列表
	public static String getUserTopicAllInfos;
	
	/**
	 * Filled from the key getKnowledgeQuestionTypeConfigDetails, separate from
	 * getKnowledgeConfigDetails.
	 */
	public static String getKnowledgeQuestionTypeConfigDetails;
	
	//根据发布讯息id得到列表(私有)
	public static String getTopicDetailComments;

	//学生交卷接口
	public static String saveUserExamTimeInfos;
	/**
	 * Read from its own key, distinct from saveUserExamTimeInfos, so reading and saving exam times
	 * may use different paths.
	 */
	public static String getUserExamTimeInfos;

	/**
	 * Filled from the key getDeleteBaseEnshrineInfo, which differs from the key
	 * deleteBaseEnshrineInfo, so the two fields can hold different addresses.
	 */
	public static String getDeleteBaseEnshrineInfo;


	
	//删除我发布的帖子接口
	public static String getDeleteDiscloseDetails;
	
	/**
	 * Filled from the key deleteMessageInfo, distinct from getDeleteDiscloseDetails.
	 */
	public static String deleteMessageInfo;


	//分享相关
	public static String shareFastPaperReportTask;
	/**
	 * shareRealPaperReportTask and shareAllPaperReportTask are each read from their own key, like
	 * shareFastPaperReportTask.
	 */
	public static String shareRealPaperReportTask;
	public static String shareAllPaperReportTask;
	
	/**
	 * These reward and task addresses are set in the first block of readURLConfig, each from a key
	 * of the same name.
	 */
	public static String exchangeMedal;
	public static String exchangeRewardRMB;
	public static String getUserTaskRewards;
	public static String getUserTaskHistoryPractises;
	public static String reCaculateIntelligentStatics;
	/**
	 * getUserTaskRewards52 and getUserTaskHistoryPractises52 read keys ending in 52, separate from
	 * getUserTaskRewards and getUserTaskHistoryPractises, so both pairs can be filled and differ
	 * at once.
	 */
	public static String getUserTaskRewards52;
	public static String getUserTaskHistoryPractises52;
	public static String getRewardRmb;
	
	//爆料
	public static String getDiscloseDetailsNew;
	/**
	 * Filled from the key supportDisclose, which sits beside getDiscloseDetailsNew in the loader.
	 */
	public static String supportDisclose;

	//关注列表
	public static String getAttentionList;
	//粉丝列表
	public static String getFansList;
	//添加关注接口
	public static String addAttention;
	//取消关注
	public static String deleteAttention;
	
	/**
	 * Must run before any field is read, with a Context that can reach the app's resources. If the
	 * raw resource is absent, openRawResource throws Resources.NotFoundException. If the stream
	 * cannot be parsed, load throws an IOException. Both happen before any field is assigned, so a
	 * failed call leaves every field as it was: null on the first run, or the previous values
	 * otherwise.
	 */
	public static void readURLConfig(Context cx) throws Exception {
		
		// Opens the raw resource named url from the app package; the stream is read once by load
		// and closed at the end of the method.
		InputStream is = cx.getResources().openRawResource(R.raw.url);
		// Properties.load reads lines as key=value or key:value, decodes the input as ISO 8859-1,
		// and skips lines starting with # or !. A key that appears twice keeps its last value.
		Properties p = new Properties();
		p.load(is);
		
		// Must come first, since each later line prefixes this value. If the key is absent,
		// getProperty returns null, and every later address then begins with the four characters
		// null instead of failing.
		SATONLINE_URI = p.getProperty("SATONLINE_URI");
		// Example: with a root of base/ and an OTHERLOGIN value of user/other.do, the result is
		// base/user/other.do. The + adds no separator, so the slash must end the root or start the
		// path. A missing key gives base/null, never a null field.
		OTHERLOGIN = SATONLINE_URI+p.getProperty("OTHERLOGIN");
		newOtherLogin = SATONLINE_URI+p.getProperty("newOtherLogin");
		DIRECTLOGIN  = SATONLINE_URI+p.getProperty("DIRECTLOGIN");
		GETSTUTOTALSCORESITUATION = SATONLINE_URI+p.getProperty("GETSTUTOTALSCORESITUATION");
		GETSTUQUESTIONCOUNT = SATONLINE_URI+p.getProperty("GETSTUQUESTIONCOUNT");
		GETNEWAPPREACHSTANDARDSCHOOLLIST = SATONLINE_URI + p.getProperty("GETNEWAPPREACHSTANDARDSCHOOLLIST");
		getKnowledgeConfigDetails = SATONLINE_URI + p.getProperty("getKnowledgeConfigDetails");
		queryCollectKnowledgeConfigDetails = SATONLINE_URI + p.getProperty("queryCollectKnowledgeConfigDetails");
		getCollectionDemQuestionIds=SATONLINE_URI + p.getProperty("getCollectionDemQuestionIds");
		queryErrorKnowledgeConfigDetails=SATONLINE_URI + p.getProperty("queryErrorKnowledgeConfigDetails");
		queryErrorRealPaperDetail=SATONLINE_URI + p.getProperty("queryErrorRealPaperDetail");
		EMChartParamConfig=SATONLINE_URI + p.getProperty("EMChartParamConfig");
		getStudentBeanComment=SATONLINE_URI + p.getProperty("getStudentBeanComment");
		deleteUserReviewComment = SATONLINE_URI+p.getProperty("deleteUserReviewComment");
		getDeleteBaseEnshrineInfo=SATONLINE_URI+p.getProperty("getDeleteBaseEnshrineInfo");
		getUserExamTimeInfos=SATONLINE_URI+p.getProperty("getUserExamTimeInfos");
		saveUserExamTimeInfos=SATONLINE_URI+p.getProperty("saveUserExamTimeInfos");
		getAttentionList=SATONLINE_URI+p.getProperty("getAttentionList");
		getFansList=SATONLINE_URI+p.getProperty("getFansList");
		addAttention=SATONLINE_URI+p.getProperty("addAttention");
		deleteAttention=SATONLINE_URI+p.getProperty("deleteAttention");
		supportDisclose=SATONLINE_URI+p.getProperty("supportDisclose");
		getDiscloseDetailsNew=SATONLINE_URI+p.getProperty("getDiscloseDetailsNew");
		getRewardRmb=SATONLINE_URI+p.getProperty("getRewardRmb");
		exchangeMedal=SATONLINE_URI+p.getProperty("exchangeMedal");
		exchangeRewardRMB=SATONLINE_URI+p.getProperty("exchangeRewardRMB");
		getUserTaskRewards52=SATONLINE_URI+p.getProperty("getUserTaskRewards52");
		getUserTaskHistoryPractises52=SATONLINE_URI+p.getProperty("getUserTaskHistoryPractises52");
		getUserTaskRewards=SATONLINE_URI+p.getProperty("getUserTaskRewards");
		reCaculateIntelligentStatics=SATONLINE_URI+p.getProperty("reCaculateIntelligentStatics");
		getUserTaskHistoryPractises=SATONLINE_URI+p.getProperty("getUserTaskHistoryPractises");
		getCircleSpecieInfos=SATONLINE_URI+p.getProperty("getCircleSpecieInfos");
		
		// The topic, review and enshrine addresses that follow are built the same way.
		getTopicListInfos=SATONLINE_URI+p.getProperty("getTopicListInfos");
		addTopicDetailInfos=SATONLINE_URI+p.getProperty("addTopicDetailInfos");
		getTopicCommentDetailInfos=SATONLINE_URI+p.getProperty("getTopicCommentDetailInfos");
		getNewUserTopicDetailInfos=SATONLINE_URI+p.getProperty("getNewUserTopicDetailInfos");
		getUserTopicRemindInfos=SATONLINE_URI+p.getProperty("getUserTopicRemindInfos");
		getListBaseEnshrineInfos=SATONLINE_URI+p.getProperty("getListBaseEnshrineInfos");
		addBaseReviewInfo=SATONLINE_URI+p.getProperty("addBaseReviewInfo");
		doSupport=SATONLINE_URI+p.getProperty("doSupport");
		addBaseEnshrineInfo=SATONLINE_URI+p.getProperty("addBaseEnshrineInfo");
		deleteBaseEnshrineInfo=SATONLINE_URI+p.getProperty("deleteBaseEnshrineInfo");
		getReviewLists=SATONLINE_URI+p.getProperty("getReviewLists");
		getUserReviewList=SATONLINE_URI+p.getProperty("getUserReviewList");
		getListReview=SATONLINE_URI+p.getProperty("getListReview");
		getUserTopicAllInfos=SATONLINE_URI+p.getProperty("getUserTopicAllInfos");
		getKnowledgeQuestionTypeConfigDetails=SATONLINE_URI+p.getProperty("getKnowledgeQuestionTypeConfigDetails");
		queryQuestionTypeQuesitonIds=SATONLINE_URI+p.getProperty("queryQuestionTypeQuesitonIds");
		getTopicDetailComments=SATONLINE_URI+p.getProperty("getTopicDetailComments");
		getDeleteDiscloseDetails=SATONLINE_URI+p.getProperty("getDeleteDiscloseDetails");
		deleteMessageInfo=SATONLINE_URI+p.getProperty("deleteMessageInfo");
		getTopicListComment=SATONLINE_URI+p.getProperty("getTopicListComment");
		
		// The three share-report addresses read separate keys, so each report type can go to its
		// own path.
		shareFastPaperReportTask=SATONLINE_URI+p.getProperty("shareFastPaperReportTask");
		shareRealPaperReportTask=SATONLINE_URI+p.getProperty("shareRealPaperReportTask");
		shareAllPaperReportTask=SATONLINE_URI+p.getProperty("shareAllPaperReportTask");
		DIRECTREGISTER = SATONLINE_URI+p.getProperty("DIRECTREGISTER");

		// The doubled spaces here and elsewhere change nothing; the result is still the root plus
		// the QUESTIONDEMS value.
		QUESTIONDEMS  =  SATONLINE_URI+p.getProperty("QUESTIONDEMS");
		
		//1、校验用户账户密码
		USERLOGIN = SATONLINE_URI + p.getProperty("USERLOGIN");
		CALENDARZHENTI = SATONLINE_URI+p.getProperty("CALENDARZHENTI");
		
		AUTHORDETIALS = SATONLINE_URI + p.getProperty("AUTHORDETIALS");

		UPDATEINFOR = SATONLINE_URI + p.getProperty("UPDATEINFOR");
		//1-1、绑定账户
		BUNDLING = SATONLINE_URI + p.getProperty("BUNDLING");
		//2、收藏试题
		COLLECT  = SATONLINE_URI +p.getProperty("COLLECT");
		//3、删除收藏试题
		DELCOLLECT = SATONLINE_URI +p.getProperty("DELCOLLECT");

		savePublishMessageInfos = SATONLINE_URI + p.getProperty("savePublishMessageInfos");
		//8、 获取收藏题目
		queryNewCollectQuestions = SATONLINE_URI + p.getProperty("queryNewCollectQuestions"); 
		//9、 获取推荐社群的信息
		findGroupRecommend = SATONLINE_URI + p.getProperty("findGroupRecommend");   

		//10、随机推荐3个题目
		getRandomQuestion =  SATONLINE_URI +p.getProperty("getRandomQuestion");
		// Filled from the key VERSION, independent of QUERYNEWAPPVERSION and QUERYAPPUPDATEMESS,
		// which are set further down from their own keys.
		VERSION = SATONLINE_URI + p.getProperty("VERSION");

		resourceCheck = SATONLINE_URI + p.getProperty("resourceCheck");
		
		GRADE = SATONLINE_URI + p.getProperty("GRADE");

		SCHOOLS = SATONLINE_URI + p.getProperty("SCHOOLS");

		SUGGESTION = SATONLINE_URI + p.getProperty("SUGGESTION");

		ESIMATESCORE = SATONLINE_URI + p.getProperty("ESIMATESCORE");

		getListBaseDiscloseInfoAction = SATONLINE_URI + p.getProperty("getListBaseDiscloseInfoAction");

		QUERYMARKQUESTIONINFOS = SATONLINE_URI + p.getProperty("QUERYMARKQUESTIONINFOS");
		

		// The two answer-submit addresses are set a few lines apart, each from its own key, with
		// QUERY_NEW_QUESTIONS between them.
		NEW_SUBMITQUESTIONANSWER = SATONLINE_URI + p.getProperty("NEW_SUBMITQUESTIONANSWER");
		
		QUERY_NEW_QUESTIONS = SATONLINE_URI + p.getProperty("QUERY_NEW_QUESTIONS");
		
		NEW_SUBMITQUESTIONANSWER_ERROR = SATONLINE_URI + p.getProperty("NEW_SUBMITQUESTIONANSWER_ERROR");
		
		QUERY_QUESTION_COMMENTINFO = SATONLINE_URI + p.getProperty("QUERY_QUESTION_COMMENTINFO");
		
		// The fast-test, paper and section addresses below are set one per key, with the root
		// prefixed.
		getTabFastTestStuPaperQuestions = SATONLINE_URI + p.getProperty("getTabFastTestStuPaperQuestions");
		submitFastTestStuQuestionAnswers = SATONLINE_URI + p.getProperty("submitFastTestStuQuestionAnswers");
		TempSavePaperQuestionAnswer = SATONLINE_URI + p.getProperty("TempSavePaperQuestionAnswer");
		submitPaperQuestionAnswers = SATONLINE_URI + p.getProperty("submitPaperQuestionAnswers");
		getPaperSectionQuetionIdList =SATONLINE_URI+p.getProperty("getPaperSectionQuetionIdList");
		getPaperSectionsByPaperId=SATONLINE_URI+p.getProperty("getPaperSectionsByPaperId");
		uploadUserPictureInfo=SATONLINE_URI+p.getProperty("uploadUserPictureInfo");
		getSectionQuestionListBySectionId = SATONLINE_URI + p.getProperty("getSectionQuestionListBySectionId");
		
		reCaculatePractiseStatics = SATONLINE_URI + p.getProperty("reCaculatePractiseStatics");
		getUserNums=SATONLINE_URI + p.getProperty("getUserNums");
		queryPractiseStatisticsNum=SATONLINE_URI+p.getProperty("queryPractiseStatisticsNum");
		queryNewQuestionDems=SATONLINE_URI+p.getProperty("queryNewQuestionDems");
		queryErrorQuestionIdItems=SATONLINE_URI+p.getProperty("queryErrorQuestionIdItems");
		getFastStuStatistics=SATONLINE_URI+p.getProperty("getFastStuStatistics");
		getPaperAnalysisInfos=SATONLINE_URI+p.getProperty("getPaperAnalysisInfos");
		getStudentWorstKonwledge=SATONLINE_URI+p.getProperty("getStudentWorstKonwledge");
		queryQuestionCommentNums=SATONLINE_URI+p.getProperty("queryQuestionCommentNums");
		
		// The statistics and vocabulary addresses below use the same rule as all the rest.
		FORECASTSCOREINFO = SATONLINE_URI + p.getProperty("FORECASTSCOREINFO");

		STUDENTVOCABULARY = SATONLINE_URI + p.getProperty("STUDENTVOCABULARY");

		STUDENTWORSTKONWLEDGE = SATONLINE_URI + p.getProperty("STUDENTWORSTKONWLEDGE");

		ALLFREQUENTLYQUESTIONINFOS = SATONLINE_URI + p.getProperty("ALLFREQUENTLYQUESTIONINFOS");

		FREQUENTLYQUESTIONINFOBYID = SATONLINE_URI + p.getProperty("FREQUENTLYQUESTIONINFOBYID");

		SUGGESTIONS = SATONLINE_URI + p.getProperty("SUGGESTIONS");


		ABILITYQUESTION = SATONLINE_URI + p.getProperty("ABILITYQUESTION");

		PRACTICESTASTICS = SATONLINE_URI + p.getProperty("PRACTICESTASTICS");

		SUBMITWORDLEARNPLANTIME = SATONLINE_URI + p.getProperty("SUBMITWORDLEARNPLANTIME");
		//47、获取年级,考试时间
		MYMESSAGEQSCHOOL =SATONLINE_URI + p.getProperty("MYMESSAGEQSCHOOL");

		// Set after MYMESSAGEQSCHOOL; the order has no effect because the fields do not depend on
		// each other.
		MYMESSAGEQGRADES =SATONLINE_URI + p.getProperty("MYMESSAGEQGRADES");
		//48、更新个人信息
		MYMEESSAGEUPDATE =SATONLINE_URI + p.getProperty("MYMEESSAGEUPDATE");
		
		//49、获取需解答的试题信息
		QUESTIONS =SATONLINE_URI + p.getProperty("QUESTIONS");

		// Filled from the key STATISTICSNUM, which stands apart from the practice statistics keys
		// read earlier.
		STATISTICSNUM = SATONLINE_URI + p.getProperty("STATISTICSNUM");
		//25、根据用户学习情况获取文章id和计划
		REQUESTBASEVOCABULARYINFO =SATONLINE_URI +p.getProperty("REQUESTBASEVOCABULARYINFO");
		//35、获取真题、模考题目详情
		QUERYQUESTION = SATONLINE_URI + p.getProperty("QUERYQUESTION"); 
		QUERYGRADES = SATONLINE_URI + p.getProperty("QUERYGRADES"); 

		QUERYSCHOOLS = SATONLINE_URI + p.getProperty("QUERYSCHOOLS"); 
		
		GETQUSETIONSOLUTION = SATONLINE_URI + p.getProperty("GETQUSETIONSOLUTION"); 
		
		ADDCOMMENT = SATONLINE_URI + p.getProperty("ADDCOMMENT"); 
		
		SUBMITQUESTIONANSWER =SATONLINE_URI + p.getProperty("SUBMITQUESTIONANSWER");

		GETCOMMENTS = SATONLINE_URI + p.getProperty("GETCOMMENTS");

		CHECKCOLLECT = SATONLINE_URI + p.getProperty("CHECKCOLLECT");

		ADDCOLLECT = SATONLINE_URI + p.getProperty("ADDCOLLECT");
		
		DELETECOLLECT = SATONLINE_URI + p.getProperty("DELETECOLLECT");

		REQUESTAPPVOCABULARYSTUDENTLEARNPLAN = SATONLINE_URI + p.getProperty("REQUESTAPPVOCABULARYSTUDENTLEARNPLAN"); 

		REGISTER = SATONLINE_URI +p.getProperty("REGISTER"); 

		FORGETPASSWORD = SATONLINE_URI +		p.getProperty("FORGETPASSWORD"); 

		UPDATESTUDENT = SATONLINE_URI +p.getProperty("UPDATESTUDENT"); 

		GETVOCABULARYFORTEXT = SATONLINE_URI + p.getProperty("GETVOCABULARYFORTEXT"); 
		
		QUERYCOLLECTQUESTIONS = SATONLINE_URI + p.getProperty("QUERYCOLLECTQUESTIONS"); 
		
		GETAPPVOCABULARYTEXTRESULT =  SATONLINE_URI + p.getProperty("GETAPPVOCABULARYTEXTRESULT"); 

		// QUERYNEWAPPVERSION and QUERYNEWAPPVERSION_DETAIL are read from two keys, one per line.
		QUERYNEWAPPVERSION = SATONLINE_URI + p.getProperty("QUERYNEWAPPVERSION"); 
		QUERYNEWAPPVERSION_DETAIL = SATONLINE_URI + p.getProperty("QUERYNEWAPPVERSION_DETAIL"); 

		SAVEPASSEORD = SATONLINE_URI + p.getProperty("SAVEPASSEORD");

		QUERYVOCABULARYBYWORD = SATONLINE_URI + p.getProperty("QUERYVOCABULARYBYWORD");
		GETSTATISTICSTEXTRESULT = SATONLINE_URI + p.getProperty("GETSTATISTICSTEXTRESULT"); 

		QUERYVOCABULARYBUWORD =  SATONLINE_URI + p.getProperty("QUERYVOCABULARYBUWORD");  
		
		SAVEAPPVOCABULARYTEXTRESULT = SATONLINE_URI + p.getProperty("SAVEAPPVOCABULARYTEXTRESULT"); 


		// The points and exchange addresses below are each filled from the key of the same name.
		QUERYPOINTRELATE = SATONLINE_URI + p.getProperty("QUERYPOINTRELATE"); 

		USERSIGN = SATONLINE_URI + p.getProperty("USERSIGN");

		QUERYPOINTDETAIL = SATONLINE_URI + p.getProperty("QUERYPOINTDETAIL"); 

		QUERYUSEREXCHANGERECORD = SATONLINE_URI + p.getProperty("QUERYUSEREXCHANGERECORD");

		EXCHANGEWEALTH = SATONLINE_URI +  p.getProperty("EXCHANGEWEALTH"); 
		
		
		QUERYPRODUCTFOREXCHANGE = SATONLINE_URI +  p.getProperty("QUERYPRODUCTFOREXCHANGE"); 

		// SENDCAPTCHA and RESENDELECTRICCODE read separate keys, so sending a code and resending
		// one can use different paths.
		SENDCAPTCHA = SATONLINE_URI +  p.getProperty("SENDCAPTCHA"); 
		RESENDELECTRICCODE = SATONLINE_URI +  p.getProperty("RESENDELECTRICCODE"); 
		
		QUERYPOINTRULEINFO = SATONLINE_URI +  p.getProperty("QUERYPOINTRULEINFO"); 

		SHARESATTOOTHERS = SATONLINE_URI + p.getProperty("SHARESATTOOTHERS");

		QUERYUSERPOINTRECORD = SATONLINE_URI + p.getProperty("QUERYUSERPOINTRECORD");

		QUERYUSERPOINTRELATEINFO = SATONLINE_URI + p.getProperty("QUERYUSERPOINTRELATEINFO");

		INSERTPAGEVIEWINFO = SATONLINE_URI +  p.getProperty("INSERTPAGEVIEWINFO"); 

		// Filled from the key QUERYAPPUPDATEMESS; like any field, it holds base/null if the key is
		// absent.
		QUERYAPPUPDATEMESS = SATONLINE_URI + p.getProperty("QUERYAPPUPDATEMESS");

		// The last address assigned; every public field has now been given root plus its value.
		UPDATESTUDENTSCHOOL = SATONLINE_URI + p.getProperty("UPDATESTUDENTSCHOOL");


		// After load, the parsed values live in p and the stream is no longer read; closing it
		// releases the raw resource.
		is.close();
	}
}
