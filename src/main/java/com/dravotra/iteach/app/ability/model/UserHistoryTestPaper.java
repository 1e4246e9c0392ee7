/*
 * Groups four lists for one response into one serializable bean with plain getters and setters:
 * fast test papers, BasePaperInfo entries, BaseTaskLibraryInfo entries and BaseBannerMessageInfo
 * entries.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class UserHistoryTestPaper implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each list is held by reference, so changes made through a returned list show up in this
	 * object; any list never set reads as null.
	 */
	private List<TabFastTestPaperInfo>   tabFastTestPaperInfos; 
	private List<BasePaperInfo>  tabRealPaperInfos;
	private List<BaseTaskLibraryInfo> stuTaskInfos;
	private List<BaseBannerMessageInfo> bannerMessageInfos;
	public List<TabFastTestPaperInfo> getTabFastTestPaperInfos() {
		return tabFastTestPaperInfos;
	}
	public void setTabFastTestPaperInfos(
			List<TabFastTestPaperInfo> tabFastTestPaperInfos) {
		this.tabFastTestPaperInfos = tabFastTestPaperInfos;
	}
	public List<BasePaperInfo> getTabRealPaperInfos() {
		return tabRealPaperInfos;
	}
	public void setTabRealPaperInfos(List<BasePaperInfo> tabRealPaperInfos) {
		this.tabRealPaperInfos = tabRealPaperInfos;
	}
	public List<BaseTaskLibraryInfo> getStuTaskInfos() {
		return stuTaskInfos;
	}
	public void setStuTaskInfos(List<BaseTaskLibraryInfo> stuTaskInfos) {
		this.stuTaskInfos = stuTaskInfos;
	}
	public List<BaseBannerMessageInfo> getBannerMessageInfos() {
		return bannerMessageInfos;
	}
	public void setBannerMessageInfos(List<BaseBannerMessageInfo> bannerMessageInfos) {
		this.bannerMessageInfos = bannerMessageInfos;
	} 

}
