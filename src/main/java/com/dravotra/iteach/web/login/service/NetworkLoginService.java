package com.dravotra.iteach.web.login.service;

/**
 * 第三方登录服务
 */
public interface NetworkLoginService {
}
