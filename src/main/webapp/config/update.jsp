<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>修改成功</title></head>
<body>
<p>修改成功</p>
<p><a href="<%= request.getContextPath() %>/config">返回模块列表</a></p>
</body>
</html>
