/*
 * A servlet filter that lets a request through only when its remote address matches an entry in
 * the PermitIP value of the Config module. That value is fetched from SystemConfig again on every
 * request. In every other case the chain is not called, and this filter writes nothing to the
 * response.
 */
package com.dravotra.iteach.common.config;

import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.util.StringTools;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

/**
 *配置管理器服务IP限定过滤器
 */
public class ConfigIPFilter implements Filter {
	private static Logger logger = LoggerFactory
			.getLogger(ConfigIPFilter.class);  	
	
	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		//ignore

	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
	 *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(final ServletRequest request, final ServletResponse response,
			final FilterChain filterChain) throws IOException, ServletException {
		/*
		 * 通过配置管理参数设置允许登陆的IP
		 * XX\XX\XX\XX;XX\XX\XX\XX;...
		 */
		String permitIP = SystemConfig.getSystemConfig().getModuleConfig("Config").getItemValue("PermitIP");	
		String remoteIP = request.getRemoteAddr(); // 获得远程IP
	
		// Logs the time and the caller at info level on every request, before any check.
		logger.info("Now Time is" + new Date());
		logger.info("Remote IP=" + remoteIP + " Visit Config Management!");

		// Addresses are checked only when StringTools accepts the permit list; otherwise the
		// request goes no further.
		if (StringTools.isNotBlank(permitIP)) {
			// Entries are separated by semicolons, so "a;b" gives two entries; the matching rule
			// itself lives in StringTools.findIP.
			String[] ips = permitIP.split(";"); // 允许访问IP范围
			if (StringTools.findIP(remoteIP, ips)) { // 远程IP在允许IP范围
				// This is the only path by which the request reaches later filters or the servlet.
				filterChain.doFilter(request, response);
			}

		}

	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(final FilterConfig config) throws ServletException {
		//ignore

	}
}
