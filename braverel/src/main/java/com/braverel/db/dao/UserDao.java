package com.braverel.db.dao;

import java.util.HashMap;
import java.util.List;

import com.braverel.db.po.TUser;

/**
 * Users of the program, looked up for the default approval flow.
 */
public class UserDao extends BaseDao {

	/**
	 * Takes the part of the mail before '@' and returns the first user whose mail starts with it
	 * followed by '@', or null.
	 */
	public TUser getUserInfoByEmail(String email) {
		if (email == null || "".equals(email.trim()))
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// "@@" is a literal '@' under escape '@'.
		map.put("userMail", replaceString(email.trim()) + "@@%");
		List<TUser> list = queryList(new StringBuffer("from TUser t where t.userMail like :userMail escape '@' order by t.id"), map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public TUser getUserByEmployeeNo(String employeeNo) {
		if (employeeNo == null || "".equals(employeeNo.trim()))
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("employeeNo", employeeNo.trim());
		List<TUser> list = queryList(new StringBuffer("from TUser t where t.employeeNo=:employeeNo order by t.id"), map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}
}
