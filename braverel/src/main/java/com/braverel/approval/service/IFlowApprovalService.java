package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.db.po.TUser;

import java.math.BigDecimal;
import java.util.List;

/**
 * Most methods take a parent plus a parentId, and a mail list of
 * recipients.
 */
public interface IFlowApprovalService {

    /**
     * 
     * @param parent
     *            审批类型
     * @param parentId
     *            审批ID
     * @param user
     *            当前用户
     * @param mailList
     * @throws Exception 
     */
    boolean approval(String parent, Integer parentId, TUser user, List<String> mailList) throws Exception;

    
    /**
     * Same as approval plus the SalesOrderChange it applies to.
     */
    boolean approvalChange(SalesOrderChange change, String parent, Integer parentId, TUser user, List<String> mailList) throws Exception;
    
    /**
     * Returns void, unlike approval and approvalInvalid, which return a boolean.
     */
    void approvalToDone(String parent, Integer parentId, TUser user, List<String> mails) throws Exception;
    
    boolean approvalInvalid(String parent, Integer parentId, TUser user, List<String> mailList) throws Exception;
    
    List<String> findApprovalUserMailForPPA(String parent, Integer parentId, String approvalStatus) throws Exception;
    
    /**
     * 根据审批驳回到采购专员
     * @param parent
     * @param parentId
     * @param user
     * @param mailList
     * @throws Exception
     */
    void approvalPrToCsr(String parent, Integer parentId, TUser user, List<String> mailList) throws Exception;
    
    /**
     * 根据审批对象创建审批流程
     * @param node
     * @return
     * @throws Exception
     */
    List<FlowApprovalProcess> findFap(ApprovalNode node) throws Exception;
    
    /**
     * 根据审批对象与原有审批流程，创建新的审批流程
     * @param node
     * @param firstNode
     * @return
     * @throws Exception
     */
    List<FlowApprovalProcess> findFap(ApprovalNode node, ApprovalNode firstNode) throws Exception;
    
    
    /**
     * 获取审批状态列表
     * 
     * @param crd
     * @param user
     * @return
     */
    public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition crd,TUser user);
    
    
    public String findSubCode(String typeCode,Integer createUserId,Integer buId,Integer deptId)  throws Exception ;
    
    /**
     * totalMoney is a BigDecimal. parentId is boxed and may be passed as null.
     */
    public List<FlowApprovalProcess> findFapForCost(Integer bu,BigDecimal totalMoney,Integer parentId,TUser createUser) throws Exception ;
    
    
    public List<FlowApprovalProcess> findFapForCA(String personId, TUser createUser,Integer parentId,String agentPurchasing ) throws Exception ;
  
    
    public List<FlowApprovalProcess> findFapForChangeCa(TUser user,Integer orderId) throws Exception ;
    
    /**
     * 驳回到指定节点
     * 
     * @param parent 审批类型
     * @param parentId 审批ID
     * @param user 操作人
     * @param mailList
     * @param toNodeCode 回退节点编号
     * @throws Exception
     */
    public void approvalToNodeCode(String parent, Integer parentId, TUser user, List<String> mailList, String toNodeCode) throws Exception ;
    
    /**
     * Change counterpart of approvalToDone; it also takes the SalesOrderChange.
     */
    public void approvalChangeToDone(SalesOrderChange change, String parent, Integer parentId, TUser user, List<String> mailList) throws Exception;
    
    
    /**
     * findBasicFap, findPartFap and findBasic2Fap all take a single ApprovalNode, like
     * findFap(node).
     */
    public List<FlowApprovalProcess> findBasicFap(ApprovalNode node) throws Exception;
    
    public List<FlowApprovalProcess> findPartFap(ApprovalNode node) throws Exception;
    
    List<FlowApprovalProcess> findBasic2Fap(ApprovalNode node) throws Exception;
    
}
