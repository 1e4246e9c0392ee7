<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.net.URLEncoder,java.util.List,com.dravotra.iteach.common.config.Item,com.dravotra.iteach.common.config.ArrayItem"%>
<% String moduleName = (String) request.getAttribute("moduleName"); String base = request.getContextPath() + "/config/edit?moduleName=" + URLEncoder.encode(moduleName, "UTF-8"); %>
<html>
<head><title>配置项</title></head>
<body>
<h3><%= moduleName %></h3>
<table border="1">
<tr><th>名称</th><th>描述</th><th>值</th><th></th></tr>
<% for (Item item : (List<Item>) request.getAttribute("itemsList")) { %>
<tr><td><%= item.getName() %></td><td><%= item.getDescription() %></td><td><%= item.getValue() %></td>
	<td><a href="<%= base %>&itemName=<%= URLEncoder.encode(item.getName(), "UTF-8") %>">修改</a></td></tr>
<% } %>
<% for (ArrayItem item : (List<ArrayItem>) request.getAttribute("arrayItemsList")) { %>
<tr><td><%= item.getName() %></td><td><%= item.getDescription() %></td><td><%= item.getSb() %></td>
	<td><a href="<%= base %>&itemName=<%= URLEncoder.encode(item.getName(), "UTF-8") %>&type=array">修改</a></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/config">返回模块列表</a></p>
</body>
</html>
