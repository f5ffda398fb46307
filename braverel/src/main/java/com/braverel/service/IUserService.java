/*
 * Looks up one user by mail address; SignInAction uses it to sign a user in.
 */
package com.braverel.service;

import com.braverel.db.po.TUser;

public interface IUserService {

	//通过邮箱查找用户
	public TUser findByEmail(String email) throws Exception;
}
