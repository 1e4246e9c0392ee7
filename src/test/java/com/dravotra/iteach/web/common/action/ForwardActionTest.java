/*
 * Starts the Struts2 prepare-and-execute filter over the web app's own files and sends it one GET
 * for forward.action carrying lid=551. It then checks where the response was forwarded and what
 * the action's value stack holds.
 */
package com.dravotra.iteach.web.common.action;

import static org.junit.Assert.assertEquals;

import com.opensymphony.xwork2.util.ValueStack;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * The Struts2 filter of web.xml with struts.xml: forward.action runs ForwardAction and forwards to its page with lid.
 */
public class ForwardActionTest {

	@Test
	public void forwardActionServesItsPage() throws Exception {
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		StrutsPrepareAndExecuteFilter filter = new StrutsPrepareAndExecuteFilter();
		filter.init(new MockFilterConfig(context, "struts2"));
		try {
			MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/forward.action");
			// The action mapper reads the action name from the servlet path, which a
			// MockHttpServletRequest otherwise leaves empty.
			request.setServletPath("/forward.action");
			request.addParameter("lid", "551");
			MockHttpServletResponse response = new MockHttpServletResponse();
			filter.doFilter(request, response, new MockFilterChain());
			assertEquals("/forward.jsp", response.getForwardedUrl());
			// Struts keeps the value stack on the request, so lid can be found there once the
			// parameter has been set on the action.
			ValueStack stack = (ValueStack) request.getAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY);
			assertEquals("551", stack.findValue("lid"));
		} finally {
			// Destroying the filter in finally releases the dispatcher even when an assertion
			// fails.
			filter.destroy();
		}
	}
}
