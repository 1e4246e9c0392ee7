<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.util.List,com.dravotra.iteach.common.config.ModuleConfig"%>
<html>
<head><title>配置模块</title></head>
<body>
<h3>配置模块</h3>
<ul>
<% for (ModuleConfig m : (List<ModuleConfig>) request.getAttribute("moduleList")) { %>
	<li><a href="<%= request.getContextPath() %>/config/item?moduleName=<%= m.getModuleName() %>"><%= m.getModuleName() %></a></li>
<% } %>
</ul>
</body>
</html>
