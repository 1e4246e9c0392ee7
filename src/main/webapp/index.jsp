<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>SAT在线</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/config">配置管理</a></p>
</body>
</html>
