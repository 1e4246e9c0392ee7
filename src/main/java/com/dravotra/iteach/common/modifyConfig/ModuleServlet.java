/*
 * Lists every module known to SystemConfig for a logged-in user. doPost checks the islogin session
 * flag and copies the module configs into a List. It stores that list as the moduleList request
 * attribute and forwards to /config/index.jsp. Sessions without the flag are forwarded to the
 * login page instead, and doGet delegates to doPost.
 */
package com.dravotra.iteach.common.modifyConfig;

import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ModuleServlet extends HttpServlet {

	private static final long serialVersionUID = 0L;

	/**
	 * Constructor of the object.
	 */
	public ModuleServlet() {
		super();
	}

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		doPost(request, response);
	}

	/**
	 * No request parameters are read; the result depends only on SystemConfig's current set of
	 * modules.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		ServletContext sc = this.getServletContext();
		String isLogin = (String) request.getSession().getAttribute("islogin");
		// The return after forwarding is required because the listing code below would forward a
		// second time.
		if (!"login".equals(isLogin)) {
			RequestDispatcher rd = sc
					.getRequestDispatcher("/config/web/login/login.jsp");
			rd.forward(request, response);
			return;
		}
		ModuleConfig[] modules = SystemConfig.getSystemConfig()
				.getModuleConfigs();
		// Filled in array order, logging each module's toString when debug is on.
		List<ModuleConfig> ModuleList = new ArrayList<ModuleConfig>();

		// 转移模块名称
		for (int i = 0; i < modules.length; i++) {
			ModuleConfig module = modules[i];
			if (logger.isDebugEnabled()) {
				logger.debug(module.toString());
			}
			ModuleList.add(module);
		}
		request.setAttribute("moduleList", ModuleList);
		// Forwarding keeps the moduleList attribute visible to the page.
		RequestDispatcher rd = sc.getRequestDispatcher("/config/index.jsp");
		rd.forward(request, response);
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}

	private static Logger logger = LoggerFactory
			.getLogger(ModuleServlet.class);

}
