package com.braverel.db.dao;

import java.util.List;

import org.hibernate.Session;

/**
 * The serial counters (table T_Serial), one row per type and period.
 */
public class SerialDao extends BaseDao {

	/**
	 * Counts the type and period up by one and returns the new number (1 for a new period).
	 */
	public int next(String type, String period) throws Exception {
		Session session = getSession();
		try {
			int rows = session.createSQLQuery("update T_Serial set serial=serial+1 where type=:type and period=:period")
					.setParameter("type", type).setParameter("period", period).executeUpdate();
			if (rows == 0) {
				session.createSQLQuery("insert into T_Serial(type,period,serial) values(:type,:period,1)")
						.setParameter("type", type).setParameter("period", period).executeUpdate();
				return 1;
			}
			List<?> list = session.createSQLQuery("select serial from T_Serial where type=:type and period=:period")
					.setParameter("type", type).setParameter("period", period).list();
			return ((Number) list.get(0)).intValue();
		} finally {
			releaseSession(session);
		}
	}
}
