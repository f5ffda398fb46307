/*
 * Supplies the Hibernate session handling and query helpers the DAOs build on. Every session-based
 * helper pairs getSession with releaseSession in a finally block. A session bound to a Spring
 * transaction is therefore reused and left open. One opened outside a transaction is flushed and
 * closed after the single operation. Queries are HQL strings with named parameters bound from a
 * map by setQueryParaments.
 */
package com.braverel.db.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate5.SessionHolder;
import org.springframework.orm.hibernate5.support.HibernateDaoSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Base of the DAOs: the session helpers and the HQL, procedure and CRUD helpers they share.
 * getSession gives the transaction's session where one is bound, otherwise a new one that
 * releaseSession flushes and closes.
 */
public class BaseDao extends HibernateDaoSupport {

	protected Logger log = Logger.getLogger(getClass());

	public Session getSession() {
		SessionFactory sessionFactory = getSessionFactory();
		if (TransactionSynchronizationManager.hasResource(sessionFactory))
			return sessionFactory.getCurrentSession();
		return sessionFactory.openSession();
	}

	public void releaseSession(Session session) {
		if (session == null || !session.isOpen())
			return;
		SessionHolder holder = (SessionHolder) TransactionSynchronizationManager.getResource(getSessionFactory());
		// The transaction's own session is left open for the transaction to finish.
		if (holder != null && holder.getSession() == session)
			return;
		try {
			// Flushing before closing makes saves and deletes reach the database, since no
			// transaction will flush this session.
			session.flush();
		} finally {
			session.close();
		}
	}

	public void setQueryParaments(Query query, HashMap<String, Object> map) {
		if (map == null)
			return;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			// Collections and arrays go to setParameterList so a parameter used as "in (:ids)"
			// expands to one placeholder per element.
			if (value instanceof Collection)
				query.setParameterList(entry.getKey(), (Collection<?>) value);
			else if (value instanceof Object[])
				query.setParameterList(entry.getKey(), (Object[]) value);
			else
				query.setParameter(entry.getKey(), value);
		}
	}

	public Long queryCount(StringBuffer sb, HashMap<String, Object> map) {
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			Number count = (Number) query.uniqueResult();
			// A null result becomes 0.
			return count == null ? 0L : count.longValue();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * pageNo is 1-based; -1 in either argument turns paging off.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> queryList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) {
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			if (pageNo != -1 && pageSize != -1) {
				// E.g. pageNo 3 and pageSize 20 skip 40 rows and return rows 41 to 60.
				query.setFirstResult(pageSize * (pageNo - 1));
				query.setMaxResults(pageSize);
			}
			return query.list();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Escapes the like wildcards with '@', the escape character the queries declare.
	 */
	public String replaceString(String value) {
		if (value == null)
			return null;
		// '@' is doubled first so the escapes added afterwards are not escaped again; e.g. "50%_a"
		// becomes "50@%@_a".
		return value.replace("@", "@@").replace("%", "@%").replace("_", "@_").replace("[", "@[");
	}

	public void executeProcedure(String procedureName, List<Object> parList, BasicDataSource dataSource) throws Exception {
		// One placeholder per parameter, e.g. two parameters give "{call name(?,?)}" and none give
		// "{call name()}".
		StringBuilder call = new StringBuilder("{call ").append(procedureName).append("(");
		for (int i = 0; i < parList.size(); i++)
			call.append(i == 0 ? "?" : ",?");
		call.append(")}");
		// try-with-resources closes the statement and then the connection, even when execute
		// throws.
		try (Connection con = dataSource.getConnection(); CallableStatement cs = con.prepareCall(call.toString())) {
			for (int i = 0; i < parList.size(); i++)
				cs.setObject(i + 1, parList.get(i));
			cs.execute();
		}
	}

	public <T> T get(Class<T> clazz, Integer id) {
		Session session = getSession();
		try {
			return session.get(clazz, id);
		} finally {
			releaseSession(session);
		}
	}

	public void saveO(Object object) {
		Session session = getSession();
		try {
			session.save(object);
		} finally {
			releaseSession(session);
		}
	}

	public void save(Object object) {
		saveO(object);
	}

	public void save(Collection<?> list) {
		Session session = getSession();
		try {
			for (Object object : list)
				session.save(object);
		} finally {
			releaseSession(session);
		}
	}

	public void saveOrUpdate(Object object) {
		Session session = getSession();
		try {
			session.saveOrUpdate(object);
		} finally {
			releaseSession(session);
		}
	}

	public void saveOrUpdateAll(Collection<?> list) {
		// A null list is ignored.
		if (list == null)
			return;
		Session session = getSession();
		try {
			for (Object object : list)
				session.saveOrUpdate(object);
		} finally {
			releaseSession(session);
		}
	}

	public void delete(Object object) {
		Session session = getSession();
		try {
			session.delete(object);
		} finally {
			releaseSession(session);
		}
	}
}
