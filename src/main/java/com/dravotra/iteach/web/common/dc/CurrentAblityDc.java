/*
 * Builds per-student caches of exam statistics from the database and rebuilds them whenever the
 * paper-index table is reported changed. A single lazily created instance registers itself with
 * DCManager and loads at construction. reloadFromDB first fills monthStr with the current and six
 * previous months, then runs the per-area steps on one shared connection and closes it at the end.
 * calculatAllWeights reads per-student monthly sums from getBasePaperInfo and turns them into
 * weighted monthly averages. It stores them under the student id in currentAllMap and records each
 * such student in stuList.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.datacache.DataRefreshListener;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.constant.SatConstant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 学生每次考试之后，初始化一下学生的勉强能力数据
 * 
 */
public class CurrentAblityDc implements DataRefreshListener {

	private static JLogger log = LoggerFactory.getLogger("exam");
	/**
	 * Created on the first getInstance call, so that call also performs the first full database
	 * load.
	 */
	private static CurrentAblityDc instance = null;

	/* 所有的试卷统计(key:student_id,value:)*/
	private Map<Integer,List<AnalysisModel>> currentAllMap = new HashMap<Integer,List<AnalysisModel>>();
	/* 能力维度统计(key:student_id,value:)*/
	private Map<Integer,List<AnalysisModel>> currentAblityMap = new HashMap<Integer,List<AnalysisModel>>();
	/* 二级维度统计(key:student_id,value:)*/
	private Map<Integer,List<AnalysisModel>> currentDemension2Map = new HashMap<Integer,List<AnalysisModel>>();
	/* 知识点统计(key:student_id,value:)*/
	private Map<Integer,List<AnalysisModel>> currentIndexMap = new HashMap<Integer,List<AnalysisModel>>();
	
	/* 学生信息用于循环数据*/
	private List<Integer> stuList = new ArrayList<Integer>();
	
	/**
	 * Seven year-month strings filled by formatDate: slot 0 is the current month and slot i is i
	 * months earlier, in the same yyyy-MM form the queries produce with DATE_FORMAT '%Y-%m'; the
	 * slot index picks the weight used in calculatAllWeights.
	 */
	private String[] monthStr = new String[7];

	/**
	 * Returns the map object itself, so callers see the contents of later reloads, and any change
	 * a caller makes is seen by the cache.
	 */
	public Map<Integer,List<AnalysisModel>> getCurrentAblityMap() {
		return currentAblityMap;
	}

	public void setCurrentAblityMap(
			Map<Integer,List<AnalysisModel>> currentAblityMap) {
		this.currentAblityMap = currentAblityMap;
	}

	/**
	 * @return the currentAllMap
	 */
	public Map<Integer,List<AnalysisModel>> getCurrentAllMap() {
		return currentAllMap;
	}

	/**
	 * @param currentAllMap the currentAllMap to set
	 */
	public void setCurrentAllMap(
			Map<Integer,List<AnalysisModel>>  currentAllMap) {
		this.currentAllMap = currentAllMap;
	}

	/**
	 * @return the currentDemension2Map
	 */
	public Map<Integer,List<AnalysisModel>> getCurrentDemension2Map() {
		return currentDemension2Map;
	}

	/**
	 * @param currentDemension2Map the currentDemension2Map to set
	 */
	public void setCurrentDemension2Map(
			Map<Integer,List<AnalysisModel>> currentDemension2Map) {
		this.currentDemension2Map = currentDemension2Map;
	}

	/**
	 * @return the currentIndexMap
	 */
	public Map<Integer,List<AnalysisModel>> getCurrentIndexMap() {
		return currentIndexMap;
	}

	/**
	 * @param currentIndexMap the currentIndexMap to set
	 */
	public void setCurrentIndexMap(
			Map<Integer,List<AnalysisModel>> currentIndexMap) {
		this.currentIndexMap = currentIndexMap;
	}

	/**
	 * Creates the instance on first use; the constructor both registers for refresh events and
	 * loads all data, so the first caller pays for the database queries.
	 */
	public static CurrentAblityDc getInstance() {

		log.info("获取对象实例");
		if (instance == null) {
			instance = new CurrentAblityDc();
		}
		return instance;
	}

	/**
	 * Registration comes before the initial load, so the instance is already listening while
	 * reloadFromDB runs.
	 */
	private CurrentAblityDc() {

		log.info("CurrentAblityDc进行单例初始化！");

		DCManager.getInstance().addDCDataRefreshListener(this);

		// 加载整个数据库数据到内容缓存中
		reloadFromDB();
	}

	/**
	 * 缓存在某张表刷新后，进行表数据重新加载到内存的方法
	 */
	public void doDCDataRefresh(HashSet hsTableNames) {

		// The name is compared in upper case, so the refreshed-table set must hold upper-case
		// names; a set without APP_STUDENT_PAPER_INDEX leaves every cache as it is.
		if (hsTableNames.contains("app_student_paper_index".toUpperCase())) {
			//app_student_paper_index(学生每次作答以后的统计数据)
			//app_student_question_answer_index(学生每次作答题目的索引)
			reloadFromDB();
		}

	}

	@SuppressWarnings("resource")
	public void reloadFromDB(){
		
		log.info("加载所有学生的加权数学平均分，阅读平均分，写作平均分到缓存!");

		// All steps share the one connection obtained below; an exception thrown by a step ends
		// the remaining steps and is only logged, not passed on to the caller.
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		Connection conn = null;
		try {
			conn = serviceLocator.getDBConn();
			// formatDate must run before calculatAllWeights, which matches each row's month
			// against monthStr; stale strings from an earlier reload would put rows in the wrong
			// slots.
			log.info("开始查询信息！");
			//获取过去6个月的日期
			formatDate();
			//加权各科目分数
			calculatAllWeights(conn);
			
			//能力维度统计数据
			AblityWeights(conn);
			
			//二级维度统计数据
			demension2Weights(conn);
			
			//知识点统计数据 
			indexWeights(conn);
			
			log.info("结束查询信息");
		} catch (Exception ex) {
			log.error("AverageScoreDc reloadFromDB error:", ex);

		} finally {
			// Closed in finally so the connection is released whether the steps finish or throw.
			ClearDBResource.closeConnection(conn);
		}
		
	}
	
	/**
	 * 获取动态日期，格式为2013-03，2013-02~2012-09
	 */
	private void formatDate(){
		
		// Only year and month are formatted, so the day change Calendar.add makes when stepping
		// back from a long month (the 31st becoming the 28th or 30th) does not alter the strings.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		
		Calendar cal = Calendar.getInstance();//获取当前日期
		monthStr[0] = df.format(cal.getTime());
		// Each pass steps one month back from the previous one; for a current month of March,
		// slots 1 to 6 hold February back to September of the year before.
		for(int i = 1;i<7;i++){
			
			cal.add(Calendar.MONTH, -1);
			monthStr[i] = df.format(cal.getTime());
		}
	}
	
	/**
	 * 加权各科目分数
	 */
	private void calculatAllWeights(Connection conn){
		
		// Per-month slots for the current student, indexed like monthStr: the sums of all, math,
		// reading and essay scores, and the number of exams behind them.
		float[] valScore = new float[7];//分数
		int[] numExam = new int[7];//考试次数
		float[] valMath = new float[7];
		float[] valRead = new float[7];
		float[] valEssay = new float[7];

		// An empty list here leaves currentAllMap empty, because getBasePaperInfo returns an
		// empty list after logging a query failure.
		List<CurrentScoreMain> csList = getBasePaperInfo(conn);
		// Cleared before filling, so a student whose rows all fall outside the seven months gets
		// no entry, since that student's weight sum stays zero.
		currentAllMap.clear();
		stuList.clear();

		// Id of the student whose months are being collected; 0 means none yet, so the first row
		// only sets it.
		int stuId = 0;
		// A student's totals are written when the next student id shows up; the empty row added at
		// the end makes the last student be written too.
		csList.add(new CurrentScoreMain());
		for (CurrentScoreMain cs : csList) {

			// A change of id means every row of stuId has been seen, because the query returns
			// rows ordered by student.
			if (cs.getStudentId() != stuId) {

				//学生信息用于循环数据
				
				if (stuId != 0) {

					float valueScore = 0;
					float mathValue = 0;
					float essayValue = 0;
					float readValue = 0; 
					float weig = 0;
					
					// Each month with exams adds its average (sum divided by exam count) times
					// that month's weight, and adds the weight to weig; months without exams add
					// nothing.
					for (int k = 0; k < 7; k++) {
						if (numExam[k] != 0) {
							valueScore += SatConstant.weight[k] * valScore[k] / numExam[k];
							mathValue += SatConstant.weight[k] * valMath[k] / numExam[k];
							essayValue += SatConstant.weight[k] * valEssay[k] / numExam[k];
							readValue += SatConstant.weight[k] * valRead[k] / numExam[k];
							weig += SatConstant.weight[k];

						}
					}
					
					//设置加权结果
					if (weig != 0) {
						
						// Dividing by weig renormalises over the months that had exams. With
						// weights w0 and w2, two exams totalling 1200 in month 0 and one exam of
						// 500 in month 2 give (w0*600 + w2*500)/(w0+w2), which is 550 when the
						// weights are equal.
						List<AnalysisModel> as = new ArrayList<AnalysisModel>();
						
						/**科目总分加权获取**/
						AnalysisModel am = new AnalysisModel();
						am.setId(0);
						am.setPid(0);
						am.setEnglisName("all_score");
						am.setName("all_score");
						am.setWeight(valueScore/weig);
						
						/**数学科目加权获取**/
						AnalysisModel amMath = new AnalysisModel();
						amMath.setId(0);
						amMath.setPid(0);
						amMath.setEnglisName("math_score");
						amMath.setName("math_score");
						amMath.setWeight(mathValue/weig);
						
						/**写作科目加权获取**/
						AnalysisModel amEssay = new AnalysisModel();
						amEssay.setId(0);
						amEssay.setPid(0);
						amEssay.setEnglisName("essay_score");
						amEssay.setName("essay_score");
						amEssay.setWeight(essayValue/weig);
						
						/**阅读科目加权获取**/
						AnalysisModel amRead = new AnalysisModel();
						amRead.setId(0);
						amRead.setPid(0);
						amRead.setEnglisName("reading_score");
						amRead.setName("reading_score");
						amRead.setWeight(readValue/weig);
						
						// The list order is all, reading, essay, math; every item has id 0 and pid
						// 0, so readers tell them apart by name.
						as.add(am);
						as.add(amRead);
						as.add(amEssay);
						as.add(amMath);
						
						// Entries are put into the maps, which are cleared at the start of each
						// reload.
						currentAllMap.put(stuId, as);
						
						// Only students that received a map entry are added, in the order the
						// query returned them.
						stuList.add(stuId);
					}

					// Slots are zeroed before the next student's rows are read; otherwise months
					// that student lacks would keep the previous student's values.
					for (int i = 0; i < 7; i++) {
						valScore[i] = 0;
						numExam[i] = 0;

						valMath[i] = 0;
						valEssay[i] = 0;
						valRead[i] = 0;
					}
					stuId = cs.getStudentId();
				}else{
					stuId = cs.getStudentId();
				}
			}

			// A row whose month is not among the seven strings is skipped; the added empty row's
			// null month never matches, because equals(null) is false.
			for (int j = 0; j < monthStr.length; j++) {

				if (monthStr[j].equals(cs.getFormatDate())) {
					/** 所有科目的平均分 **/
					valScore[j] = cs.getScoreNum();
					// Values are assigned rather than added because the query returns at most one
					// row per student and month.
					numExam[j] = cs.getTestNum();
					
					/** 数学科目的平均分 **/
					valMath[j] = cs.getMathNum();
					/** 写作科目的平均分 **/
					valEssay[j] = cs.getEssayNum();
					/** 阅读科目的平均分 **/
					valRead[j] = cs.getReadNum();
				}
			}
			
		}
	}
	
	/**
	 * 能力维度统计数据
	 */
	private void AblityWeights(Connection conn){
		
	}
	
	
	/**
	 * 二级维度统计数据
	 */
	private void demension2Weights(Connection conn){
		
		//能力维度信息
		getBaseAbilityInfo(conn);
		
	}
	
	/**
	 * 知识点统计数据
	 */
	private void indexWeights(Connection conn){
		
		//能力维度信息
		getBaseAbilityInfo(conn);

	}
	
	/**
	 * 获取每月的考试的分数
	 * @param conn
	 * @return
	 */
	private List<CurrentScoreMain> getBasePaperInfo(Connection conn){
		
		// On a query failure the error is logged and the rows read so far are returned, so callers
		// get a possibly empty or partial list instead of an exception.
		List<CurrentScoreMain> csList = new ArrayList<CurrentScoreMain>();
		
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			
			// The query orders by student, because calculatAllWeights needs each student's rows to
			// be next to each other.
			sta = conn.prepareStatement("SELECT STUDENT_ID, count(*) testNum,sum(a.SCORE) as scoreNum,sum(a.MATH_SCORE) as mathNum,sum(a.READING_SCORE) as readNum,sum(a.ESSAY_SCORE) as essayNum,DATE_FORMAT(a.ALTERTIME,'%Y-%m') as formatDate from app_student_paper_index a GROUP BY a.STUDENT_ID,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ORDER BY a.STUDENT_ID");

			rs = sta.executeQuery();
			if (rs != null) {

				CurrentScoreMain cs;
				while (rs.next()) {
					cs = new CurrentScoreMain();

					cs.setStudentId(rs.getInt("student_id"));
					cs.setTestNum(rs.getInt("testNum"));
					// Sums are read with getInt, so each monthly total is held as an int;
					// calculatAllWeights does the division in float.
					cs.setScoreNum(rs.getInt("scoreNum"));
					cs.setMathNum(rs.getInt("mathNum"));
					cs.setReadNum(rs.getInt("readNum"));
					cs.setEssayNum(rs.getInt("essayNum"));
					cs.setFormatDate(rs.getString("formatDate"));
					csList.add(cs);
				}
			}
		} catch (Exception ex) {
			log.error("获取每月分数统计失败 error:", ex);
		} finally {
			// Both closes run in finally, result set before statement, so a failed query still
			// frees them.
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
		return csList;
	}
	
	/**
	 * 获取能力信息表
	 * @param conn
	 * @return
	 */
	private List<CurrentAbility> getBaseAbilityInfo(Connection conn){
		
		List<CurrentAbility> abList = new ArrayList<CurrentAbility>();
		
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			
			// Counts, per student, ability and month, all answers and those with QUESTION_SCORE
			// equal to 1 (rightCount); questions with CATEGORY 4 are left out by the join
			// conditions.
			sta = conn.prepareStatement("SELECT a.STUDENT_ID,d.ABILITY_ENGLISH_SHOW,d.ABILITY_SHOW,count(*) as allCount,sum(case when a.QUESTION_SCORE = 1 then 1 else 0 end) as rightCount,DATE_FORMAT(a.ALTERTIME,'%Y-%m') as formatDate from base_question_info b,app_student_question_answer_index a ,view_question_dimension d where b.ID = a.QUESTION_ID and b.CATEGORY != 4 and d.QUESTION_ID = b.ID GROUP BY a.STUDENT_ID,d.ABILITY_ENGLISH_SHOW,d.ABILITY_SHOW,DATE_FORMAT(a.ALTERTIME,'%Y-%m')");

			rs = sta.executeQuery();
			if (rs != null) {

				CurrentAbility ability;
				while (rs.next()) {
					ability = new CurrentAbility();

					ability.setStudentId(rs.getInt("student_id"));
					ability.setAbilityEnglishShow(rs.getString("ABILITY_ENGLISH_SHOW"));
					ability.setAbilityShow(rs.getString("ABILITY_SHOW"));
					ability.setAllCount(rs.getInt("allCount"));
					ability.setRightCount(rs.getInt("rightCount"));
					ability.setFormatDate(rs.getString("formatDate"));
					abList.add(ability);
				}
			}
		} catch (Exception ex) {
			log.error("获取基础能力信息失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
		return abList;
	}
	
	/**
	 * 查询能力维度分类统计
	 * @param conn
	 */
	private List<QuestionTypesDimension> queryDemensions(Connection conn){
		
		List<QuestionTypesDimension> qtList = new ArrayList<QuestionTypesDimension>();
		
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			
			
			 // Groups per student, first- and second-level dimension and month, and orders the
			 // rows so each student's dimensions and their months come out together.
			 sta = conn.prepareStatement("SELECT a.STUDENT_ID,d.DEMENTION1_ID,d.DEMENTION2_ID,d.DEMENTION2_ENGLISH_SHOW,d.DEMENTION2_SHOW,count(*) as allCount,sum(case when a.QUESTION_SCORE = 1 then 1 else 0 end) as rightCount,DATE_FORMAT(a.ALTERTIME,'%Y-%m') as formatDate from base_question_info b,app_student_question_answer_index a ,view_question_dimension d where b.ID = a.QUESTION_ID and b.CATEGORY != 4 and d.QUESTION_ID = b.ID GROUP BY a.STUDENT_ID,d.DEMENTION1_ID,d.DEMENTION2_ID,d.DEMENTION2_ENGLISH_SHOW,d.DEMENTION2_SHOW,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ORDER BY a.STUDENT_ID,d.DEMENTION1_ID,d.DEMENTION2_ID,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ");

			rs = sta.executeQuery();
			if (rs != null) {

				QuestionTypesDimension qt;
				while (rs.next()) {
					qt = new QuestionTypesDimension();

					// fId holds the first-level dimension id and id the second-level one; in the
					// two query methods below, fId instead holds the second-level id above a
					// third-level or knowledge-point row.
					qt.setfId(rs.getInt("DEMENTION1_ID"));
					qt.setId(rs.getInt("DEMENTION2_ID"));
					qt.setEnglishName(rs.getString("DEMENTION2_ENGLISH_SHOW"));
					qt.setName(rs.getString("DEMENTION2_SHOW"));
					qt.setAllCount(rs.getInt("allCount"));
					qt.setRightCount(rs.getInt("rightCount"));
					qt.setStudentId(rs.getInt("STUDENT_ID"));
					qt.setFormatDate(rs.getString("formatDate"));
					qtList.add(qt);
				}
			}
		} catch (Exception ex) {
			log.error("获取二级维度分类统计失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
		return qtList;
	}
	
	/**
	 * 查询题型维度分类统计（三级维度）
	 * @param conn
	 */
	private List<QuestionTypesDimension> queryQuestionTypesDemension(Connection conn){
		
		List<QuestionTypesDimension> qtList = new ArrayList<QuestionTypesDimension>();
		
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			
			
			 // Rows are grouped by third-level dimension and month within a student; rightCount
			 // counts answers with QUESTION_SCORE 1, as in the other queries.
			 sta = conn.prepareStatement("SELECT a.STUDENT_ID,d.DEMENTION2_ID,d.DEMENTION2_ENGLISH_SHOW,d.DEMENTION2_SHOW,d.DEMENTION3_ID,d.DEMENTION3_ENGLISH_SHOW,d.DEMENTION3_SHOW,count(*) as allCount,sum(case when a.QUESTION_SCORE = 1 then 1 else 0 end) as rightCount,DATE_FORMAT(a.ALTERTIME,'%Y-%m') as formatDate from base_question_info b,app_student_question_answer_index a ,view_question_dimension d where b.ID = a.QUESTION_ID and b.CATEGORY != 4 and d.QUESTION_ID = b.ID GROUP BY a.STUDENT_ID,d.DEMENTION3_ID,d.DEMENTION3_ENGLISH_SHOW,d.DEMENTION3_SHOW,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ORDER BY a.STUDENT_ID,d.DEMENTION2_ID,d.DEMENTION3_ID");

			rs = sta.executeQuery();
			if (rs != null) {

				QuestionTypesDimension qt;
				while (rs.next()) {
					qt = new QuestionTypesDimension();

					qt.setId(rs.getInt("DEMENTION3_ID"));
					qt.setfId(rs.getInt("DEMENTION2_ID"));
					qt.setEnglishName(rs.getString("DEMENTION3_ENGLISH_SHOW"));
					qt.setName(rs.getString("DEMENTION3_SHOW"));
					qt.setAllCount(rs.getInt("allCount"));
					qt.setRightCount(rs.getInt("rightCount"));
					qt.setStudentId(rs.getInt("STUDENT_ID"));
					qt.setFormatDate(rs.getString("formatDate"));
					qtList.add(qt);
				}
			}
		} catch (Exception ex) {
			log.error("获取题型分类统计,三级维度失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
		return qtList;
	}
	
	/**
	 * 查询知识点分类统计（能力维度下面）
	 * @param conn
	 */
	private List<QuestionTypesDimension> queryKnowledges(Connection conn){
		
		List<QuestionTypesDimension> qtList = new ArrayList<QuestionTypesDimension>();
		
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			
			
			 // Same shape as the third-level query but grouped by knowledge point
			 // (QUESTION_INDEX_ID), with the second-level id read into fId.
			 sta = conn.prepareStatement("SELECT a.STUDENT_ID,d.DEMENTION2_ID,d.DEMENTION2_ENGLISH_SHOW,d.DEMENTION2_SHOW,d.QUESTION_INDEX_ID,d.QUESTION_INDEX_ENGLISH_SHOW,d.QUESTION_INDEX_SHOW,count(*) as allCount,sum(case when a.QUESTION_SCORE = 1 then 1 else 0 end) as rightCount,DATE_FORMAT(a.ALTERTIME,'%Y-%m') as formatDate from base_question_info b,app_student_question_answer_index a ,view_question_dimension d where b.ID = a.QUESTION_ID and b.CATEGORY != 4 and d.QUESTION_ID = b.ID GROUP BY a.STUDENT_ID,d.QUESTION_INDEX_ID,d.QUESTION_INDEX_ENGLISH_SHOW,d.QUESTION_INDEX_SHOW,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ORDER BY a.STUDENT_ID,d.DEMENTION2_ID,d.QUESTION_INDEX_ID,DATE_FORMAT(a.ALTERTIME,'%Y-%m') ");

			rs = sta.executeQuery();
			if (rs != null) {

				QuestionTypesDimension qt;
				while (rs.next()) {
					qt = new QuestionTypesDimension();

					qt.setId(rs.getInt("QUESTION_INDEX_ID"));
					qt.setfId(rs.getInt("DEMENTION2_ID"));
					qt.setEnglishName(rs.getString("QUESTION_INDEX_ENGLISH_SHOW"));
					qt.setName(rs.getString("QUESTION_INDEX_SHOW"));
					qt.setAllCount(rs.getInt("allCount"));
					qt.setRightCount(rs.getInt("rightCount"));
					qt.setStudentId(rs.getInt("STUDENT_ID"));
					qt.setFormatDate(rs.getString("formatDate"));
					qtList.add(qt);
				}
			}
		} catch (Exception ex) {
			log.error("获取知识点分类统计失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
		return qtList;
	}
	
	
	
	/**
	 * 主方法
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		
		// Prints the effect of stepping one month back from the 31st of a month, then looks up an
		// absent key to show that HashMap.get returns null.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Calendar cal = Calendar.getInstance();//获取当前日期
		cal.set(Calendar.YEAR, 2013); 
		// Calendar months count from 0, so 2 is March; stepping back one month from the 31st lands
		// on the last day of February.
		cal.set(Calendar.MONTH, 2); 
		cal.set(Calendar.DAY_OF_MONTH, 31);
		System.out.println(df.format(cal.getTime()));
		cal.add(Calendar.MONTH, -1);
		System.out.println(df.format(cal.getTime()));
		Map<String,Map<String,List<Float>>> currentAblityMap = new HashMap<String,Map<String,List<Float>>>();
		
		System.out.println(currentAblityMap.get("111"));
	}
		
}
