/*
 * Builds the default approval chain for a sales order. It looks up the salesperson by email and
 * collects their BU, department and city, plus the order's product lines and customer, as
 * conditions. It then finds a single configured node rule, which is a comma-separated list of
 * approval node names. Next it resolves the approvers for each node through ERP and user lookups.
 * Finally it turns the result into ordered process records framed by a start and a done entry. The
 * approver helpers share one map from node name to users and pass an accumulated error string from
 * call to call; failures surface as a ServiceException with a code.
 */
package com.braverel.approval.service.impl;

import com.appleframework.config.core.PropertyConfigurer;
import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.dao.DefaultProcessSettingDao;
import com.braverel.approval.po.DefaultProcessSetting;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.dao.UserDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("defaultApprovalFlowService")
public class DefaultApprovalFlowServiceImpl implements IDefaultApprovalFlowService {
	
	private Logger log=LoggerFactory.getLogger(this.getClass());
	@Resource
	private UserDao userDao;
	@Resource
	private DefaultProcessSettingDao defaultProcessSettingDao;
	@Resource
	private ErpDataDao erpDataDao;
	
	@Override
	public TUser getUserInfoByEmail(String email){
		// Only the part before the first '@' is used as the lookup key. An address without '@'
		// makes indexOf return -1, and substring then throws.
		email=email.substring(0, email.indexOf("@"));
		return userDao.getUserInfoByEmail(email);
	}
	
	/*
	 * 查找销售订单默认流程
	 */
	@Override
	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(int parentId,TUser createUser,String salesEmail,String pls,String cust) throws Exception {
		//申请的类型
		String par = FlowApprovalConstants.AppType.ORDER.getParentName();
		// The same type code is used both to match configured rules and to stamp every built
		// process record.
		String type = FlowApprovalConstants.AppType.ORDER.getTypeCode();
		
		log.info("salesEmail:"+salesEmail+",pls:"+pls+",cust:"+cust);
		
		//获取销售信息
		TUser user =getUserInfoByEmail(salesEmail);
		if(user ==null) {
			throw new ServiceException("sales_not_find", "根据销售的邮箱 "+salesEmail+"，找不到对应的销售人员");
		}
		
		//判断用户信息是否有bu和部门
		String errorMsg="";
		if(StringUtil.isEmpty(user.getBranch())) {
			errorMsg +=(errorMsg.length()>0?"" + ";":"")+" "+salesEmail+" 销售人员的BU为空";
		}
		if(StringUtil.isEmpty(user.getDept())) {
			errorMsg +=(errorMsg.length()>0?"" + ";":"")+" "+salesEmail+" 销售人员的部门为空";
		}
		if(errorMsg.length()>0) {
			throw new ServiceException("sales_not_find", errorMsg);
		}
		
		//条件列表
		Map<String,String> conditionMap = new HashMap<>();
		conditionMap.put("bu",user.getBranch());
		conditionMap.put("dept",user.getDept());
		conditionMap.put("pl", pls);
		conditionMap.put("area",user.getCity());
		conditionMap.put("cust",cust);

		String nodeRule = null;
		Map<String, TUser[]> nodeMap = null;
		
		try {
			//查找默认流程
			nodeRule = findDefaultApprovalFlowNode(type, conditionMap);
			log.info("找到默认的流程规则:"+nodeRule);
		}catch (ServiceException e) {
			// The code is rewrapped so callers can tell a rule failure from an approver failure,
			// and the message text is kept.
			throw new ServiceException("flowRule_not_find", e.getMessage());
		}
		
		try {
			//判断流程规则节点审批人是否存在，多个节点以逗号隔开，例如：SCT,上级审批
			nodeMap = findApprovalNodeUser(type, salesEmail, conditionMap, nodeRule);
			// Builds only a log line. Entries follow HashMap order and run together; e.g.
			// {SCT:[a,b], VP:[c]} gives "SCT:a、b、VP:c" before the last "、" is swapped for ";".
			String nodeUsers = "";
			for (Map.Entry<String, TUser[]> entry : nodeMap.entrySet()) {
				TUser[] users = entry.getValue();
				nodeUsers += entry.getKey() + ":";
				for (TUser tUser : users) {
					nodeUsers += tUser.getUserMail() + "、";
				}
			}
			nodeUsers = nodeUsers.substring(0, nodeUsers.length() -1) + ";";
			log.info("流程规则节点中的审批人,"+nodeUsers);
		}catch (ServiceException e) {
			throw new ServiceException("nodeUser_not_find", e.getMessage());
		}
		
		//创建审批流程
		return buildApprovalNode(nodeMap, nodeRule, createUser, parentId, par, type);
		
	}

	/*
	 * 根据条件，查找默认流程节点
	 * @see com.braverel.approval.service.IDefaultApprovalFlowService#findDefaultApprovalFlowNode(java.lang.String, java.util.Map)
	 */
	@Override
	public String findDefaultApprovalFlowNode(String approvaleType,Map<String, String> conditionMap1) throws Exception {
		
		String[] pls = conditionMap1.get("pl").split(",");
		// Each product line is looked up on its own copy of the conditions with the other values
		// unchanged, so the caller's map keeps its combined "pl" value.
		Map<String,String> conditionMap = new HashMap<>();
		conditionMap.putAll(conditionMap1);
		
		//不同产品线，可能会找到不同的流程规则，需要做相应的判断
		//查找的到的流程规则集合
		Map<String,String> nodeRuleMap = new HashMap<>();
		for (int i = 0; i< pls.length; i++) {
			conditionMap.put("pl",pls[i]);
			// Repeated product lines collapse onto one map key and are looked up again.
			nodeRuleMap.put(pls[i],findDefaultApprovalFlowNodeSinglePl(approvaleType,conditionMap));
		}
		
		//流程节点规则
		String nodeRule = null;
		//查找的到的流程规则是否有有多不一样的情况
		boolean isMultipleRule = false;
		// Collects the rule found for each product line so a "multiple_flow" error can show them
		// all.
		String rules = "";
		for (Map.Entry<String,String> entry : nodeRuleMap.entrySet()) {
			rules +="产品线"+entry.getKey()+"的流程规则:"+entry.getValue()+";";
			
			// A product line without a rule fails the whole order at once. Every other line must
			// resolve to the same rule string; any difference fails the whole order with
			// "multiple_flow" and lists the rule found for each line.
			if(entry.getValue() == null) {
				throw new ServiceException("flowRule_not_find", "没有找到默认流程");
			}
			if(nodeRule != null) {
				if(!nodeRule.equals(entry.getValue())) {
					isMultipleRule = true;
				}
			}else {
				nodeRule = entry.getValue();
			}
		}
		
		if(isMultipleRule) {
			throw new ServiceException("multiple_flow", "找到多条流程规则，"+rules);
		}
		// Null here means there was no product line to look up.
		if(nodeRule == null) {
			throw new ServiceException("flowRule_not_find", "没有找到默认流程");
		}
		return nodeRule;
	}
	
	//根据条件找到对应的默认流程，如果没有找到，则逐步去除匹配数最少的条件后重新查找
	private String findDefaultApprovalFlowNodeSinglePl(String approvaleType,Map<String, String> conditionMap1) throws Exception {
		
		Map<String,String> conditionMap = new HashMap<>();
		// A private copy is needed because this method removes conditions and then recurses with
		// the reduced map.
		conditionMap.putAll(conditionMap1);
		
		//conditions的条件
		String conditions = "";
		// The key order is fixed as bu, dept, pl, area, cust, whatever the map order is, and only
		// keys still present are written. For example, {bu:B1, pl:P3} gives "bu:B1,pl:P3". A null
		// value is written as the text "null".
		if(conditionMap.containsKey("bu")) {
			conditions += (conditions.length()>0?"" +",":"")+"bu:"+conditionMap.get("bu");
		}
		if(conditionMap.containsKey("dept")) {
			conditions += (conditions.length()>0?"" +",":"")+"dept:"+conditionMap.get("dept");
		}
		if(conditionMap.containsKey("pl")) {
			conditions += (conditions.length()>0?"" +",":"")+"pl:"+conditionMap.get("pl");
		}
		if(conditionMap.containsKey("area")) {
			conditions += (conditions.length()>0?"" +",":"")+"area:"+conditionMap.get("area");
		}
		if(conditionMap.containsKey("cust")) {
			conditions += (conditions.length()>0?"" +",":"")+"cust:"+conditionMap.get("cust");
		}
		log.info("conditions:"+conditions);
		
		DefaultProcessSetting defaultFlow = null;
		try {
			// A DAO failure is logged and treated like no match, which leads on to narrowing the
			// conditions.
			defaultFlow = defaultProcessSettingDao.getByCondition(approvaleType,conditions);
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		if(defaultFlow!= null) {
			//找到就返回默认的申请节点
			return defaultFlow.getApprovalNode();
		}else {//如果没有找到
			// No conditions are left to drop, and the query with an empty condition string also
			// found nothing. The null returned here becomes flowRule_not_find in
			// findDefaultApprovalFlowNode.
			if(conditionMap.isEmpty()){//如果条件全空，默认流程没有配置
				log.info("notFind");
				return null;
			}
			//查看满足条件个数
			Map<String,Integer> countMap = new HashMap<>();
			for (Map.Entry<String,String> entry : conditionMap.entrySet()) {
				// Counts how many settings mention each remaining key:value pair on its own. This
				// costs one count query per condition on every round.
				countMap.put(entry.getKey(),defaultProcessSettingDao.getCountByLikeCondition(approvaleType,entry.getKey()+":"+entry.getValue()));
			}
			
			//将满足条件个数进行排序，得到匹配数最小和最大的值
			List<Integer> list = new ArrayList<>(countMap.values());
			// Ascending order, so the first element is the smallest count and the last is the
			// largest.
			Collections.sort(list, new Comparator<Integer>() {
				@Override
				public int compare(Integer o1, Integer o2) {
					return o1.compareTo(o2);
				}
			});
			//最小的值
			int minValue=list.get(0);
			//最大的值
			int maxValue=list.get(list.size()-1);
			//去除匹配个数等于最小值的条件
			for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
				// The Integer is unboxed here, so counts are compared by value. Removals go to
				// conditionMap while the loop walks countMap, so no concurrent-modification error
				// is raised.
				if(entry.getValue() == minValue) {
					//最大和最小值不一样时，才能去除匹配个数等于最小值的条件
					if(minValue!=maxValue) {
						log.info("去除匹配为"+minValue+"条的条件："+entry.getKey()+"="+conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
					}
					//最大和最小值一样时，只去除非BU匹配值
					if(minValue==maxValue &&!"bu".equals(entry.getKey()) ) {
						log.info("2去除匹配为"+minValue+"条的条件："+entry.getKey()+"="+conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
					}
					//只剩BU条件时，也去除BU，下次查找条件为空
					if( "bu".equals(entry.getKey() ) && conditionMap.size() == 1) {
						log.info("3去除匹配为"+minValue+"条的条件："+entry.getKey()+"="+conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
					}
				}
			}
			//重新查找
			return findDefaultApprovalFlowNodeSinglePl(approvaleType,conditionMap);
		}
	}

	/*
	 * 获取节点的审批人
	 */
	@Override
	public Map<String, TUser[]> findApprovalNodeUser(String approvaleType,String salesEmail,Map<String, String> conditionMap, String nodeRule) throws AppleException {
		// Each name must match one of the spellings below. Any other name gets no approvers here,
		// and buildApprovalNode later rejects it with nodeUser_error.
		String[] nodes = nodeRule.split(",");
		if (nodes == null || nodes.length ==0) {
			throw new ServiceException("not_have_node", "没有配置流程节点。");
		}
		
		// Keys are the node names exactly as written in the rule, because buildApprovalNode looks
		// them up by that same text.
		Map<String, TUser[]> nodeUser = new HashMap<>();
		String errorMsg = "";
		// Errors from all nodes are accumulated first, so the final exception lists every node
		// that failed.
		for (String node : nodes) {
			if("上级审批".equals(node) || "Superior approval".equals(node)) {//上级审批
				errorMsg = getSuperior(node, salesEmail, nodeUser, errorMsg);
			} else if("PM".equals(node) || "PM审批".equals(node) || "PM approval".equals(node)) {//PM审批
				// PM and CT take the whole comma-separated product-line value and resolve each
				// line in turn. SCT, VP and GM are keyed by department.
				errorMsg = getPM(node, conditionMap.get("pl"), conditionMap.get("bu"), nodeUser, errorMsg);
			} else if("CT".equals(node) || "CT审批".equals(node) || "CT approval".equals(node)) {//CT审批
				errorMsg = getCT(node, conditionMap.get("pl"), conditionMap.get("bu"), nodeUser, errorMsg);
			} else if("SCT".equals(node) || "SCT审批".equals(node) || "SCT approval".equals(node)) {//SCT审批
				errorMsg = getSCT(node, conditionMap.get("bu"), conditionMap.get("dept"), nodeUser, errorMsg);
			} else if("VP".equals(node) || "VP审批".equals(node) || "VP approval".equals(node)) {//VP审批
				errorMsg = getVP(node, conditionMap.get("dept"), nodeUser, errorMsg);
			} else if("GM".equals(node) || "GM审批".equals(node) || "GM approval".equals(node)) {//GM审批
				errorMsg = getGM(node, conditionMap.get("dept"), nodeUser, errorMsg);
			}
		}
		
		if (errorMsg.length()>0) {
			throw new ServiceException("nodeUser_error", errorMsg);
		}else if(nodeUser.size()>0){
			return nodeUser;
		}else {
			throw new ServiceException("nodeUser_error", "流程节点没有审批人");
		}
	}
	

	/*
	 * 获取申请人上级信息
	 */
	private String getSuperior(String node,String salesEmail,Map<String, TUser[]> nodeUser,String errorMsg){
		//找到申请人上级，如果找不到记录错误信息
		TUser user =getUserInfoByEmail(salesEmail);
		if(user !=null) {
			// The superior is found by the salesperson's superior employee number, not by email.
			TUser userSuperior = getSalesSuperior(user.getSuperiorNo());
			if(userSuperior !=null) {
				nodeUser.put(node, new TUser[] {userSuperior});
			}else {
				errorMsg +=(errorMsg.length()>0?"" + ";":"")+"找不到申请人的上级";
			}
		}else {
			errorMsg +=(errorMsg.length()>0?"" + ";":"")+"找不到申请人的信息";
		}
		return errorMsg;
	}
	/*
	 * 获取PM信息
	 */
	private String getPM(String node,String plList,String bu,Map<String, TUser[]> nodeUser,String errorMsg) {
		
		// Each product line must have exactly one PM row. That row's mail field may hold several
		// addresses separated by ';', and each address that maps to a user becomes an approver.
		// Addresses with no user are skipped without an error.
		String[] pls = plList.split(",");
		
		for (String pl : pls) {
			//按pl查找相应的pm人员，如果是多个人记录错误信息
			try {
				List<TUser> list = erpDataDao.findProductLinePMByPL(pl);
				if(list!= null && list.size()>1) {
					String email = "";
					for (TUser tUser : list) {
						email += tUser.getUserMail()+"、";
					}
					errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine "+pl+"发现多个PM["+email+"]";
				}else if(list!= null && list.size()==1){
					String email= list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String emailItem : emails) {
						TUser user =getUserInfoByEmail(emailItem);
						if(user !=null) {
							if(nodeUser.get(node)==null) {
								nodeUser.put(node, new TUser[] {user});
							}else {
								// ArrayUtils.addAll returns a new array with the user appended.
								// Approvers from all product lines gather under one node, and a
								// user found for two lines appears twice.
								TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
								nodeUser.put(node,users);
							}
						}
					}
				}else {
					errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine "+pl+"没有找到PM";
				}
			}catch (Exception e) {
				// A DAO exception is logged and that product line counts as having no PM.
				log.error(e.getMessage(), e);
				errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine "+pl+"没有找到PM";
			}
		}
		
		return errorMsg;
	}
	/*
	 * 获取CT信息
	 */
	private String getCT(String node,String plList,String bu,Map<String, TUser[]> nodeUser,String errorMsg) {
		
		String[] pls = plList.split(",");
		
		for (String pl : pls) {
			//按pl和bu查找相应的ct人员
			boolean isFind = false;
			try {
				// First tries the product line together with the BU, accepting only a single row
				// that yields at least one known user. Otherwise it falls back to the product line
				// alone.
				List<TUser> list = erpDataDao.findProductLineCTByPL(pl, bu);
				if(list!= null && list.size()==1){
					String email= list.get(0).getUserMail();
					
					String[] emails = email.split(";");
					for (String emailItem : emails) {
						TUser user =getUserInfoByEmail(emailItem);
						if(user !=null) {
							isFind = true;
							if(nodeUser.get(node)==null) {
								nodeUser.put(node, new TUser[] {user});
							}else {
								TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
								nodeUser.put(node,users);
							}
						}
					}
				}
			}catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			
			//如果通过PL和BU没用找到CT,则通过PL找
			if(!isFind) {
				//按pl查找相应的ct人员，如果是多个人记录错误信息
				try {
					// The fallback passes null for the BU. Here several rows are reported as an
					// error rather than merged.
					List<TUser> list = erpDataDao.findProductLineCTByPL(pl, null);
					if(list!= null && list.size()>1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail()+"、";
						}
						errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine "+pl+",发现多个CT,"+email;
					}else if(list!= null && list.size()==1){
						String email= list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String emailItem : emails) {
							TUser user =getUserInfoByEmail(emailItem);
							if(user !=null) {
								if(nodeUser.get(node)==null) {
									nodeUser.put(node, new TUser[] {user});
								}else {
									TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
									nodeUser.put(node,users);
								}
							}
						}
					}else {
						errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine:"+pl+",没有找到CT";
					}
				}catch (Exception e) {
					log.error(e.getMessage(), e);
					errorMsg +=(errorMsg.length()>0?"" + ";":"")+"ProductLine:"+pl+",没有找到CT";
				}
			}
		}
		
		return errorMsg;
	}
	/*
	 * 获取SCT信息
	 */
	private String getSCT(String node,String bu,String dept,Map<String, TUser[]> nodeUser,String errorMsg) {
		//按dept查找相应的sct人员，邮箱以分号隔开的多个人都审批
		try {
			// Only the first row's mail field is used, even if the DAO returns several rows. A DAO
			// exception is logged without adding error text; the node is then left empty and is
			// reported later by buildApprovalNode, or as "no approvers" if no node found anyone.
			List<TUser> list = erpDataDao.findSCTByDept(dept);
			if(list != null && !list.isEmpty()) {
				String email = list.get(0).getUserMail();
				String[] emails = email.split(";");
				for (String emailItem : emails) {
					TUser user =getUserInfoByEmail(emailItem);
					if(user !=null) {
						if(nodeUser.get(node)==null) {
							nodeUser.put(node, new TUser[] {user});
						}else {
							TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
							nodeUser.put(node,users);
						}
					}
				}
			}else {
				errorMsg +=(errorMsg.length()>0?"" + ";":"")+"没有找到SCT";
			}
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		return errorMsg;
	}
	/*
	 * 获取VP信息
	 */
	private String getVP(String node,String dept,Map<String, TUser[]> nodeUser,String errorMsg){
		//按dept查找相应的vp人员，邮箱以分号隔开的多个人都审批
		try {
			// Same pattern as SCT, keyed by department: first row only, ';'-separated addresses,
			// and exceptions logged without error text.
			List<TUser> list = erpDataDao.findVPByDept(dept);
			if(list != null && !list.isEmpty()) {
				String email = list.get(0).getUserMail();
				String[] emails = email.split(";");
				for (String emailItem : emails) {
					TUser user =getUserInfoByEmail(emailItem);
					if(user !=null) {
						if(nodeUser.get(node)==null) {
							nodeUser.put(node, new TUser[] {user});
						}else {
							TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
							nodeUser.put(node,users);
						}
					}
				}
			}else {
				errorMsg +=(errorMsg.length()>0?"" + ";":"")+"没有找到VP";
			}
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return errorMsg;
	}
	/*
	 * 获取GM信息
	 */
	private String getGM(String node,String dept,Map<String, TUser[]> nodeUser,String errorMsg){
		//按部门查找相应的GM人员，邮箱以分号隔开的多个人都审批
		try {
			// Same pattern as VP, using the GM lookup for the department.
			List<TUser> list = erpDataDao.findGMByDept(dept);
			if(list != null && !list.isEmpty()) {
				String email = list.get(0).getUserMail();
				String[] emails = email.split(";");
				for (String emailItem : emails) {
					TUser user =getUserInfoByEmail(emailItem);
					if(user !=null) {
						if(nodeUser.get(node)==null) {
							nodeUser.put(node, new TUser[] {user});
						}else {
							TUser[] users=(TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] {user});
							nodeUser.put(node,users);
						}
					}
				}
			}else {
				errorMsg +=(errorMsg.length()>0?"" + ";":"")+"没有找到GM";
			}
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return errorMsg;
	}

	/*
	 * 创建流程节点信息
	 */
	@Override
	public List<FlowApprovalProcess> buildApprovalNode(Map<String, TUser[]> nodeUser, String nodes, TUser createUser, int parentId,String parentName,String type) throws AppleException {

		List<FlowApprovalProcess> fapList = new ArrayList<>();
		// Indices are contiguous across all nodes. For example, with rule "SCT,VP", SCT having two
		// users and VP one, the start entry is 1, SCT gets 2 and 3, VP gets 4 and done gets 5.
		int approvalIndex = 1;
		// Every record in one chain shares this timestamp.
		Date now = new Date();
		fapList.add(createFAP(parentName, parentId, type, approvalIndex, now, createUser, FlowApprovalConstants.AppDefNodes.START.getNodeCode(),FlowApprovalConstants.AppDefNodes.START.getNodeName(),"S"));
		String[] nodeList = nodes.split(",");
		// Records follow the order of node names in the rule, not the order of the nodeUser map.
		// Each approver of a node gets its own record.
		for (String node : nodeList) {
			TUser[] users = nodeUser.get(node);
			if(users == null || users.length == 0) {
				throw new ServiceException("nodeUser_error", node+"节点找不到审批人员");
			}
			for(TUser tUser : users) {
				// The node code comes from configuration and is null when the node name is not
				// listed there.
				fapList.add(createFAP(parentName, parentId, type, ++approvalIndex, now, tUser, getNodeCode(node), node,"N"));
			}
		}
		
		// The done entry carries no user, and addSuccessFindRecord relies on that to leave it out
		// of the approver note.
		fapList.add(createFAP(parentName, parentId, type, ++approvalIndex, now, null, FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(),FlowApprovalConstants.AppDefNodes.DONE.getNodeName(),"E"));
		return fapList;
	}
	
	//根据节点名称找到配置的节点编码
	private String getNodeCode(String node) {
		// The property is read on every call. For example, with the value "A:x,B:y", node "B"
		// returns "y". An entry without ':' whose text equals the node name makes nc[1] throw.
		String nodecode = PropertyConfigurer.getString("apprval.node.re.code");
		//配置为 key:value,key:value 的格式
		String[] nodecodeList  = nodecode.split(",");
		for (String nodecodes : nodecodeList) {
			String[] nc = nodecodes.split(":");
			if(node.equals(nc[0])){
				return nc[1];
			}
		}
		return null;
	}
	
	private static FlowApprovalProcess createFAP(String parent, Integer parentId,String typeCode, int approvalIndex,Date now,TUser user,String appStatus,String notes,String flag) {
		// Every record built here carries the fixed marker "def", and the last two constructor
		// arguments are left null.
		return new FlowApprovalProcess(parent, parentId, typeCode, "def", approvalIndex, now, user, appStatus, notes, flag, null, null);
	}

	/*
	 * 根据员工编号获取上级用户信息
	 */
	@Override
	public TUser getSalesSuperior(String employeeNo) {
		return userDao.getUserByEmployeeNo(employeeNo);
	}

	@Override
	public void addSuccessFindRecord(String par, String status, String msg, List<FlowApprovalProcess> fapList) {
		String note = "";
		String noteUser = "";
		
		// Example: for records start, SCT(a) and done, note is "<start name>,SCT,<done name>," and
		// noteUser is "SCT:a,". Both keep a trailing comma. A null or empty list stores two empty
		// strings.
		if(fapList!=null && fapList.size() >0) {
			for (FlowApprovalProcess flowApprovalProcess : fapList) {
				note += flowApprovalProcess.getNotes() +",";
				if(flowApprovalProcess.getApprovalUser() != null) {
					noteUser += flowApprovalProcess.getNotes()+":"+flowApprovalProcess.getApprovalUser().getUserMail()+",";
				}
			}
		}
		
		defaultProcessSettingDao.addSuccessFindRecord(par, status, msg, note, noteUser);
	}
}
