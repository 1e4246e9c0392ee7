/*
 * Drives the config admin servlets with Spring's mock request, response and session, against the
 * copied config folder and the database that holds the admin account. One test checks that the IP
 * filter passes only permitted addresses down the chain. The other takes one session through a
 * failed and a successful login, the module and item lists, opening items to edit and saving two
 * changes. It then reads SystemConfig and the saved XML to confirm the changes. Login state lives
 * in the session, so the session from the login request is used for every later request.
 */
package com.dravotra.iteach.common.modifyConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravotra.iteach.ServerTestSupport;
import com.dravotra.iteach.common.config.ArrayItem;
import com.dravotra.iteach.common.config.ConfigIPFilter;
import com.dravotra.iteach.common.config.Item;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServlet;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The config admin as web.xml maps it: IP filter, login against tb_wss_config_mgr, module and item lists, edit and
 * update of an item and an array item.
 */
public class ConfigAdminTest {

	private static File dir;

	/**
	 * Rooted at the webapp folder, so forwards resolve against the real pages.
	 */
	private static final MockServletContext CONTEXT = new MockServletContext("src/main/webapp");

	@BeforeClass
	public static void setUp() throws Exception {
		dir = ServerTestSupport.configDir();
		// The database must be up before any test runs, as login checks the account against it.
		ServerTestSupport.database();
	}

	/**
	 * A new servlet is initialized on every call, so no state carries over between calls except
	 * what the session holds.
	 */
	private static MockHttpServletResponse call(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
		servlet.init(new MockServletConfig(CONTEXT));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	/**
	 * The parameters come in name, value pairs; an odd count would run past the end of the array.
	 */
	private static MockHttpServletRequest request(MockHttpSession session, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(CONTEXT, "POST", "/config");
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	@Test
	public void filterAdmitsOnlyPermittedIps() throws Exception {
		ConfigIPFilter filter = new ConfigIPFilter();
		MockHttpServletRequest outside = new MockHttpServletRequest("GET", "/config");
		outside.setRemoteAddr("10.9.8.7");
		MockFilterChain refused = new MockFilterChain();
		filter.doFilter(outside, new MockHttpServletResponse(), refused);
		// A refused request never reaches the chain, so the mock chain has no request recorded.
		assertNull(refused.getRequest());

		MockHttpServletRequest local = new MockHttpServletRequest("GET", "/config");
		local.setRemoteAddr("127.0.0.1");
		MockFilterChain admitted = new MockFilterChain();
		// The loopback address is admitted, so the request is handed on to the chain.
		filter.doFilter(local, new MockHttpServletResponse(), admitted);
		assertNotNull(admitted.getRequest());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void logInListEditAndUpdate() throws Exception {
		MockHttpSession session = new MockHttpSession(CONTEXT);
		// without a login every page is the login page
		assertEquals("/config/web/login/login.jsp", call(new ModuleServlet(), request(session)).getForwardedUrl());
		// name and password compare exactly
		MockHttpServletRequest wrong = request(session, "accounts", "ADMIN", "password", "ADMIN");
		// The upper-case pair fails, so the name and password compare with case.
		assertEquals("/config/web/login/login.jsp", call(new LoginServlet(), wrong).getForwardedUrl());
		assertNotNull(wrong.getAttribute("msg"));

		MockHttpServletRequest login = request(session, "accounts", "admin", "password", "admin");
		assertEquals("/config", call(new LoginServlet(), login).getForwardedUrl());
		// The session is taken from the login request in case the servlet replaced it.
		session = (MockHttpSession) login.getSession();
		assertEquals("login", session.getAttribute("islogin"));

		MockHttpServletRequest modules = request(session);
		assertEquals("/config/index.jsp", call(new ModuleServlet(), modules).getForwardedUrl());
		assertTrue(((List<ModuleConfig>) modules.getAttribute("moduleList")).size() >= 4);

		MockHttpServletRequest items = request(session, "moduleName", "SysName");
		assertEquals("/config/item.jsp", call(new ItemServlet(), items).getForwardedUrl());
		// webName is the first item of SysName, and the list keeps the file's order.
		assertEquals("webName", ((List<Item>) items.getAttribute("itemsList")).get(0).getName());
		MockHttpServletRequest arrays = request(session, "moduleName", "WEBConfig");
		call(new ItemServlet(), arrays);
		boolean found = false;
		for (ArrayItem a : (List<ArrayItem>) arrays.getAttribute("arrayItemsList")) {
			// getSb is the list form of the array's values, with <br/> after each one; the edit
			// view below gives the same values with a newline after each.
			found |= a.getName().equals("IndexLogo") && a.getSb().equals("#!练习!#<br/>#!模考!#<br/>");
		}
		assertTrue(found);

		MockHttpServletRequest edit = request(session, "moduleName", "SysName", "itemName", "webName");
		assertEquals("/config/edit.jsp", call(new ModuleEditServlet(), edit).getForwardedUrl());
		assertEquals("SAT在线", edit.getAttribute("value"));
		MockHttpServletRequest editArray = request(session, "moduleName", "WEBConfig", "itemName", "IndexLogo", "type", "array");
		call(new ModuleEditServlet(), editArray);
		assertEquals("#!练习!#\n#!模考!#\n", editArray.getAttribute("value"));

		assertEquals("/config/update.jsp", call(new UpdateServlet(), request(session, "moduleName", "SysName",
				"itemName", "webName", "desc", "网站名称", "value", "SAT练习")).getForwardedUrl());
		// as the browser sends the textarea (CRLF), with a blank line left in it
		call(new UpdateServlet(), request(session, "moduleName", "WEBConfig", "itemName", "IndexLogo", "type", "array",
				"desc", "首页标题", "value", "#!词汇!#\r\n#!数学!#\r\n\r\n#!写作!#\r\n"));

		// SystemConfig in memory already has the new name, without a reload.
		assertEquals("SAT练习", SystemConfig.getSystemConfig().getModuleConfig("SysName").getItemValue("webName"));
		// The file is read again directly. For WEBConfig, the CRLF value with its blank line was
		// saved as three values: split on the line breaks, with the blank line dropped and each
		// value without its #! and !#.
		Element root = new SAXBuilder().build(new File(dir, "SystemConfig.xml")).getRootElement();
		for (Object o : root.getChildren("ModuleConfig")) {
			ModuleConfig m = new ModuleConfig((Element) o);
			if (m.getModuleName().equals("WEBConfig")) {
				assertArrayEquals(new String[] {"词汇", "数学", "写作"}, m.getItemValueList("IndexLogo"));
			} else if (m.getModuleName().equals("SysName")) {
				assertEquals("SAT练习", m.getItemValue("webName"));
			}
		}
	}
}
