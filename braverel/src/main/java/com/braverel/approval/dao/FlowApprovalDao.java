/*
 * Builds the queries that decide which approval nodes, statuses and custom flow codes apply to a
 * form, plus a form status update. The four find*AN methods share findNodes, which appends one
 * clause per condition to a StringBuffer and fills a parameter map in step, so each named
 * placeholder in the text has a matching map entry. The two findSubCode overloads share
 * querySubCode, which keeps only the first row. The native queries open a session through
 * getSession and release it when done.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.TApprovalListCA;
import com.braverel.approval.po.TApprovalListCost;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 审批流程配置（审批节点、审批状态、自定义流程编码、CA/费用审批列表）的查询，以及单据状态的更新
 */
public class FlowApprovalDao extends BaseDao {

	/**
	 * 按全部条件查询审批节点：节点上设置了的条件必须与单据一致，单据没有的条件节点上也不能有；condition6 为特殊流程，必须相同
	 * */
	public List<ApprovalNode> findAN(ApprovalNode an) throws Exception {
		return findNodes(an, true, true);
	}

	/**
	 * 按部分条件查询审批节点：只取不按 condition1~5 区分的节点（bu、产品线、员工、condition6 同 findAN）
	 * */
	public List<ApprovalNode> findPartAN(ApprovalNode an) throws Exception {
		return findNodes(an, true, false);
	}

	/**
	 * 基础流程：不按 bu、产品线、员工定制的节点（condition1~6 同 findAN）
	 * */
	public List<ApprovalNode> findBasicAN(ApprovalNode an) throws Exception {
		return findNodes(an, false, true);
	}

	/**
	 * 基础流程2：既不按 bu、产品线、员工，也不按 condition1~5 定制的节点
	 * */
	public List<ApprovalNode> findBasic2AN(ApprovalNode an) throws Exception {
		return findNodes(an, false, false);
	}

	/**
	 * byOrg chooses between matching bu, product line and employee (customised nodes) and
	 * requiring all three to be null (basic nodes). byCondition does the same for condition1, 3, 4
	 * and 5. condition6 is handled the same way in all four modes.
	 */
	private List<ApprovalNode> findNodes(ApprovalNode an, boolean byOrg, boolean byCondition) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// The user relation is fetched in the same query, so it can be read after the session is
		// released. A node with a null parentName applies to every form table.
		sb.append("select n from ApprovalNode n left join fetch n.user where n.type =:type and (n.parentName is null or n.parentName =:parentName)");
		map.put("type", an.getType());
		map.put("parentName", an.getParentName());
		if (byOrg) {
			match(sb, map, "bu", an.getBu());
			// A non-empty product line list takes precedence over the single productLine value. It
			// matches a node with no product line or with any listed one.
			if (an.getProductLineList() != null && !an.getProductLineList().isEmpty()) {
				sb.append(" and (n.productLine is null or n.productLine in (:productLineList))");
				map.put("productLineList", an.getProductLineList());
			} else {
				match(sb, map, "productLine", an.getProductLine());
			}
			match(sb, map, "employee", an.getEmployee());
			// 单据有 bu、产品线或员工时只取定制的节点，基础流程的节点（三者皆空）不混入
			if (!StringUtil.isEmpty(an.getBu()) || !StringUtil.isEmpty(an.getProductLine()) || !StringUtil.isEmpty(an.getEmployee())
					|| (an.getProductLineList() != null && !an.getProductLineList().isEmpty())) {
				// Example: with bu 3 and no product line or employee, match has already forced
				// productLine and employee to be null, so this clause leaves only nodes whose bu
				// is exactly 3.
				sb.append(" and (n.bu is not null or n.productLine is not null or n.employee is not null)");
			}
		} else {
			sb.append(" and n.bu is null and n.productLine is null and n.employee is null");
		}
		if (byCondition) {
			match(sb, map, "condition1", an.getCondition1());
			match(sb, map, "condition3", an.getCondition3());
			match(sb, map, "condition4", an.getCondition4());
			match(sb, map, "condition5", an.getCondition5());
		} else {
			sb.append(" and n.condition1 is null and n.condition3 is null and n.condition4 is null and n.condition5 is null");
		}
		// condition6 has no fallback to null nodes. A form with a special flow sees only nodes of
		// that exact flow, and a form without one sees only nodes with none.
		if (StringUtil.isEmpty(an.getCondition6())) {
			sb.append(" and n.condition6 is null");
		} else {
			sb.append(" and n.condition6 =:condition6");
			map.put("condition6", an.getCondition6());
		}
		// 按节点顺序排序，相同顺序为会签
		sb.append(" order by n.nodeSort, n.id");
		return this.queryList(sb, map, -1, -1);
	}

	// 节点条件为空表示不限；单据没有该条件时只取条件为空的节点
	private void match(StringBuffer sb, HashMap<String, Object> map, String name, String value) {
		// Example: value A1 for condition1 appends (n.condition1 is null or n.condition1
		// =:condition1) with A1 bound, and an empty or null value appends n.condition1 is null.
		// The column name doubles as the parameter name, so each name can be matched only once per
		// query.
		if (StringUtil.isEmpty(value)) {
			sb.append(" and n.").append(name).append(" is null");
		} else {
			sb.append(" and (n.").append(name).append(" is null or n.").append(name).append(" =:").append(name).append(")");
			// Trimmed, so surrounding spaces in form data do not stop an exact match.
			map.put(name, value.trim());
		}
	}

	/**
	 * 更新单据（parent 为单据表名）的审批状态
	 * */
	public void updateParentStatus(String parent, Integer parentId, String status, TUser user) throws Exception {
		Session session = getSession();
		// parent becomes the table name in the statement, so it must name a form table with status
		// and id columns; only status and id are bound as values.
		Query query = session.createSQLQuery("update " + parent + " set status = :status where id = :id");
		query.setParameter("status", status);
		query.setParameter("id", parentId);
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 查询单据某审批节点的审批人邮箱
	 * */
	public List<String> findApprovalUserMailForPPA(String parent, Integer parentId, String approvalStatus) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// distinct collapses duplicate addresses when one user holds several rows at the same
		// status.
		sb.append("select distinct u.userMail from FlowApprovalProcess f, TUser u where u.id = f.approvalUserId");
		sb.append(" and f.parent =:parent and f.parentId =:parentId and f.approvalStatus =:approvalStatus");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("approvalStatus", approvalStatus);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 查询流程类型、自定义流程编码下的所有审批状态
	 * */
	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, String subCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("from ApprovalStatus s where s.typeCode =:typeCode and s.subCode =:subCode order by s.id");
		map.put("typeCode", typeCode);
		map.put("subCode", subCode);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 单个用户自定义的流程编码
	 * */
	public String findSubCode(String typeCode, Integer userId) throws Exception {
		// Without a user there is no personal code, so no query runs.
		if (userId == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("typeCode", typeCode);
		map.put("userId", userId);
		return querySubCode("select subCode from T_ApprovalSubCode where typeCode = :typeCode and userId = :userId order by id", map);
	}

	/**
	 * 部门自定义的流程编码：bu 相同，部门相同或不限（部门相同的优先）
	 * */
	public String findSubCode(String typeCode, Integer userId, Integer buId, Integer deptId) throws Exception {
		// Without a bu no department code can apply, so no query runs.
		if (buId == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("typeCode", typeCode);
		map.put("buId", buId);
		String sql = "select subCode from T_ApprovalSubCode where typeCode = :typeCode and userId is null and buId = :buId";
		if (deptId == null) {
			sql += " and deptId is null order by id";
		} else {
			// Rows for this exact department and bu-wide rows with a null deptId both qualify.
			// Ordering by deptId descending puts the department row first where nulls sort lowest,
			// and querySubCode keeps only that first row.
			sql += " and (deptId is null or deptId = :deptId) order by deptId desc, id";
			map.put("deptId", deptId);
		}
		return querySubCode(sql, map);
	}

	private String querySubCode(String sql, HashMap<String, Object> map) {
		Session session = getSession();
		Query query = session.createSQLQuery(sql);
		setQueryParaments(query, map);
		// Only the first row is fetched, so uniqueResult cannot fail on several matching codes;
		// with no row it returns null.
		query.setMaxResults(1);
		Object subCode = query.uniqueResult();
		releaseSession(session);
		// toString turns whatever type the driver returns for the column into text.
		return subCode == null ? null : subCode.toString();
	}

	/**
	 * 费用审批列表
	 * */
	public List<TApprovalListCost> findApprovalListCost(Integer bu, String nickName) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Rows come back in node order with their users fetched in the same query, as with the
		// approval nodes.
		sb.append("select c from TApprovalListCost c left join fetch c.user where c.bu =:bu and c.nickName =:nickName order by c.nodeSort, c.id");
		map.put("bu", bu);
		map.put("nickName", nickName);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * CA审批列表
	 * */
	public List<TApprovalListCA> findApprovalListCA(String personId, String isAllCBD) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select c from TApprovalListCA c left join fetch c.user where c.personId =:personId and c.isAllCBD =:isAllCBD order by c.nodeSort, c.id");
		map.put("personId", personId);
		map.put("isAllCBD", isAllCBD);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 查询单据的从属记录
	 * */
	public <T> List<T> findObjList(Class<T> clazz, Integer parentId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// clazz.getName() is used as the HQL entity name, so the class must be a mapped entity
		// with parentId and id properties.
		sb.append("from ").append(clazz.getName()).append(" t where t.parentId =:parentId order by t.id");
		map.put("parentId", parentId);
		return this.queryList(sb, map, -1, -1);
	}
}
