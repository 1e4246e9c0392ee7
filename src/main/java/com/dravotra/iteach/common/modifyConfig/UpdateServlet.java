/*
 * Saves an edited configuration entry back into SystemConfig, after the islogin session check. A
 * non-null type parameter marks an array item. Its value text is split into lines, the text
 * between #! and !# on each line becomes one value, and the result goes to modifyArrayItem.
 * Otherwise the value is stored whole as a plain Item through modifyItem. Both paths then forward
 * to /config/update.jsp.
 */
package com.dravotra.iteach.common.modifyConfig;

import com.dravotra.iteach.common.config.ArrayItem;
import com.dravotra.iteach.common.config.Item;
import com.dravotra.iteach.common.config.SystemConfig;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpdateServlet extends HttpServlet {

	private static final long serialVersionUID = 0L;

	/**
	 * Constructor of the object.
	 */
	public UpdateServlet() {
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

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		ServletContext sc = this.getServletContext();
		HttpSession session = request.getSession();
		String isLogin = (String) session.getAttribute("islogin");
		if (!"login".equals(isLogin)) {
			RequestDispatcher rd = sc
					.getRequestDispatcher("/config/web/login/login.jsp");
			rd.forward(request, response);
			return;
		}
		// 接收
		String type = request.getParameter("type");
		String moduleName = request.getParameter("moduleName");
		String itemName = request.getParameter("itemName");
		String desc = request.getParameter("desc"); // 配置项描述
		String value = request.getParameter("value"); // page按照行，转换成arrayItem的<value>或Item的value
		Item item = null;
		// Same rule as ModuleEditServlet: the presence of type, not its content, picks the array
		// path.
		if (type != null) {
			// 数组类型修改
			ArrayItem array = new ArrayItem(itemName, desc);
			// A null value leaves the array with no values, and it is still passed to
			// modifyArrayItem.
			if (value != null) {
				// Splitting on \n leaves any trailing \r on each line; it sits outside the
				// markers, so the substring drops it.
				String[] temp = value.split("\n");
				for (int i = 0; i < temp.length; i++) {
					if (temp[i] != null) {
						// Uses the first "#!" and the first "!#" in the line. For example,
						// "#!abc!#\r" gives start 0, end 5 and value "abc". "#!!#" gives end 2 and
						// adds an empty value, while a line with no markers is skipped.
						int start = temp[i].indexOf("#!");
						int end = temp[i].indexOf("!#");
						if (start >= 0 && end >= start + 2) // 空行或无#!!#标记的行跳过
							array.addValue(temp[i].substring((start + 2), end));
					}
				}
			}
			// 修改数组配置项
			SystemConfig.getSystemConfig().modifyArrayItem(moduleName, array);
		} else {
			// 非数组类型修改
			item = new Item(itemName, desc);
			// The value is stored exactly as sent, including null when the parameter is absent.
			item.setValue(value);
			// 修改Item配置项
			SystemConfig.getSystemConfig().modifyItem(moduleName, item);
		}
		RequestDispatcher rd = sc.getRequestDispatcher("/config/update.jsp");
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
