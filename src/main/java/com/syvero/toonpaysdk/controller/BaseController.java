package com.syvero.toonpaysdk.controller;

/**
 * 业务处理基类
 */
public class BaseController {
}
