/*
 * Contract for logging in with a name and password, returning a token.
 */
package com.eg.ftbl.framework.client.core;

/**
 * <Description> 定义自己可以登录 并返回token
 */

public interface Loginable {
	String login(String loginName,String password);
}
