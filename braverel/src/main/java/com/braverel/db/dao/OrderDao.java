package com.braverel.db.dao;

import org.hibernate.Query;
import org.hibernate.Session;

import com.braverel.db.po.TOrder;

/**
 * Customer orders of the mall, copied into sales orders. saveOrUpdate comes from BaseDao.
 */
public class OrderDao extends BaseDao {

	/**
	 * Loads the order with the id of the given one, with its details. Returns null for a missing
	 * id or when no row matches.
	 */
	public TOrder findOrderInfo(TOrder order) throws Exception {
		if (order == null || order.getId() == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct o from TOrder o left join fetch o.TOrderDetails where o.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", order.getId());
		TOrder object = (TOrder) query.uniqueResult();
		releaseSession(session);
		return object;
	}
}
