/*
 * A batch routine that reads question-group bodies from the database and splits each body into
 * words with a regular expression. It stores one base_all_word_info row per word, then writes the
 * word count back to the group row. main drives the flow on one connection from ServiceLocator:
 * getBaseQuestionGroupInfos loads the rows, getWordsList extracts the words, and
 * insertBaseWordInfos and updateBaseQuestionGroupInfo save the results. Each data-access helper
 * logs and swallows its SQL errors, so a failed insert or update does not stop the loop.
 */
package com.dravotra.iteach.web.common.util;

import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.web.common.model.WordInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class WordsCountUtil
{
	private static Logger log = Logger.getLogger(WordsCountUtil.class);
	
	public static void main(String[] args)
	{
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		try
		{
			// This one connection is handed to every helper, and each helper closes only its own
			// statement and result set.
			Connection conn = serviceLocator.getDBConn();//连接数据库
			List<WordInfo> questionGroupInfoList = getBaseQuestionGroupInfos(conn);
			System.out.println(questionGroupInfoList.size());
			for(WordInfo questionGroupInfo :   questionGroupInfoList)
			{
				System.out.println(questionGroupInfo.getQuestionId());
				String questionBody = questionGroupInfo.getQuestionBody();
				List<String>  wordNameList = getWordsList(questionBody);
				for(String wordName :wordNameList){
					// The same WordInfo is overwritten with each word just before its insert,
					// because the insert reads the question id, section id and word from it.
					questionGroupInfo.setWordName(wordName);//单词
					insertBaseWordInfos(conn, questionGroupInfo);
				}
				System.out.println(wordNameList.size() + "此群组题目的单词个数");
				// The count is the number of regex matches, duplicates included: a body yielding
				// "the", "cat", "the" gives three inserted rows and a count of 3.
				questionGroupInfo.setWordCount(wordNameList.size());
				updateBaseQuestionGroupInfo(conn,questionGroupInfo );
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!更新群组题目表单词个数成功");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 循环匹配正则 取出所有的单词
	 * @param text
	 * @return
	 */
	public static List<String> getWordsList(String text)
	{
		String wordName = null;
		List<String>  wordNameList = new ArrayList<String>();
		// A null or whitespace-only body returns an empty list, which leads to no inserts and a
		// word count of 0.
		if(text == null || text.trim().equals("")){ //文章为空 返回
			return wordNameList;
		}
		
		String pattern = "";
		Pattern p=Pattern.compile(pattern);  
		Matcher m=p.matcher(text);  
		// find() walks the text left to right, finding successive non-overlapping matches that are
		// kept in order.
		while(m.find()){ 
			wordName = m.group();
			wordNameList.add(wordName);   
		}
		return wordNameList;
	}
	/**
	 * Loads every base_question_info row with its body, id and section; if an error occurs, the
	 * rows collected before it are still returned.
	 */
	private static List<WordInfo> getBaseQuestionInfos(Connection conn){
		List<WordInfo> questionInfoList = new ArrayList<WordInfo>();
		PreparedStatement sta =null;
		ResultSet rs = null;
		try
		{
			sta = conn.prepareStatement("select * from base_question_info ");
			rs = sta.executeQuery();
			if(rs!=null)
			{
				while (rs.next())
				{
					WordInfo questionInfo = new WordInfo();
					questionInfo.setQuestionBody(rs.getString("BODY"));
					questionInfo.setQuestionId(rs.getInt("")); 
					questionInfo.setSectionId(rs.getInt("SECTION_ID"));
					questionInfoList.add(questionInfo);
				}
			}
		}
		catch (Exception ex)
		{
			log.error("获取所有的基础题目信息失败 error:", ex);
		}
		finally
		{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return questionInfoList;
	}
	/**
	 * Writes the word count of one question by id; a failure is only logged.
	 */
	private static void updateBaseQuestionInfo(Connection conn,WordInfo questionInfo){
		int questionId = questionInfo.getQuestionId();
		int wordCount = questionInfo.getWordCount();
		PreparedStatement sta =null;
		ResultSet rs = null;
		try
		{
			sta = conn.prepareStatement("update base_question_info set WORD_COUNT=? where id=?");
			sta.setInt(1, wordCount);
			sta.setInt(2, questionId);
			sta.executeUpdate();
				
		}
		catch (Exception ex)
		{
			log.error("更新基础题目表中的单词个数失败 error:", ex);
		}
		finally
		{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
	
	}
	
	/**
	 * Inserts one row per call; if it fails, the error is logged and that word is simply missing.
	 */
	private static void insertBaseWordInfos(Connection conn, WordInfo questionInfo){

		int questionId = questionInfo.getQuestionId();
		int sectionId = questionInfo.getSectionId();
		String wordName = questionInfo.getWordName();
		PreparedStatement sta =null;
		ResultSet rs = null;
		try
		{
			sta = conn.prepareStatement("insert into base_all_word_info(name,section_id,question_id) values(?,?,? )");
			sta.setString(1, wordName);
			sta.setInt(2, sectionId);
			sta.setInt(3, questionId);
			sta.executeUpdate();
				
		}
		catch (Exception ex)
		{
			log.error("", ex);
		}
		finally
		{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		
	
		
	
	}
	private static List<WordInfo> getBaseQuestionGroupInfos(Connection conn)
	{
	
		List<WordInfo> questionGroupInfoList = new ArrayList<WordInfo>();
		PreparedStatement sta =null;
		ResultSet rs = null;
		try
		{
			sta = conn.prepareStatement("select * from base_question_group_info ");
			rs = sta.executeQuery();
			if(rs!=null)
			{
				while (rs.next())
				{
					WordInfo questionGroupInfo = new WordInfo();
					questionGroupInfo.setQuestionBody(rs.getString("BODY"));
					questionGroupInfo.setQuestionId(rs.getInt("")); 
					// Group rows have no section column, so every word from a group is stored with
					// section id 0.
					questionGroupInfo.setSectionId(0);//群组题没有section_id
					questionGroupInfoList.add(questionGroupInfo);
				}
			}
		}
		catch (Exception ex)
		{
			log.error("获取所有的基础题目信息失败 error:", ex);
		}
		finally
		{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
		return questionGroupInfoList;
		
	}
	private static void updateBaseQuestionGroupInfo(Connection conn,WordInfo questionInfo)
	{
	
		int questionId = questionInfo.getQuestionId();
		int wordCount = questionInfo.getWordCount();
		PreparedStatement sta =null;
		ResultSet rs = null;
		try
		{
			// Matches by the id read in getBaseQuestionGroupInfos; if no row matches, nothing
			// changes and no error is raised.
			sta = conn.prepareStatement("update base_question_group_info set WORD_COUNT=? where id=?");
			sta.setInt(1, wordCount);
			sta.setInt(2, questionId);
			sta.executeUpdate();
				
		}
		catch (Exception ex)
		{
			log.error("更新基础题目表中的单词个数失败 error:", ex);
		}
		finally
		{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}
	
	}
	
	

}
