package com.eg.ftbl.common.dto;

/**
 * 业务消息基类
 */
public class BaseBusinessDto {
}
