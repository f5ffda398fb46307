/*
 * Reads and retires mobile approval link records with HQL. findByUUID returns only a record not
 * marked deleted, and update marks every record of one parent and parentId deleted, so their uuids
 * stop resolving.
 */
package com.braverel.weixin.dao;

import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.po.WeixinApproval;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 手机审批链接记录
 */
public class WeixinApprovalDao extends BaseDao {

	/**
	 * 根据uuid查询有效的审批链接，已作废的返回null
	 * */
	public WeixinApproval findByUUID(String uuid) throws Exception {
		// A null uuid returns null without opening a session.
		if (uuid == null)
			return null;
		Session session = getSession();
		Query query = session.createQuery("from WeixinApproval w where w.uuid =:uuid and w.isDelete =:isDelete");
		query.setParameter("uuid", uuid);
		query.setParameter("isDelete", WebSiteDictionary.BYTE_NO);
		// At most one row, so duplicate uuids do not make uniqueResult throw.
		query.setMaxResults(1);
		WeixinApproval object = (WeixinApproval) query.uniqueResult();
		releaseSession(session);
		return object;
	}

	/**
	 * 作废单据以前的审批链接（流程到了下一节点后重新生成）
	 * */
	public void update(String parent, Integer parentId) throws Exception {
		Session session = getSession();
		Query query = session.createQuery("update WeixinApproval set isDelete =:isDelete where parent =:parent and parentId =:parentId");
		query.setParameter("isDelete", WebSiteDictionary.BYTE_YES);
		query.setParameter("parent", parent);
		query.setParameter("parentId", parentId);
		query.executeUpdate();
		releaseSession(session);
	}
}
