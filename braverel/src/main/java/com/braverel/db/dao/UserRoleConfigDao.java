package com.braverel.db.dao;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;

import com.braverel.db.po.TUser;

/**
 * Users by mail, and the approval roles configured for users (table T_UserRoleConfig).
 */
public class UserRoleConfigDao extends BaseDao {

	public TUser findByEmail(String email) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userMail", email);
		List<TUser> list = queryList(new StringBuffer("from TUser u where u.userMail=:userMail order by u.id"), map, -1, -1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Users holding the role, for the given type code or for every type (typeCode null in the row).
	 */
	@SuppressWarnings("unchecked")
	public List<TUser> findUsersByRole(String roleCode, String typeCode) {
		Session session = getSession();
		try {
			return session.createSQLQuery("select distinct u.* from T_User u join T_UserRoleConfig r on r.userId=u.id"
					+ " where r.roleCode=:roleCode and (r.typeCode is null or r.typeCode=:typeCode) order by u.id")
					.addEntity(TUser.class).setParameter("roleCode", roleCode).setParameter("typeCode", typeCode).list();
		} finally {
			releaseSession(session);
		}
	}
}
