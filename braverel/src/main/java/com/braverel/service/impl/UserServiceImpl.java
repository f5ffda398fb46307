/*
 * Finds a user by mail through UserRoleConfigDao and passes the address on unchanged; SignInAction
 * trims it before calling.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.UserRoleConfigDao;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

public class UserServiceImpl implements IUserService {

	/**
	 * Set through the setter; findByEmail throws NullPointerException if it is called before the
	 * setter.
	 */
	private UserRoleConfigDao userRoleConfigDao;

	@Override
	public TUser findByEmail(String email) throws Exception {
		return userRoleConfigDao.findByEmail(email);
	}

	public void setUserRoleConfigDao(UserRoleConfigDao userRoleConfigDao) {
		this.userRoleConfigDao = userRoleConfigDao;
	}
}
