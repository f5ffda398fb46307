package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;

/**
 * Hibernate access of the ERP support screens (getHibernateTemplate()).
 */
public class ErpSupportDao extends BaseDao {
}
