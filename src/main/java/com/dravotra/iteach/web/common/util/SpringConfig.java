/*
 * Caches the web application context found through the first request's session and returns that
 * same instance afterwards, ignoring later requests.
 */
package com.dravotra.iteach.web.common.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 
 * 本类用于注入Spring容器中的配置文件
 * 
 * 
 */
public class SpringConfig {
	
	private static WebApplicationContext wac=null;
	
	 /**
	  * 获得Spring容器中的配置文件
	  * 
	  * @param request
	  *          要获得配置文件的HttpServleRequest
	  * @return 得到从Servlet容器中取得的配置文件
	  */
	 public static WebApplicationContext getConfig(HttpServletRequest request){
		 
		 if (wac==null){
			 
			 // getSession() creates a session if the request has none.
			 wac=(WebApplicationContextUtils.getWebApplicationContext(request.getSession().getServletContext()));
			 
		 }
		 
		 return wac;
		 
	 }

}
