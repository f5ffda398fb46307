/*
 * Queries business units (TBu) and the links of users to them (TUserBu). Most lookups go through
 * BaseDao.queryList with paging off (-1, -1); one uses a native SQL join, and two make bulk HQL
 * updates of the isDefault flag. updateUBDefByUserId clears the flag on every link of a user,
 * while updateUBDefById sets it on one link. Calling the first and then the second with one of
 * that user's links leaves that link as the user's only default.
 */
package com.braverel.db.dao;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;

import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TUserBu;

/**
 * Business units and the links of users to them.
 */
public class BuDao extends BaseDao {

	public List<Integer> findBuIdByUser(TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", user.getId());
		// Paging is off, so every link's BU id comes back, in ascending order.
		return queryList(new StringBuffer("select ub.buId from TUserBu ub where ub.userId=:userId order by ub.buId"), map, -1, -1);
	}

	public List<TUserBu> findUserBuByUser(TUser user) {
		return findUBByUser(user.getId());
	}

	public List<TUserBu> findUBByUser(Integer userId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		return queryList(new StringBuffer("from TUserBu ub where ub.userId=:userId order by ub.id"), map, -1, -1);
	}

	public List<Integer> findBuIdByUserAndRole(Integer userId, Integer roleId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("roleId", roleId);
		return queryList(new StringBuffer("select ub.buId from TUserBu ub where ub.userId=:userId and ub.roleId=:roleId"), map, -1, -1);
	}

	public List<Integer> findUserIdByBu(List<Integer> buIds) {
		// A null or empty list means no filter: the ids of every user that has any link.
		if (buIds == null || buIds.isEmpty())
			return queryList(new StringBuffer("select distinct ub.userId from TUserBu ub"), null, -1, -1);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buIds", buIds);
		return queryList(new StringBuffer("select distinct ub.userId from TUserBu ub where ub.buId in (:buIds)"), map, -1, -1);
	}

	public TBu findByProductLine(Integer productLineId) {
		Session session = getSession();
		try {
			// addEntity maps the T_Bu columns onto TBu. uniqueResult gives null when no product
			// line has the id and throws when several rows match.
			return (TBu) session.createSQLQuery("select b.* from T_Bu b join T_ProductLine p on p.buId=b.id where p.id=:id")
					.addEntity(TBu.class).setParameter("id", productLineId).uniqueResult();
		} finally {
			releaseSession(session);
		}
	}

	public List<TBu> findByLedger(String ledger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ledger", ledger);
		return queryList(new StringBuffer("from TBu b where b.ledger=:ledger order by b.id"), map, -1, -1);
	}

	public List<TBu> findAll() {
		return queryList(new StringBuffer("from TBu b order by b.id"), null, -1, -1);
	}

	public List<String> findHRBu() {
		return queryList(new StringBuffer("select distinct b.hrBu from TBu b where b.hrBu is not null order by b.hrBu"), null, -1, -1);
	}

	public TBu getBuByName(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		List<TBu> list = queryList(new StringBuffer("from TBu b where b.name=:name"), map, -1, -1);
		// With no ordering, the first row returned is taken when several BUs share the name.
		return list.isEmpty() ? null : list.get(0);
	}

	public void updateUBDefByUserId(Integer userId) {
		updateDefault("ub.userId=:id", userId, WebSiteDictionary.NO);
	}

	public void updateUBDefById(Integer id) {
		updateDefault("ub.id=:id", id, WebSiteDictionary.YES);
	}

	/**
	 * where is one of the two fixed fragments above, and the id is always bound as :id.
	 */
	private void updateDefault(String where, Integer id, byte isDefault) {
		Session session = getSession();
		try {
			// A bulk HQL update goes straight to the database, so TUserBu objects already loaded
			// in the session keep their old isDefault.
			session.createQuery("update TUserBu ub set ub.isDefault=:isDefault where " + where)
					.setParameter("isDefault", isDefault).setParameter("id", id).executeUpdate();
		} finally {
			releaseSession(session);
		}
	}
}
