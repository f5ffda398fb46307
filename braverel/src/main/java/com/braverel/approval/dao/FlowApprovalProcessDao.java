/*
 * Reads and moves the approval steps of a form. Each step row is keyed by the form's table name
 * (parent) and id (parentId), ordered by approvalIndex, and flagged with isCurrent and isApproval.
 * Rows that share an approvalIndex are approved together, so the current position is the set of
 * rows whose isCurrent is yes. The update methods shift that set: advancing to an index, voiding
 * the remaining co-signers, jumping to a status, or finishing at the E row. Every statement gets
 * its two keys from ppMap, and the HQL updates run through the private executeUpdate.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.dao.BaseDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 审批流程节点（FlowApprovalProcess）的查询与状态更新
 */
public class FlowApprovalProcessDao extends BaseDao {

	/**
	 * 查询某人在单据当前节点上待审批的流程
	 * */
	public FlowApprovalProcess findCurrentByPPU(String parent, Integer parentId, Integer userId) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Ordering by approvalIndex and then id means that if the user holds several current rows,
		// the earliest step is returned.
		sb.append("from FlowApprovalProcess f where f.parent =:parent and f.parentId =:parentId and f.isCurrent =:isCurrent and f.approvalUserId =:userId");
		sb.append(" order by f.approvalIndex, f.id");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("isCurrent", WebSiteDictionary.BYTE_YES);
		map.put("userId", userId);
		List<FlowApprovalProcess> list = this.queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 查询同一审批顺序上仍为当前状态的流程（会签中未审批的人）
	 * */
	public List<FlowApprovalProcess> findCurrentByPPI(String parent, Integer parentId, Integer approvalIndex) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from FlowApprovalProcess f where f.parent =:parent and f.parentId =:parentId and f.isCurrent =:isCurrent and f.approvalIndex =:approvalIndex");
		sb.append(" order by f.id");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("isCurrent", WebSiteDictionary.BYTE_YES);
		map.put("approvalIndex", approvalIndex);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 将该审批顺序上的流程设为当前节点
	 * */
	public void updateCurrentTag(String parent, Integer parentId, int approvalIndex) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Only sets the flag on this index; rows at other indexes are not touched by this
		// statement.
		sb.append("update FlowApprovalProcess set isCurrent =:isCurrent where parent =:parent and parentId =:parentId and approvalIndex =:approvalIndex");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("isCurrent", WebSiteDictionary.BYTE_YES);
		map.put("approvalIndex", approvalIndex);
		executeUpdate(sb, map);
	}

	/**
	 * 查询该审批顺序上的流程（会签时取第一条）
	 * */
	public FlowApprovalProcess findByParentParentIdIndex(String parent, Integer parentId, int approvalIndex) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from FlowApprovalProcess f where f.parent =:parent and f.parentId =:parentId and f.approvalIndex =:approvalIndex order by f.id");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("approvalIndex", approvalIndex);
		// On a co-signed step several rows share the index. The one with the lowest id is
		// returned, and null if the index has no row.
		List<FlowApprovalProcess> list = this.queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 直接审批完成时，会签中未审批的操作作废：不再是当前节点，记下作废时间
	 * */
	public void updateApTimeForATD(String parent, Integer parentId) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Only rows that are still current are touched, so steps already left keep their own
		// approvalTime. The void time goes into approvalTime.
		sb.append("update FlowApprovalProcess set isCurrent =:no, approvalTime =:now where parent =:parent and parentId =:parentId and isCurrent =:yes");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("no", WebSiteDictionary.BYTE_NO);
		map.put("yes", WebSiteDictionary.BYTE_YES);
		map.put("now", new Date());
		executeUpdate(sb, map);
	}

	/**
	 * 将单据的流程改为结束状态：只有结束节点（E）为当前节点
	 * */
	public void approvalToDone(String parent, Integer parentId) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Two statements run. Rows whose flag is not E lose isCurrent first, and then the rows
		// flagged E gain it.
		sb.append("update FlowApprovalProcess set isCurrent =:no where parent =:parent and parentId =:parentId and flag <> 'E'");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("no", WebSiteDictionary.BYTE_NO);
		executeUpdate(sb, map);
		sb = new StringBuffer();
		sb.append("update FlowApprovalProcess set isCurrent =:yes where parent =:parent and parentId =:parentId and flag = 'E'");
		// A new map is built, so it carries only the parameters of the second statement.
		map = ppMap(parent, parentId);
		map.put("yes", WebSiteDictionary.BYTE_YES);
		executeUpdate(sb, map);
	}

	/**
	 * 跳到某节点前：该节点之前还未审批的流程记为已审批，审批时间为当前时间
	 * */
	public void updateStatusBeforApTimeByPPS(String parent, Integer parentId, String approvalStatus) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("update FlowApprovalProcess set isApproval =:yes, approvalTime =:now where parent =:parent and parentId =:parentId and (isApproval is null or isApproval <> :yes)");
		// The bound is the smallest approvalIndex that holds the target status. Example: a target
		// at indexes 4 and 5 marks the unapproved rows at 1 to 3 as approved now. If no row has
		// that status, the subquery yields null, the comparison is never true and no row changes.
		sb.append(" and approvalIndex < (select min(s.approvalIndex) from FlowApprovalProcess s where s.parent =:parent and s.parentId =:parentId and s.approvalStatus =:approvalStatus)");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("yes", WebSiteDictionary.BYTE_YES);
		map.put("now", new Date());
		map.put("approvalStatus", approvalStatus);
		executeUpdate(sb, map);
	}

	/**
	 * 将流程跳到该审批状态的节点：只有该节点为当前节点，并重新待审批
	 * */
	public void approvalToStatusByPPS(String parent, Integer parentId, String approvalStatus) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Clearing every row first means that after the second statement only the rows with the
		// target status are current.
		sb.append("update FlowApprovalProcess set isCurrent =:no where parent =:parent and parentId =:parentId");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("no", WebSiteDictionary.BYTE_NO);
		executeUpdate(sb, map);
		sb = new StringBuffer();
		// isApproval is reset to no, so those rows must be approved again.
		sb.append("update FlowApprovalProcess set isCurrent =:yes, isApproval =:no where parent =:parent and parentId =:parentId and approvalStatus =:approvalStatus");
		map = ppMap(parent, parentId);
		map.put("yes", WebSiteDictionary.BYTE_YES);
		map.put("no", WebSiteDictionary.BYTE_NO);
		map.put("approvalStatus", approvalStatus);
		executeUpdate(sb, map);
	}

	/**
	 * 查询单据的全部流程，按审批顺序；只读（包装为 FlowProcess 时的改动不保存）
	 * */
	@SuppressWarnings("unchecked")
	public List<FlowApprovalProcess> findByParentAndParentId(String parent, Integer parentId) throws Exception {
		Session session = getSession();
		try {
			Query query = session.createQuery("from FlowApprovalProcess f where f.parent =:parent and f.parentId =:parentId order by f.approvalIndex, f.id");
			setQueryParaments(query, ppMap(parent, parentId));
			// Hibernate does not dirty-check read-only entities, so changes made to them are not
			// written back on flush.
			query.setReadOnly(true);
			return query.list();
		} finally {
			// In finally, so the session is released even when the query throws.
			releaseSession(session);
		}
	}

	/**
	 * 查询单据当前节点的流程
	 * */
	public List<FlowApprovalProcess> findCurrentsByPP(String parent, Integer parentId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from FlowApprovalProcess f where f.parent =:parent and f.parentId =:parentId and f.isCurrent =:isCurrent order by f.approvalIndex, f.id");
		HashMap<String, Object> map = ppMap(parent, parentId);
		map.put("isCurrent", WebSiteDictionary.BYTE_YES);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * Built new for each statement, because callers add statement-specific keys to the returned
	 * map.
	 */
	private HashMap<String, Object> ppMap(String parent, Integer parentId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("parent", parent);
		map.put("parentId", parentId);
		return map;
	}

	private void executeUpdate(StringBuffer sb, HashMap<String, Object> map) {
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		query.executeUpdate();
		releaseSession(session);
	}
}
