package com.dravotra.iteach.web.login.service;

/**
 * 学生服务
 */
public interface StudentService {
}
