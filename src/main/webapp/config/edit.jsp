<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<% Object type = request.getAttribute("type"); %>
<html>
<head><title>修改配置项</title></head>
<body>
<h3><%= request.getAttribute("moduleName") %> / <%= request.getAttribute("itemName") %></h3>
<form method="post" action="<%= request.getContextPath() %>/config/update">
	<input type="hidden" name="moduleName" value="<%= request.getAttribute("moduleName") %>"/>
	<input type="hidden" name="itemName" value="<%= request.getAttribute("itemName") %>"/>
	<% if (type != null) { %><input type="hidden" name="type" value="<%= type %>"/><% } %>
	描述 <input type="text" name="desc" value="<%= request.getAttribute("desc") %>"/><br/>
	值<% if (type != null) { %>(每行一个,写在#!与!#之间)<% } %><br/>
	<textarea name="value" rows="8" cols="60"><%= request.getAttribute("value") %></textarea><br/>
	<input type="submit" value="保存"/>
</form>
</body>
</html>
