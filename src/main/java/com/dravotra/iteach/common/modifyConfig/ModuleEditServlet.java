/*
 * Prepares the edit form for one configuration entry of a module, after the same islogin session
 * check the other config servlets use. The type parameter chooses the path. When type is present,
 * the entry is an array item and its values are joined into one text block. When type is absent,
 * it is a plain item with a single value. Module, item, description, value and type are then set
 * as request attributes and forwarded to /config/edit.jsp.
 */
package com.dravotra.iteach.common.modifyConfig;

import com.dravotra.iteach.common.config.SystemConfig;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ModuleEditServlet extends HttpServlet {

	private static final long serialVersionUID = 0L;

	/**
	 * Constructor of the object.
	 */
	public ModuleEditServlet() {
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
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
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
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		ServletContext sc = this.getServletContext();
		String isLogin = (String) request.getSession().getAttribute("islogin");
		if (!"login".equals(isLogin)) {
			RequestDispatcher rd = sc
					.getRequestDispatcher("/config/web/login/login.jsp");
			rd.forward(request, response);
			return;
		}
		// 接收传递参数
		String moduleName = request.getParameter("moduleName");
		String itemName = request.getParameter("itemName");
		String type = request.getParameter("type");
		String desc = ""; // 初始化默认描述
		StringBuffer sb = new StringBuffer();
		String value = "";
		// Any non-null type, even an empty string, selects the array branch. UpdateServlet uses
		// the same test when saving, so type must be carried along unchanged.
		if (type != null) {
			// ArrayItem处理方法
			desc = SystemConfig.getSystemConfig()
					.getModuleConfig(moduleName).getArrayItemDescription(
							itemName);
			String[] values = SystemConfig.getSystemConfig().getModuleConfig(
					moduleName).getItemValueList(itemName);
			// One line per value: for example, values x and y give "#!x!#\n#!y!#\n". This is the
			// line format that UpdateServlet splits on newlines and unwraps.
			for (int i = 0; i < values.length; i++) {
				sb.append("#!");
				sb.append(values[i]);
				sb.append("!#");
				sb.append("\n");
			}
			value = sb.toString();
		} else {
			// Item处理方法
			desc = SystemConfig.getSystemConfig()
					.getModuleConfig(moduleName).getItemDescription(itemName);
			// Plain items yield their single value string directly, with no markers.
			value = SystemConfig.getSystemConfig()
					.getModuleConfig(moduleName).getItemValue(itemName);
		}
		request.setAttribute("moduleName", moduleName);
		request.setAttribute("itemName", itemName);
		request.setAttribute("desc", desc);
		request.setAttribute("value", value);
		// type is echoed back, null included, so the next request can carry the same choice.
		request.setAttribute("type", type);
		RequestDispatcher rd = sc.getRequestDispatcher("/config/edit.jsp");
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

}
