<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>配置管理登录</title></head>
<body>
<h3>配置管理登录</h3>
<% if (request.getAttribute("msg") != null) { %><p class="msg"><%= request.getAttribute("msg") %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/config/login">
	账号 <input type="text" name="accounts"/>
	密码 <input type="password" name="password"/>
	<input type="submit" value="登录"/>
</form>
</body>
</html>
