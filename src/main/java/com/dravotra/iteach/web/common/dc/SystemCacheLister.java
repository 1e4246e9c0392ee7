/*
 * A servlet listener that, once the web context starts, records the servlet context and launches a
 * background daemon thread to fill the caches. The thread waits a configurable delay and then
 * loads SpringDataProvider's data from the services in a fixed order. It then creates the
 * database-backed cache singletons, starts DCManager polling, and rebuilds the fixed student list
 * every hour.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SystemCacheLister implements ServletContextListener{

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// Set before the thread starts, because every service lookup the thread makes goes through
		// ApplicationContextProvider.
		ApplicationContextProvider.setServletContext(sce.getServletContext());
		
		Thread thread = new Thread(new RunThread());
		// As a daemon, the thread does not keep the JVM from exiting.
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * 内部类，用于更新初始化缓存
	 */
	private class RunThread implements Runnable{

		@Override
		public void run() {
			try{
				//此处延时后再初始化(系统属性iteach.cache.delay,毫秒,默认30秒)，设置延时主要是为了部署后不影响系统部署
				Thread.sleep(Long.getLong("iteach.cache.delay", 30000L).longValue());
				System.out.println("初始化单词缓存开始,通过线程来初始化单次数据，这样就不影响系统部署");
				SpringDataProvider.setSsList(SpringServiceProvider.getStudentStatisticsService().queryStudentStatistics());
				SpringDataProvider.setWordMap(SpringServiceProvider.getStudentVocabularyService().getVocalularyInfoMap());
				SpringDataProvider.setStuPaperMap(SpringServiceProvider.getPaperAverageScoreStatisticsService().getStuPaperInfo());
				// Must come after the stuPaperMap load above, because the statistics are computed
				// from the map read back here.
				SpringDataProvider.setPaperStaticsMap(SpringServiceProvider.getPaperAverageScoreStatisticsService().getAvgStuPaperStatistics(SpringDataProvider.getStuPaperMap()));
				SpringDataProvider.setBasePaperInfoList(SpringServiceProvider.getPaperAverageScoreStatisticsService().getPaperList());
				// 数据缓存登记到DCManager,并开始轮询变更日志(系统属性iteach.dc.interval,毫秒,默认10秒)
				AverageScoreDc.getInstance();
				CurrentAblityDc.getInstance();
				WordExampleDc.getInstance();
				ScoreMapDc.getInstance();
				AdsDC.getInstance();
				// Started only after the caches exist, so caches that register in their
				// constructors, as WordExampleDc does, are already listening when polling begins.
				DCManager.getInstance().start(Long.getLong("iteach.dc.interval", 10000L).longValue());
				boolean isRunning=true;
				// The flag is never cleared, so the loop runs until an exception, such as an
				// interrupt during the one-hour sleep, ends it in the catch below.
				while (isRunning) {
					//第一次初始化以后每个一段时间更新一次
					SpringDataProvider.get15List();
					System.out.println("初始化前几名学生统计信息成功！");
					Thread.sleep(3600000);
					
				} 
				
				
				
				System.out.println("初始化成功！");
			}catch(Exception e){
				// A failure anywhere in the sequence skips the remaining steps; data set before
				// the failure stays in place.
				e.printStackTrace();
			}
			
		}
		
	}
}
