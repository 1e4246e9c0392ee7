package com.dravotra.iteach.httpInterface.servlet;

/**
 * 开放平台服务
 */
public interface OpenPlatformService {
}
