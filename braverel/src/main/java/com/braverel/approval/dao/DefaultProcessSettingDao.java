/*
 * Looks up default approval-process settings by approval type and a comma-separated condition
 * string, and writes one record per lookup. getByCondition needs the stored conditions to equal
 * the whole given string. getCountByLikeCondition counts the settings whose list contains one item
 * as a complete element. The record insert is native SQL, with the timestamp taken on the database
 * side.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.DefaultProcessSetting;
import com.braverel.db.dao.BaseDao;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.type.StandardBasicTypes;

/**
 * 默认审批流程设置的查询，以及查找记录的保存
 */
public class DefaultProcessSettingDao extends BaseDao {

	/**
	 * 按审批类型和完整的条件（如 bu:xx,dept:xx,pl:xx）查询默认流程设置
	 * */
	public DefaultProcessSetting getByCondition(String approvalType, String conditions) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("from DefaultProcessSetting s where s.approvalType =:approvalType and s.conditions =:conditions order by s.id");
		map.put("approvalType", approvalType);
		map.put("conditions", conditions);
		List<DefaultProcessSetting> list = this.queryList(sb, map, 1, 1);
		// When several rows share the type and conditions, the one with the lowest id is returned;
		// no match gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 条件中含有该项（如 pl:xx）的默认流程设置个数
	 * */
	public Integer getCountByLikeCondition(String approvalType, String condition) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(s.id) from DefaultProcessSetting s where s.approvalType =:approvalType");
		// Wrapping both sides in commas makes one item match only as a whole element: bu:1,pl:A
		// becomes ,bu:1,pl:A, and the pattern %,pl:A,% matches it, while a stored pl:AB would not.
		// The item passes through replaceString first, with @ declared as the escape character.
		sb.append(" and concat(',', s.conditions, ',') like :condition escape '@'");
		map.put("approvalType", approvalType);
		map.put("condition", new StringBuilder("%,").append(this.replaceString(condition)).append(",%").toString());
		return super.queryCount(sb, map).intValue();
	}

	/**
	 * 保存一次默认流程的查找记录
	 * */
	public void addSuccessFindRecord(String par, String status, String msg, String note, String noteUser) {
		Session session = getSession();
		// createTime comes from the database clock through getDate(), not from the application
		// server.
		Query query = session.createSQLQuery("insert into T_DefaultProcessFindRecord(par,status,msg,note,noteUser,createTime) values(:par,:status,:msg,:note,:noteUser,getDate())");
		query.setParameter("par", par, StandardBasicTypes.STRING);
		query.setParameter("status", status, StandardBasicTypes.STRING);
		query.setParameter("msg", msg, StandardBasicTypes.STRING);
		query.setParameter("note", note, StandardBasicTypes.STRING);
		query.setParameter("noteUser", noteUser, StandardBasicTypes.STRING);
		query.executeUpdate();
		releaseSession(session);
	}
}
