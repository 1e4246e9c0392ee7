/*
 * Shows every configuration entry of one module to a logged-in user. doPost first checks the
 * islogin session flag that LoginServlet sets. It then fetches the module named by the moduleName
 * parameter from SystemConfig, copies its plain Items and ArrayItems into two lists, and forwards
 * both to /config/item.jsp. Before each ArrayItem is listed, it receives a display string built
 * from its values. doGet simply delegates to doPost.
 */
package com.dravotra.iteach.common.modifyConfig;

import com.dravotra.iteach.common.config.ArrayItem;
import com.dravotra.iteach.common.config.Item;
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
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ItemServlet extends HttpServlet {

	private static final long serialVersionUID = 0L;

	/**
	 * Constructor of the object.
	 */
	public ItemServlet() {
		super();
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
		// getSession() creates a session when none exists, so a first-time visitor gets a fresh
		// session without the flag and is sent to the login page.
		HttpSession session = request.getSession();
		String isLogin = (String) session.getAttribute("islogin");
		// Only the exact string "login" passes. The return after forwarding is required because
		// the code below forwards a second time.
		if (!"login".equals(isLogin)) {
			RequestDispatcher rd = sc
					.getRequestDispatcher("/config/web/login/login.jsp");
			rd.forward(request, response);
			return;
		}

		// 先接收当前模块
		String moduleName = request.getParameter("moduleName");
		// Echoed back as an attribute so the forwarded page can read which module is shown.
		request.setAttribute("moduleName", moduleName);

		ModuleConfig mc = SystemConfig.getSystemConfig().getModuleConfig(
				moduleName);
		Item[] items = mc.getItems();
		// Arrays from ModuleConfig are copied into Lists in array order so they can travel as
		// request attributes.
		List<Item> itemsList = new ArrayList<Item>();
		List<ArrayItem> arrayItemsList = new ArrayList<ArrayItem>();

		// 转移Item
		for (int i = 0; i < items.length; i++) {
			Item item = items[i];
			itemsList.add(item);
		}
		// The guard skips building the message when debug logging is off; the message ends with
		// the list size.
		if (logger.isDebugEnabled()) {
			logger.debug("itemslist\ufffd\u0134\ufffd\u0421" + itemsList.size());
		}
		request.setAttribute("itemsList", itemsList);

		// 转移ArrayItem
		ArrayItem[] arrayItems = mc.getArrayItems();
		if (logger.isDebugEnabled()) {
			logger.debug("arrayItems\ufffd\u0134\ufffd\u0421"
					+ arrayItems.length);
		}
		for (int i = 0; i < arrayItems.length; i++) {
			ArrayItem arrayItem = arrayItems[i];
			String[] values = arrayItem.getValueList();
			// Builds one display line per value, wrapped in the same #! and !# markers that
			// UpdateServlet strips. For example, values a and b give "#!a!#<br/>#!b!#<br/>".
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < values.length; j++) {
				sb.append("#!");
				sb.append(values[j]);
				sb.append("!#");
				sb.append("<br/>");
			}
			// The string is set on the ArrayItem object returned by getArrayItems, so it travels
			// with that item in arrayItemsList.
			arrayItem.setSb(sb.toString());
			if (logger.isDebugEnabled()) {
				logger.debug("Description=" + arrayItem.getDescription());
				logger.debug("Name=" + arrayItem.getName());
				logger.debug("sb=" + arrayItem.getSb());
			}
			arrayItemsList.add(arrayItem);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("arrayItemsList\ufffd\u0134\ufffd\u0421"
					+ arrayItemsList.size());
		}
		request.setAttribute("arrayItemsList", arrayItemsList);

		// Forwarding, not redirecting, keeps the request attributes set above visible to the page.
		RequestDispatcher rd = sc.getRequestDispatcher("/config/item.jsp");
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

	public void destroy() {
		super.destroy();
	}

	/**
	 * Declared after the methods, but as a static field it is initialized when the class loads,
	 * before any request reaches doPost.
	 */
	private static Logger logger = LoggerFactory
			.getLogger(ItemServlet.class);
}
