/*
 * Caches advertisement rows from the database in four in-memory maps and rebuilds them whenever
 * the data-cache manager reports a change to one of four ad-related tables. The constructor
 * registers the single instance as a refresh listener and then loads once, and getInstance creates
 * that instance on first use. reloadFromDB fills fresh local maps from a joined relation query and
 * then from a plain ad-info query, and only then assigns them to the fields, replacing whole maps
 * rather than editing the live ones. Each getter builds the same '$'-joined key the loader built
 * and returns the stored list, or null when no row produced that key.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.datacache.DataRefreshListener;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.vo.AdsVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @Description:(查询广告资源) 
 */
public class AdsDC implements DataRefreshListener {
	
	/**
	 * 日志记录器
	 */
	private static Logger logger = LoggerFactory.getLogger(AdsDC.class);
	
	/**
	 * 实例
	 */
	private static AdsDC instance = null;
	
	/**
	 * 获取广告列表Map Key = name、type、latnId组合
	 */
	private Map adsMap;
	
	/**
	 * 获取视频广告列表Map Key = name、latnId组合
	 */
	private Map adsVideoMap;
	
	/**
	 * 获取默认图片资源 Key = name、defaultValue、latnId组合
	 */
	private Map defaultMap;
	/**
	 * 按ADS_NICKNAME分组的广告信息
	 */
	private Map map;
	
	/**
	 * The constructor registers for refresh notices and loads the maps.
	 */
	private AdsDC() {
		System.out.println("11111111");
		// Registration happens before the first load, so later refresh notices call reloadFromDB
		// on this same instance.
		DCManager.getInstance().addDCDataRefreshListener(this);
		System.out.println("22222222");
		reloadFromDB();
	}
	
	/**
	 * @Title: getInstance
	 * @Description: 单例
	 * @return AdsDC
	 */
	public static AdsDC getInstance() {
		System.out.println("111111112222222222");
		// The first call runs the constructor, which also performs the initial database load.
		if (instance == null) {
			instance = new AdsDC();
		}
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	public void doDCDataRefresh(HashSet hsTableNames) {
		// Only these four upper-case table names trigger a full reload; any other name in the set
		// is ignored.
		if (hsTableNames.contains("TB_WSS_ADS_INFO") || hsTableNames.contains("TB_WSS_ADS_RES_REL") ||
				hsTableNames.contains("TB_WSS_LINK") || hsTableNames.contains("TB_WSS_RESOURCE")) {
			reloadFromDB();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void reloadFromDB() {
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		Connection conn = null;
		PreparedStatement sta = null;
		ResultSet rs = null;
		// The maps are built locally and assigned to the fields only after each query ends, so
		// lookups keep using the previous maps during the reload.
		Map temp = new HashMap();
		Map videoTemp = new HashMap();
		Map defaultTemp = new HashMap();
		Map nameTemp = new HashMap();
		try {
			conn = serviceLocator.getDBConn();
			// Left joins keep a relation row even when it has no region, resource or link, with
			// nulls in those columns. Rows arrive in start_time order, and each cached list keeps
			// that order.
			sta = conn.prepareStatement("select a.ads_id,a.ads_type,a.ADS_NICKNAME,a.ads_name,a.ads_remark,r.ADS_ORDER,r.start_time,r.end_time,r.default_value,res.res_name, "
				+ "res.path,la.latn_id,res.RES_TYPE,l.link_url from tb_wss_ads_info a,tb_wss_ads_res_rel r "
				+ "left join tb_wss_ads_rel_latn la on r.rel_id = la.rel_id left join tb_wss_resource res "
				+ "on r.res_id = res.res_id left join tb_wss_link l on r.link_id = l.link_id where a.ads_id = r.ads_id "
				+ "order by r.start_time");
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					String nickName = rs.getString("ADS_NICKNAME");
					String adsType = rs.getString("ads_type");
					String latnId = rs.getString("latn_id");
					String defaultValue = rs.getString("default_value");
					// The three keys come from one row. A null column becomes the text "null" in
					// the key; for example, nickname "home", type "1" and no region give
					// "home$1$null".
					String flag = nickName + "$" + adsType + "$" + latnId;
					String key = nickName + "$" + latnId;
					String defaultKey = nickName + "$" + defaultValue + "$" + latnId;
					List list;
					if (temp.containsKey(flag)) {
						list = (List)temp.get(flag);
					} else {
						list = new ArrayList();
					}
					/* 视频广告 */
					List keyList;
					if (videoTemp.containsKey(key)) {
						keyList = (List)videoTemp.get(key);
					} else {
						keyList = new ArrayList();
					}
					/* 默认图片 */
					List defaultList;
					if (defaultTemp.containsKey(defaultKey)) {
						defaultList = (List)defaultTemp.get(defaultKey);
					} else {
						defaultList = new ArrayList();
					}
					// Latitude id and default value go only into the keys. The same AdsVo object
					// is added to all three lists, so a change made through one map shows in the
					// others.
					AdsVo adsVo = new AdsVo();
					adsVo.setAdsNickName(nickName);
					adsVo.setAdsType(adsType);
					adsVo.setAdsName(rs.getString("ads_name"));
					adsVo.setAdsRemark(rs.getString("ads_remark"));
					adsVo.setStartTime(rs.getTimestamp("start_time"));
					adsVo.setEndTime(rs.getTimestamp("end_time"));
					adsVo.setOrder(rs.getString("ADS_ORDER"));
					adsVo.setPath(rs.getString("path"));
					adsVo.setLinkUrl(rs.getString("link_url"));
					adsVo.setResName(rs.getString("res_name"));
					adsVo.setResType(rs.getString("RES_TYPE"));
					list.add(adsVo);
					keyList.add(adsVo);
					defaultList.add(adsVo);
					temp.put(flag, list);
					videoTemp.put(key, keyList);
					defaultTemp.put(defaultKey, defaultList);
				}
			}
		} catch (Exception ex) {
			logger.error("LinkDC reloadFromDB error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
			ClearDBResource.closeConnection(conn);
		}
		// These assignments happen even if the query failed part way through, and then the maps
		// hold only the rows read before the error.
		adsMap = temp;
		adsVideoMap = videoTemp;
		defaultMap = defaultTemp;
		try {
			// The second pass reuses the local variables with a new connection. It reads every
			// ad-info row without the relation join and groups the rows by nickname alone.
			conn = serviceLocator.getDBConn();
			sta = conn.prepareStatement("select ads_type,ads_name,ads_remark,ads_nickname from tb_wss_ads_info");
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					String nickName = rs.getString("ADS_NICKNAME");
					List list;
					if (nameTemp.containsKey(nickName)) {
						list = (List)nameTemp.get(nickName);
					} else {
						list = new ArrayList();
					}
					AdsVo adsVo = new AdsVo();
					adsVo.setAdsNickName(nickName);
					adsVo.setAdsType(rs.getString("ads_type"));
					adsVo.setAdsName(rs.getString("ads_name"));
					adsVo.setAdsRemark(rs.getString("ads_remark"));
					list.add(adsVo);
					nameTemp.put(nickName, list);
				}
			}
		} catch (Exception ex) {
			logger.error("LinkDC reloadFromDB error:", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
			ClearDBResource.closeConnection(conn);
		}
		// This map is swapped after the other three, so it is refreshed separately from them.
		map = nameTemp;
	}
	
	/**
	 * @Title: getAdsList
	 * @Description: 获取广告列表根据flag  type  latnId 
	 * @param flag  flag标记
	 * @param type 类型
	 * @param latnId 
	 * @return List<AdsVo>
	 */
	public List<AdsVo> getAdsList(String flag, String type, String latnId) {
		// The key is built exactly like flag in reloadFromDB. A null latnId matches rows whose
		// region was null, and an unknown combination returns null, not an empty list.
		return (List)adsMap.get(flag + "$" + type + "$" + latnId);
	}
	
	/**
	 * @Title: getAdsList
	 * @Description: 获取广告列表根据ADS_NICKNAME 和 latnId 
	 * @param flag ADS_NICKNAME
	 * @param latnId 
	 * @return List<AdsVo>
	 */
	public List<AdsVo> getAdsList(String flag, String latnId) {
		// Looks up nickname$latnId, which holds every type for that nickname and region, in
		// start-time order.
		return (List)adsVideoMap.get(flag + "$" + latnId);
	}
	
	/**
	 * @Title: getDefaultAdsList
	 * @Description: 获取广告列表
	 * @param flag flag 
	 * @param defaultValue 默认广告值
	 * @param latnId 地区
	 * @return List<AdsVo>
	 */
	public List<AdsVo> getDefaultAdsList(String flag, String defaultValue, String latnId) {
		// Looks up nickname$defaultValue$latnId. A null defaultValue matches rows whose
		// default_value column was null.
		return (List)defaultMap.get(flag + "$" + defaultValue + "$" + latnId);
	}
	
	/**
	 * @Title: getAdsInfoList
	 * @Description: 获取资源列表
	 * @param adsName 资源名称
	 * @return List<AdsVo>
	 */
	public List<AdsVo> getAdsInfoList(String adsName) {
		// The key is the ADS_NICKNAME value. The returned entries carry only the nickname, type,
		// name and remark.
		return (List)map.get(adsName);
	}
}
