/*
 * For each exam paper, computes the average math, reading and essay scores of marked student
 * papers. For each ability dimension, computes the percentage of answers that scored above zero.
 * All results are cached in one map of float lists. The single instance registers as a refresh
 * listener and recomputes when the student paper index table changes. reloadFromDB opens one
 * connection, passes it to the private query helpers, and closes it at the end; each helper closes
 * only its own statement and result set. Every list follows the paper order from getBasePaperInfo,
 * so index i in any list refers to the same paper.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.datacache.DataRefreshListener;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.exam.model.BasePaperInfo;
import com.dravotra.iteach.web.report.model.DemensionData;
import com.dravotra.iteach.app.ability.model.DemensionIndexData;
import com.dravotra.iteach.web.report.model.StudentPaperIndex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**试卷平均分及能力维度正确率
 * 数据缓存
 *
 */
public class AverageScoreDc implements DataRefreshListener {

	private static JLogger log = LoggerFactory.getLogger("exam");
	private static AverageScoreDc instance = null;
	/**
	 * Keys are "math_score", "reading_score", "essay_score" and each dimension's show text, and
	 * each value holds one entry per paper.
	 */
	private Map<String,List<Float>> averageScoreMap = new HashMap<String,List<Float>>();

	
	
	private AverageScoreDc(){
		log.info("AverageScoreDc进行单例初始化！");
		DCManager.getInstance().addDCDataRefreshListener(this);
		reloadFromDB();
	}
	


	/**
	 * Returns the live map, not a copy, so callers see later reloads, which write into this same
	 * object.
	 */
	public Map<String, List<Float>> getAverageScoreMap() {
		return averageScoreMap;
	}



	/**
	 * After this call, later reloads put their results into the map passed in here.
	 */
	public void setAverageScoreMap(Map<String, List<Float>> averageScoreMap) {
		this.averageScoreMap = averageScoreMap;
	}



	public static AverageScoreDc getInstance() {
		log.info("获取对象实例");
		if (instance == null) {
			instance = new AverageScoreDc();
		}
		return instance;
	}
	

	public void doDCDataRefresh(HashSet hsTableNames) {
		// The name is upper-cased before the lookup, so only "APP_STUDENT_PAPER_INDEX" in the set
		// triggers a reload; changes to the paper or ability tables do not.
		if (hsTableNames.contains("app_student_paper_index".toUpperCase())) {
			reloadFromDB();
		}
	}


	@SuppressWarnings("unchecked")
	public void reloadFromDB() {
		log.info("加载数学平均分，阅读平均分，写作平均分到缓存!");
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		Connection conn = null;
		
		try {
			conn = serviceLocator.getDBConn();
			
			log.info("获取基础试卷信息！");
			List<BasePaperInfo> basePaperInfoList = getBasePaperInfo(conn);
			// Each list gains exactly one entry per paper, so their positions line up with
			// basePaperInfoList.
			List<Float> averageMathList = new ArrayList<Float>();
			List<Float> averageReadingList = new ArrayList<Float>();
			List<Float> averageEssayList = new ArrayList<Float>();
			for (BasePaperInfo basePaperInfo : basePaperInfoList) {
				int paperId = basePaperInfo.getId();
				float totalMathScore = 0;
				float totalReadingScore = 0;
				/*******************************判断数学分数所有考生数*************************/
				List<StudentPaperIndex> appPaperInfoList = getAppStudentPaperIndexByPaperId(conn, paperId);
				int appPaperLength = appPaperInfoList.size();
				// A paper with no marked student papers gets 0 instead of being divided by a zero
				// count. For example, math scores of 60, 80 and 100 give 240/3 = 80.
				if(appPaperInfoList!=null&&appPaperLength!=0){
					for (StudentPaperIndex appPaper : appPaperInfoList) {
						totalMathScore += appPaper.getMathScore();
						totalReadingScore += appPaper.getReadingScore();						
					}
					averageMathList.add(totalMathScore/appPaperLength); //数学平均分
					averageReadingList.add(totalReadingScore/appPaperLength);
				}else {
					averageMathList.add(0f);
					averageReadingList.add(0f);
				}
				/***************************判断写作分数所有考生数********************************************/
				List<StudentPaperIndex> appEssayScoreList = getAppPaperEssayScoreByPaperId(conn, paperId);
				int essayLength = appEssayScoreList.size();
				float totalEssayScore = 0;
				if(appEssayScoreList!=null&&essayLength!=0){
					for (StudentPaperIndex appEssay : appEssayScoreList) {
						totalEssayScore += appEssay.getEssayScore();						
					}
					averageEssayList.add(totalEssayScore/essayLength); //写作平均分
				}else {
					averageEssayList.add(0f);
				}
			}	
			// Results are put into the existing map rather than swapping in a new one, so keys
			// from an earlier load that are not produced again stay in the map.
			averageScoreMap.put("math_score", averageMathList);
			averageScoreMap.put("reading_score", averageReadingList);
			averageScoreMap.put("essay_score", averageEssayList);
			/**********************************基础知识(维度)****************************************/
			List<DemensionIndexData> abilityList = getBaseAbilityInfo(conn);
			// Each dimension gets one rate per paper, in the same paper order as the score lists.
			for (DemensionIndexData did : abilityList) {
				List<Float> rateList = new ArrayList<Float>();
				int abilityId = did.getDemenId();
				for (BasePaperInfo basePaperInfo : basePaperInfoList) {
					int paperId = basePaperInfo.getId();
					int correctCount = 0;
					float correctRate = 0;
					List<DemensionData> abilityQuestionList = getAbilityQuestionInfo(conn, abilityId,paperId);
					int abilityLength = abilityQuestionList.size();
					for (DemensionData dd : abilityQuestionList) {
						// Any score above zero counts as correct, including partial credit.
						if(dd.getScore()>0)
							correctCount += 1;
					}
					// No correct answers, including no answers at all, gives 0. Otherwise the cast
					// to float makes the division fractional; for example, 3 correct out of 4
					// gives 3/4*100 = 75.0.
					if(correctCount==0){
						rateList.add(correctRate);
					}else {
						rateList.add((float)correctCount/abilityLength*100);
					}
				}
				// The key is the dimension's show text, so two dimensions with the same text
				// overwrite each other.
				averageScoreMap.put(did.getDemenShow(), rateList);
			}
			
			System.out.println(averageScoreMap.toString());
		} catch (Exception ex) {
			// Any failure stops the remaining work, and keys already put before the error stay in
			// the map.
			log.error("AverageScoreDc reloadFromDB error:", ex);
		} finally {
			ClearDBResource.closeConnection(conn);
		}
	}
	
	/**
	 * 获取基础试卷信息
	 * @param conn
	 * @return
	 */
	private List<BasePaperInfo> getBasePaperInfo(Connection conn){
		
		List<BasePaperInfo> basePaperInfoList = new ArrayList<BasePaperInfo>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			// order_sort fixes the list positions used by every cached list.
			sta = conn.prepareStatement("select * from base_paper_info order by order_sort ");
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					BasePaperInfo paperInfo = new BasePaperInfo();
					paperInfo.setId(rs.getInt("id"));
					paperInfo.setName(rs.getString("name"));
					paperInfo.setSectionNum(rs.getInt("section_num"));					
					paperInfo.setPrice(rs.getFloat("price"));				
					paperInfo.setAltertime(rs.getTimestamp("ALTERTIME"));
					paperInfo.setBuildtime(rs.getTimestamp("BUILDTIME"));					
					
					basePaperInfoList.add(paperInfo);
				}
			}
		} catch (Exception ex) {
			log.error("获取基础试卷信息失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		// On a query error the helper logs it and returns the rows read so far, so callers never
		// get null.
		return basePaperInfoList;
	}
	
	/**
	 * 获取基础知识维度
	 * @param conn
	 * @return
	 */
	private List<DemensionIndexData> getBaseAbilityInfo(Connection conn){
		
		List<DemensionIndexData> abilityList = new ArrayList<DemensionIndexData>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			// Backticks quote the column name show. The aliases match the names read below.
			sta = conn.prepareStatement("select id demen_id,`show` demen_show from dict_ability_index");
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					DemensionIndexData baseAbility = new DemensionIndexData();
					baseAbility.setDemenId(rs.getInt("demen_id"));
					baseAbility.setDemenShow(rs.getString("demen_show"));				
					abilityList.add(baseAbility);
				}
			}
		} catch (Exception ex) {
			log.error("获取数学和阅读分数失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return abilityList;
	}
	/**
	 * 获取app学生试卷信息通过试卷id(状态：完成批阅)
	 * @param conn
	 * @return
	 */
	private List<StudentPaperIndex> getAppStudentPaperIndexByPaperId(Connection conn,int paperId){
		
		List<StudentPaperIndex> appPaperInfoList = new ArrayList<StudentPaperIndex>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			// Only rows with status 3 are read, and essay_score is not filled in here, so essay
			// averages come from the separate helper.
			sta = conn.prepareStatement("select * from app_student_paper_index where paper_status=3 and paper_id= ?");
			sta.setInt(1,paperId);
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					StudentPaperIndex appPaperInfo = new StudentPaperIndex();
					appPaperInfo.setId(rs.getInt("id"));
					appPaperInfo.setScore(rs.getFloat("score"));
					appPaperInfo.setPaperId(rs.getInt("paper_id"));	
					appPaperInfo.setMathScore(rs.getFloat("math_score"));				
					appPaperInfo.setReadingScore(rs.getFloat("reading_score"));	
					appPaperInfo.setAltertime(rs.getTimestamp("ALTERTIME"));
					appPaperInfo.setBuildtime(rs.getTimestamp("BUILDTIME"));					
					
					appPaperInfoList.add(appPaperInfo);
				}
			}
		} catch (Exception ex) {
			log.error("获取数学和阅读分数失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return appPaperInfoList;
	}
	
	/**
	 * 获取app学生试卷写作分数(状态：完成批阅)
	 * @param conn
	 * @return
	 */
	private List<StudentPaperIndex> getAppPaperEssayScoreByPaperId(Connection conn,int paperId){
		
		List<StudentPaperIndex> appPaperInfoList = new ArrayList<StudentPaperIndex>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			// This adds essay_status=1 to the status 3 filter, so only papers with a scored essay
			// count toward the essay average.
			sta = conn.prepareStatement("select * from app_student_paper_index where paper_status=3 and essay_status=1 and paper_id= ?");
			sta.setInt(1,paperId);
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					StudentPaperIndex appPaperInfo = new StudentPaperIndex();
					appPaperInfo.setId(rs.getInt("id"));
					appPaperInfo.setScore(rs.getFloat("score"));
					appPaperInfo.setPaperId(rs.getInt("paper_id"));	
					appPaperInfo.setEssayScore(rs.getFloat("essay_score"));				
					appPaperInfo.setAltertime(rs.getTimestamp("ALTERTIME"));
					appPaperInfo.setBuildtime(rs.getTimestamp("BUILDTIME"));
					
					appPaperInfoList.add(appPaperInfo);
				}
			}
		} catch (Exception ex) {
			log.error("获取写作分数失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return appPaperInfoList;
	}
	

	/**
	 * 获取各题得分根据指标id和试卷id
	 * @param conn
	 * @return
	 */
	private List<DemensionData> getAbilityQuestionInfo(Connection conn,int abilityId,int paperId){
		
		List<DemensionData> abilityQuestionList = new ArrayList<DemensionData>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			// The query joins dimension to question index, to question, to student answer. Each
			// result row is one answer to a question tagged with this dimension, and a question
			// linked through several question indexes gives one row per link.
			sta = conn.prepareStatement("select  ability.`show` demen_show,apps.question_score question_score  from \tdict_ability_index ability , dict_question_index dic, app_question_info_question_index appq,app_student_question_answer_index apps  "+
										"where ability.id=dic.ability_id and dic.id=appq.question_index_id and appq.question_id=apps.question_id and  ability.id=? and paper_id=? ");
			sta.setInt(1,abilityId);
			sta.setInt(2,paperId);
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					DemensionData abilityQuestionInfo = new DemensionData();
					abilityQuestionInfo.setName(rs.getString("demen_show"));
					abilityQuestionInfo.setScore(rs.getFloat("question_score"));
					
					abilityQuestionList.add(abilityQuestionInfo);
				}
			}
		} catch (Exception ex) {
			log.error("获取数学和阅读分数失败 error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return abilityQuestionList;
	}
	
}
