/*
 * Checks an account and password against tb_wss_config_mgr. On a match, it marks a brand-new
 * session with islogin=login, the flag the other config servlets test. doPost gets a connection
 * from ServiceLocator and runs a parameterized query. It then forwards either to /config or back
 * to the login page with a msg attribute. The finally block closes the result set, statement and
 * connection; doGet delegates to doPost.
 */
package com.dravotra.iteach.common.modifyConfig;

import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LoginServlet extends HttpServlet {

	private static final long serialVersionUID = -1763187274158381546L;

	/**
	 * Constructor of the object.
	 */
	public LoginServlet() {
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
		String accounts = request.getParameter("accounts");
		String password = request.getParameter("password");
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			conn = serviceLocator.getDBConn();
			// Both request values are bound as parameters. Any returned row counts as a successful
			// login, and its columns are never read.
			String sql = "select * from tb_wss_config_mgr t where t.mgr_account = ? and t.passwd = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, accounts);
			stmt.setString(2, password);
			result = stmt.executeQuery();
			if (result != null && result.next()) {
				// The previous session is invalidated and a new one created before the flag is
				// set, so the logged-in state is never stored under a session ID issued before
				// login.
				HttpSession oldSession = request.getSession(false);
				if (oldSession != null) {
					oldSession.invalidate();
				}
				// getSession(true) must follow invalidate. Setting the attribute on oldSession
				// instead would throw IllegalStateException.
				request.getSession(true).setAttribute("islogin", "login");
				RequestDispatcher rd = sc.getRequestDispatcher("/config");
				rd.forward(request, response);
			} else {
				// Sets the msg attribute that the login page can show when no row matched.
				request.setAttribute("msg", "\ufffd\u02fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" +
						"\u05a4\ufffd\ufffd\ufffd\ufffd\u0237");
				RequestDispatcher rd = sc
						.getRequestDispatcher("/config/web/login/login.jsp");
				rd.forward(request, response);
			}

		} catch (Exception e) {
			// Any exception, including ServiceLocator's connection failure, is logged and not
			// rethrown, and no forward runs on this path.
			logger.error("LoginServlet login error:", e);
		} finally {
			// Closes in reverse order of opening. Each null check covers an earlier step that
			// failed: for example, a failed getDBConn leaves all three null.
			try {
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}

	private static Logger logger = LoggerFactory.getLogger(LoginServlet.class);
}
