/*
 * Holds fixed values shared across an exam site: a session key, paper status and question codes,
 * cookie settings, a weight table, and lookup and login settings. Every field is a compile-time
 * constant except the weight array and HTTP_DICT.
 */
package com.dravotra.iteach.web.common.constant;

public class SatConstant {	
	public static final String SESSION_STUDENT = "student";
	
	public static final int PAPER_STATUS_UNBUY = 0; 	//试卷未购买
	public static final int PAPER_STATUS_UNEXAM = 1; 	//试卷尚未考试
	public static final int PAPER_STATUS_DOEXAM = 2; 	//试卷已答题，但尚未阅卷
	public static final int PAPER_STATUS_FINISH = 3; 	//评分已完成
	
	public static final String DEFAULT_PASSWORD = "";	//默认用户密码
	
	/**
	 * QUESTION_CHOISE shares the value 1 with QUESTION_TYPE_READ, and QUESTION_WRITE shares 2 with
	 * QUESTION_TYPE_MATH, so a bare int cannot tell which family it belongs to.
	 */
	public static final int QUESTION_CHOISE = 1;			//闭卷题
	public static final int QUESTION_WRITE = 2;			//开卷题
	
	public static final int QUESTION_TYPE_READ = 1;			//阅读
	public static final int QUESTION_TYPE_MATH = 2;			//数理化
	public static final int QUESTION_TYPE_WRITE = 3;		//作文
	public static final int QUESTION_TYPE_ESSAY = 4;		//小应用文
	
	public static final String COOKIE_KEY_ANSWER = "answer";
	public static final int COOKIE_MAXAGE = 30*24*60*60; //30d
	public static final String COOKIE_URL = "/";
	public static final String CACHE_ID_SEPARATOR = "/";
	
	/**
	 * After the first entry, each of the six entries is half the one before, from 0.2 down to
	 * 0.00625, and 0.60625 brings the seven to a sum of 1.0. final fixes only the array reference,
	 * so any code can still overwrite an entry, and every reader sees the change.
	 */
	public static final float[] weight = {
		0.60625f,
		0.2f,
		0.1f,
		0.05f,
		0.025f,
		0.0125f,
		0.00625f 
	};
	
	public static final int KNOWLEDEG_NUM = 42; 	//知识点个数
	
	public static final String KINGSOFT_KEY = ""; 	//金山词霸key
	
	
	public static final String LOG_EXAM = "exam";

	public static final String HTTP_KINGSOFT_POWERWORD = "http://dict-co.iciba.com/api/dictionary.php?w=";
	/**
	 * Read once when the class initializes, so setting iteach.dict.url after that has no effect;
	 * without the property the built-in default is used.
	 */
	public static final String HTTP_DICT = System.getProperty("iteach.dict.url", "http://dict.cn/mini.php?q=");
	
	public static final String RENREN_APP_ID = ""; //your app id
	public static final String RENREN_API_KEY = "";//your api key
	public static final String RENREN_APP_SECRET = "";//your app secret
	public static final String RENREN_REDIRECT = "https://graph.renren.com/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://exam-site.example/afterSyncLogin.action?type=3&display=page";
	public static final String RENREN_REDIRECT_URI = "http://exam-site.example/afterSyncLogin.action?type=3";
	

}
