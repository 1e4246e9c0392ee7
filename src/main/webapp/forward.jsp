<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>SAT在线</title></head>
<body>
<p>页面 lid=${lid}</p>
</body>
</html>
