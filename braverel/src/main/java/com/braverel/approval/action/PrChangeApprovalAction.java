/*
 * Handles the web actions for changing an approved purchase requisition (PR): listing requests,
 * opening the change form, checking the approval route before mail is sent, saving a change
 * request, showing one with its flow state, and the CT Decision steps. Each action reads input
 * that was bound through the setters into fields, calls the PR change, flow and ERP services, and
 * then either returns a view name or writes a plain-text reply to the response. Paging, mail and
 * flow-state fields such as pages, flowProcess, userMails and defaultUsers are inherited and
 * filled here for the views. The usual order is change, then showConfirmMail, then create, then
 * show, then ctApproval or ctApprovalToDone, with the change request's id carried between them as
 * prChangeMain.id or prId.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpInventoryClassMain;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.TSerialType;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IErpDataService;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.base.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Most private fields have getter/setter pairs, so each field serves as an action input, an output
 * read by the view, or both.
 */
public class PrChangeApprovalAction extends ApprovalBaseAction
{
    private static final long serialVersionUID = -8880463599606251143L;

    @Autowired
    private IPrChangeApprovalService prChangeApprovalService;

    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;

    @Autowired
    private IFlowApprovalService flowApprovalService;

    /**
     * Set to true only by show, when the flow's current approval status equals the ctSelect value
     * that create stored on the change main ("ct").
     */
    private boolean ctSelect = false;

    @Autowired
    private IErpDataService erpDataService;

    /**
     * 新建后返回的url
     */
    private String returnUrl = "/approval/prChangeApproval_allApproval";

    @Autowired
    private ISerialService serialService;

    private List<ErpCurrency> currencyList;

    /**
     * Computed by show from the flow's current status through the service; it stays false when
     * show returns early because there is no current status.
     */
    private boolean pmCheck = false;

    /**
     * Set the same way as pmCheck, from checkIsSCTCheck on the current status.
     */
    private boolean sctCheck = false;

    /**
     * 附件Key
     */
    private String key;

    /**
     * 数据库对应的主对象
     */
    private TPrApprovalMain prMain;

    /**
     * 数据库对应的主对象
     */
    private TPrChangeApprovalMain prChangeMain;

    /**
     * 页面表单提交详情用的对象
     */
    private List<TPrApprovalDetail> details;

    /**
     * 页面查询使用的关键字
     */
    private String q;

    /**
     * Only exposed through its accessors; no action in this class fills it.
     */
    private Map<String, Object> ajaxResultMap;

    /**
     * 数据库对应的对象主Id
     */
    private Integer prId;

    /**
     * PR总金额
     */
    private BigDecimal totalSum;

    /**
     * 总变更后的数量 总需求量
     */
    private Double totalChangeQuantity;

    private List<ErpInventoryClassMain> erpInventoryList;

    /**
     * 品牌
     */
    private String brandFactory;

    /**
     * 库存组织 仓位
     */
    private String inventory;

    /**
     * 查询条件 OOS和所有
     */
    private Integer selectStatus;

    /**
     * CPR的清单信息
     */
    private List<CPRPurchaseRequisition> cprprList;

    /**
     * CPR 计划员的列表
     */
    private List<String> planString;

    /**
     * ERP账本列表
     */
    private List<ErpLedger> ledgerList;

    /**
     * BU 的账本列表
     */
    private List<ErpLedger> buLedgerList;

    /**
     * The prNo local variable inside create shadows this field, so create never changes this
     * field.
     */
    private String prNo;

    private String ledger;

    /**
     * ERP 采购申请的请购人 名字 和 工号
     */
    private String erpPersonName;

    private String erpPersonCode;

    /**
     * ErpVendor的名称和Code 供应商的名称和编码
     */
    private String erpVendorName;

    private String erpVendorCode;

    /**
     * 运输方式的名称和code
     */
    private String shippingTypeName;

    private String shippingTypeCode;

    /**
     * ERP传入的 备注 制造商 采购类型
     */
    private String remark;

    private String maker;

    private String procurementType;

    private List<Integer> detailIdList;

    private List<TPrApprovalMain> prList;

    private String errorCode;

    private String invCode;

    /**
     * 传入ERP的 BUId
     */
    private String bu;

    /**
     * ERP CUS ARCode
     */
    private String customerCode;

    public String getCustomerCode()
    {
        return customerCode;
    }

    public void setCustomerCode(String customerCode)
    {
        this.customerCode = customerCode;
    }

    /**
     * Raw quantity-change payload that both CT Decision actions pass unchanged to
     * updateChangeQuantity before they move the flow.
     */
    protected String json;

    public String getJson()
    {
        return json;
    }

    public void setJson(String json)
    {
        this.json = json;
    }

    /**
     * Lets views compare selectStatus with the OOS constant without naming the constants class.
     */
    public Integer getOos()
    {
        return TPrApprovalConstants.SELECT_SATATUS_OOS;
    }

    public Integer getAll()
    {
        return TPrApprovalConstants.SELECT_SATATUS_ALL;
    }

    /**
     * 列表查询获取主数据
     *
     * @return
     * @throws Exception
     */
    public String index() throws Exception
    {
        // With no filter object, the service gets null and lists everything the session user may
        // see under mode "A". penddingApproval passes "P" instead.
        if (prMain == null)
        {
            pages = prChangeApprovalService.findPages(null, "A", this.getSessionUser(),
                    pageNo, pageSize);
            return "index";
        }
        pages = prChangeApprovalService.findPages(prMain, "A", this.getSessionUser(), pageNo, pageSize);

        return "index";
    }

    /**
     * 列表查询获取 变更后的主数据
     *
     * @return
     * @throws Exception
     */
    public String allApproval() throws Exception
    {
        // Same as index but over change records (prChangeMain / findChangePages), which feeds the
        // "all" view that returnUrl points to.
        if (prChangeMain == null)
        {
            pages = prChangeApprovalService.findChangePages(null, "A",
                    this.getSessionUser(), pageNo, pageSize);
            return "all";
        }
        pages = prChangeApprovalService.findChangePages(prChangeMain, "A",
                this.getSessionUser(), pageNo, pageSize);

        return "all";
    }

    /**
     * 列表查询获取 变更前的主数据
     *
     * @return
     * @throws Exception
     */
    public String change() throws Exception
    {

        // A fresh timestamp key each time the form opens; create appends it to "S_attachment" to
        // find this form's uploads in the session. For example, key "123" gives "S_attachment123".
        key = System.currentTimeMillis() + "";
        // Requires the id of the original PR; both a missing object and a missing id throw instead
        // of rendering an empty form.
        if (prMain != null && prMain.getId() != null)
        {
            // 与ERP同步数据
            prChangeApprovalService.updateStorageERP(prMain.getId());

            // Reloads only after the ERP sync, so the form shows the synced values and not what
            // was bound from the request.
            prMain = this.prChangeApprovalService.findById(prMain.getId());
            if (prMain != null)
            {

                return "change";
            }
            else
            {
                // The sync has already run by this point, so an unknown id still triggers the ERP
                // call before this exception.
                throw new IllegalArgumentException("ID为对应审批流程为空");
            }
        }
        else
        {
            throw new IllegalArgumentException("ID为null");
        }

    }

    /**
     * 发邮件前检查
     *
     * @return
     * @throws Exception
     */
    public String showConfirmMail() throws Exception
    {

        // 首先判断BU和产品线是否都已设置
        if (prChangeMain == null || prChangeMain.getBuId() == null
                || StringUtil.isEmpty(prChangeMain.getProductLineName()))
        {
            // A missing BU or product line reuses the subCodeNotExisted flag and returns the same
            // "mail" view, so the page shows one error for both cases.
            subCodeNotExisted = true;
            return "mail";
        }
        try
        {
            List<FlowApprovalProcess> fapList = null;
            // approvalType picks the route lookup: 0 uses findPartFap, 2 uses findFap, and every
            // other value uses findBasic2Fap; all three get the same buildAN arguments. A null
            // approvalType throws here and ends in the catch below.
            if (prChangeMain.getApprovalType().byteValue() == 0)
            {
                fapList = flowApprovalService.findPartFap(
                        prChangeApprovalService.buildAN(prChangeMain.getBuId(), prChangeMain.getProductLineName(),
                                prChangeMain.getSample(), prChangeMain.getByd(), prChangeMain.getSalesTag(),
                                prChangeMain.getPersonEmail(), null, this.getSessionUser(), prChangeMain.getCondition4(),
                                prChangeMain.getSupplyChainFinance(), prChangeMain.getAgentPurchasing()));
            }
            else if (prChangeMain.getApprovalType().byteValue() == 2)
            {
                fapList = flowApprovalService.findFap(prChangeApprovalService.buildAN(prChangeMain.getBuId(),
                        prChangeMain.getProductLineName(), prChangeMain.getSample(), prChangeMain.getByd(),
                        prChangeMain.getSalesTag(), prChangeMain.getPersonEmail(), null, this.getSessionUser(),
                        prChangeMain.getCondition4(), prChangeMain.getSupplyChainFinance(),
                        prChangeMain.getAgentPurchasing()));
            }
            else
            {
                fapList = flowApprovalService.findBasic2Fap(prChangeApprovalService.buildAN(prChangeMain.getBuId(),
                        prChangeMain.getProductLineName(), prChangeMain.getSample(), prChangeMain.getByd(),
                        prChangeMain.getSalesTag(), prChangeMain.getPersonEmail(), null, this.getSessionUser(),
                        prChangeMain.getCondition4(), prChangeMain.getSupplyChainFinance(),
                        prChangeMain.getAgentPurchasing()));
            }

            // A route with no processes is reported to the view as having no approver instead of
            // as an error.
            if (fapList == null || fapList.isEmpty())
            {
                nodeNoApprovalUser = true;
            }
            else
            {
                // 有 office 时走内部采购的特殊流程
                if (StringUtil.isEmpty(prChangeMain.getOffice()))
                {
                    // With no office value, the standard flow is built from fapList; otherwise
                    // fapList is first rewritten by buildInnerPurchase(fapList, true) and passed
                    // to getSpecialFlowProcess.
                    flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
                }
                else
                {
                    flowProcess = flowApprovalProcessService.getSpecialFlowProcess(prChangeApprovalService
                            .buildInnerPurchase(fapList, true));
                }
                // A null flow and a flow whose nodes lack users are both reported the same way,
                // and userMails/defaultUsers are then left unfilled.
                if (flowProcess == null)
                {
                    nodeNoApprovalUser = true;
                }
                else if (!flowProcess.nodeHaveUser())
                {
                    nodeNoApprovalUser = true;
                }
                else
                {
                    // 审批人邮箱 待发
                    userMails = flowProcess.getUserMails();
                    // 默认需要发的邮箱
                    defaultUsers = flowProcess.getDefaultMails();
                }
            }

        }
        catch (Exception e)
        {
            // Any failure in route lookup or flow building, including buildAN, is shown as
            // subCodeNotExisted. The method always returns "mail" and never throws from here.
            e.printStackTrace();
            // 发起人SubCode不存在
            subCodeNotExisted = true;
        }
        return "mail";
    }

    /**
     * 保存采购申请审批
     *
     * @throws Exception
     */
    public void create() throws Exception
    {
        // Replies in plain text. The page must treat a reply that starts with "success_" followed
        // by the new id as success; any other text is an error message to show.
        if (prChangeMain == null)
        {
            response.getWriter().print("数据验证失败，请截屏并联系管理员");
            return;
        }
        if (prChangeMain.getDetails() == null || prChangeMain.getDetails().isEmpty())
        {
            response.getWriter().print("详情列表不能为空");
            return;
        }

        List<Attachment> attachments = null;
        // Without a key the lookup falls back to the bare "S_attachment" session entry.
        String attachKey = "S_attachment";
        if (key != null)
        {
            attachKey = attachKey + key;
        }
        // Attachments stay null when nothing was uploaded under the key; savePRApproval gets that
        // null.
        if (session.get(attachKey) != null)
        {
            attachments = (List<Attachment>) session.get(attachKey);
        }
        try
        {
            // The change request gets its own number: "PR" followed by whatever saveAndfindSerial
            // returns for the PR serial type with pattern "yyyyMM" and argument 3. This local
            // variable shadows the prNo field.
            StringBuffer prNo = new StringBuffer("PR");
            prNo.append(serialService.saveAndfindSerial(TSerialType.PR.getType(), "yyyyMM", 3));
            prChangeMain.setChangePrNo(prNo.toString());
            // show compares the flow's current status with this stored "ct" value to decide
            // whether the CT selection applies at that step.
            prChangeMain.setCtSelect("ct");
            TPrChangeApprovalMain saveMain = null;
            saveMain = prChangeApprovalService.savePRApproval(prChangeMain, this.getSessionUser(), attachments);

            // Mail goes out only after the saved record has an id. If sendMail throws, the general
            // catch below prints the database-connection message even though the save already
            // happened.
            if (saveMain != null && saveMain.getId() != null)
            {
                prChangeApprovalService.sendMail(mails, saveMain, this.getSessionUser());
                response.getWriter().print("success_" + saveMain.getId());
            }
            else
            {
                response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
            }
        }
        catch (IllegalSqlParameterException e)
        {
            e.printStackTrace();
            response.getWriter().print(e.getMessage());
        }
        catch (Exception e)
        {
            // 数据库插入异常
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    /**
     * Loads a change request by its change id and fills the approval view: the flow process for
     * the PRCHANGE parent name, whether the session user can approve, whether the flow is deleted
     * or done, and the candidate mail lists.
     */
    public String show() throws Exception
    {
        if (prChangeMain != null && prChangeMain.getId() != null)
        {

            prChangeMain = this.prChangeApprovalService.findByChangeId(prChangeMain.getId());
            if (prChangeMain != null)
            {
                flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.PRCHANGE.getParentName(),
                        prChangeMain.getId());
                haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
                flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(prChangeMain.getStatus());
                userMails = flowProcess.getUserMails();
                // Default recipients are filled only when this is the last approval of the current
                // node.
                if (flowProcess.nodeLastApproval())
                {
                    // 默认需要发的邮箱
                    defaultUsers = flowProcess.getDefaultMails();
                }
                // On the flow's final approval the creator's mail is added to defaultUsers, on top
                // of any defaults filled just above.
                if (flowProcess.flowLastApproval())
                {
                    defaultUsers.add(flowProcess.getCreateUserMail());
                }
                // With no current status there is no active node, so pmCheck, sctCheck, ledgerList
                // and ctSelect keep their defaults.
                if (flowProcess.getCurrentStatus() == null)
                {
                    return "show";
                }
                pmCheck = prChangeApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
                sctCheck = prChangeApprovalService.checkIsSCTCheck(flowProcess.getCurrentStatus());


                // 当走到CSR节点时 ledgerList中有数据
                if (flowProcess.getCurrentStatus().getApprovalStatus().endsWith(FlowApprovalSpecialNode.PR_CSR.getNodeCode()))
                {
                    // 查询ERPLedger表
                    ledgerList = erpDataService.findLedgerList();
                }
                // Uses equals, unlike the CSR check above, which uses endsWith.
                if (flowProcess.getCurrentStatus().getApprovalStatus().equals(prChangeMain.getCtSelect()))
                {
                    ctSelect = true;
                }

                return "show";

            }
            else
            {
                // Same pattern as change: a null id and an unknown id each throw, with different
                // messages.
                throw new IllegalArgumentException("ID为对应审批流程为空");
            }
        }
        else
        {
            throw new IllegalArgumentException("ID为null");
        }
    }

    /**
     * CT Decision 完结
     *
     * @throws Exception
     */
    public void ctApprovalToDone() throws Exception
    {
        try
        {
            // The quantity changes from json are written before the flow is closed, so the
            // finishing step works on the updated quantities. A failure in either call prints the
            // fixed error text, and the caller gets no exception.
            if (prId == null)
            {
                response.getWriter().print("主数据ID为空");
                return;
            }
            prChangeApprovalService.updateChangeQuantity(json);
            flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prId,
                    this.getSessionUser(), mails);


            response.getWriter().print("success");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }

    }

    /**
     * CT Decision 审批
     *
     * @throws Exception
     */
    public void ctApproval() throws Exception
    {
        // Same as ctApprovalToDone, except the flow moves to its next step through approval
        // instead of being finished.
        try
        {
            if (prId == null)
            {
                response.getWriter().print("主数据ID为空");
                return;
            }
            prChangeApprovalService.updateChangeQuantity(json);
            flowApprovalService.approval(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prId,
                    this.getSessionUser(), mails);


            response.getWriter().print("success");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }

    }

    /**
     * 检查单价和数量的提交数据
     *
     * @throws Exception
     */
    public void updateNumAndPrice() throws Exception
    {
        try
        {
            // Only checks that details and prId were bound and answers "success" or "error".
            // Nothing is saved by this method.
            if (details != null && prId != null)
            {
                response.getWriter().print("success");
            }
            else
            {
                response.getWriter().print("error");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response.getWriter().print("error");
        }
    }


    /**
     * 待审批清单
     *
     * @return
     * @throws Exception
     */
    public String penddingApproval() throws Exception
    {

        // Uses mode "P" with no filter object, unlike allApproval's "A", to list what is waiting
        // for the session user.
        pages = prChangeApprovalService.findChangePages(null, "P", this.getSessionUser(),
                pageNo, pageSize);
        return "pendding";
    }


    public List<ErpCurrency> getCurrencyList()
    {
        return currencyList;
    }

    public void setCurrencyList(List<ErpCurrency> currencyList)
    {
        this.currencyList = currencyList;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public Map<String, Object> getAjaxResultMap()
    {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap)
    {
        this.ajaxResultMap = ajaxResultMap;
    }

    public String getReturnUrl()
    {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl)
    {
        this.returnUrl = returnUrl;
    }

    public TPrApprovalMain getPrMain()
    {
        return prMain;
    }

    public void setPrMain(TPrApprovalMain prMain)
    {
        this.prMain = prMain;
    }

    public String getQ()
    {
        return q;
    }

    public void setQ(String q)
    {
        this.q = q;
    }

    /**
     * The same PRCHANGE parent name that show and both CT actions pass to the flow services, so
     * views can build flow links with it.
     */
    public String getParent()
    {
        return FlowApprovalConstants.AppType.PRCHANGE.getParentName();
    }

    public List<TPrApprovalDetail> getDetails()
    {
        return details;
    }

    public void setDetails(List<TPrApprovalDetail> details)
    {
        this.details = details;
    }

    public Integer getPrId()
    {
        return prId;
    }

    public void setPrId(Integer prId)
    {
        this.prId = prId;
    }

    public BigDecimal getTotalSum()
    {
        return totalSum;
    }

    public void setTotalSum(BigDecimal totalSum)
    {
        this.totalSum = totalSum;
    }

    public List<ErpInventoryClassMain> getErpInventoryList()
    {
        return erpInventoryList;
    }

    public void setErpInventoryList(List<ErpInventoryClassMain> erpInventoryList)
    {
        this.erpInventoryList = erpInventoryList;
    }

    public String getBrandFactory()
    {
        return brandFactory;
    }

    public void setBrandFactory(String brandFactory)
    {
        this.brandFactory = brandFactory;
    }

    public String getInventory()
    {
        return inventory;
    }

    public void setInventory(String inventory)
    {
        this.inventory = inventory;
    }

    public Integer getSelectStatus()
    {
        return selectStatus;
    }

    public void setSelectStatus(Integer selectStatus)
    {
        this.selectStatus = selectStatus;
    }

    public List<CPRPurchaseRequisition> getCprprList()
    {
        return cprprList;
    }

    public void setCprprList(List<CPRPurchaseRequisition> cprprList)
    {
        this.cprprList = cprprList;
    }

    public List<String> getPlanString()
    {
        return planString;
    }

    public void setPlanString(List<String> planString)
    {
        this.planString = planString;
    }

    public List<ErpLedger> getLedgerList()
    {
        return ledgerList;
    }

    public void setLedgerList(List<ErpLedger> ledgerList)
    {
        this.ledgerList = ledgerList;
    }

    public String getLedger()
    {
        return ledger;
    }

    public void setLedger(String ledger)
    {
        this.ledger = ledger;
    }

    public String getErpVendorName()
    {
        return erpVendorName;
    }

    public void setErpVendorName(String erpVendorName)
    {
        this.erpVendorName = erpVendorName;
    }

    public String getErpVendorCode()
    {
        return erpVendorCode;
    }

    public void setErpVendorCode(String erpVendorCode)
    {
        this.erpVendorCode = erpVendorCode;
    }

    public String getShippingTypeName()
    {
        return shippingTypeName;
    }

    public void setShippingTypeName(String shippingTypeName)
    {
        this.shippingTypeName = shippingTypeName;
    }

    public String getShippingTypeCode()
    {
        return shippingTypeCode;
    }

    public void setShippingTypeCode(String shippingTypeCode)
    {
        this.shippingTypeCode = shippingTypeCode;
    }

    public String getPrNo()
    {
        return prNo;
    }

    public void setPrNo(String prNo)
    {
        this.prNo = prNo;
    }

    public Double getTotalChangeQuantity()
    {
        return totalChangeQuantity;
    }

    public void setTotalChangeQuantity(Double totalChangeQuantity)
    {
        this.totalChangeQuantity = totalChangeQuantity;
    }

    public String getErpPersonName()
    {
        return erpPersonName;
    }

    public void setErpPersonName(String erpPersonName)
    {
        this.erpPersonName = erpPersonName;
    }

    public String getErpPersonCode()
    {
        return erpPersonCode;
    }

    public void setErpPersonCode(String erpPersonCode)
    {
        this.erpPersonCode = erpPersonCode;
    }

    public List<Integer> getDetailIdList()
    {
        return detailIdList;
    }

    public void setDetailIdList(List<Integer> detailIdList)
    {
        this.detailIdList = detailIdList;
    }

    public List<TPrApprovalMain> getPrList()
    {
        return prList;
    }

    public void setPrList(List<TPrApprovalMain> prList)
    {
        this.prList = prList;
    }

    public String getRemark()
    {
        return remark;
    }

    /**
     * Null or empty values are stored unchanged. Up to 60 characters are kept as they are, and
     * longer text is cut to its first 60, so 75 characters become the first 60.
     */
    public void setRemark(String remark)
    {
        // 超过60 只保存60
        if (StringUtil.isEmpty(remark))
        {
            this.remark = remark;
        }
        else if (remark.length() < 61)
        {
            this.remark = remark;
        }
        else
        {
            this.remark = remark.substring(0, 60);
        }
    }

    public String getMaker()
    {
        return maker;
    }

    public void setMaker(String maker)
    {
        this.maker = maker;
    }

    public String getProcurementType()
    {
        return procurementType;
    }

    public void setProcurementType(String procurementType)
    {
        this.procurementType = procurementType;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getInvCode()
    {
        return invCode;
    }

    public void setInvCode(String invCode)
    {
        this.invCode = invCode;
    }

    public String getBu()
    {
        return bu;
    }

    public void setBu(String bu)
    {
        this.bu = bu;
    }

    public List<ErpLedger> getBuLedgerList()
    {
        return buLedgerList;
    }

    public void setBuLedgerList(List<ErpLedger> buLedgerList)
    {
        this.buLedgerList = buLedgerList;
    }

    public TPrChangeApprovalMain getPrChangeMain()
    {
        return prChangeMain;
    }

    public void setPrChangeMain(TPrChangeApprovalMain prChangeMain)
    {
        this.prChangeMain = prChangeMain;
    }

    /**
     * Gives views the dictionary's byte "yes" value to compare with Byte fields.
     */
    public Byte getByteYes()
    {
        return WebSiteDictionary.BYTE_YES;
    }

    /**
     * Read by the show view. It is true only when show matched the current status against the
     * stored "ct" marker.
     */
    public boolean isCtSelect()
    {
        return ctSelect;
    }

    public void setCtSelect(boolean ctSelect)
    {
        this.ctSelect = ctSelect;
    }

    /**
     * Read by the view after show. It is true only when the service reports that the current
     * status is a PM check.
     */
    public boolean isPmCheck()
    {
        return pmCheck;
    }

    public void setPmCheck(boolean pmCheck)
    {
        this.pmCheck = pmCheck;
    }

    /**
     * Read by the view after show. It is true only when the service reports that the current
     * status is an SCT check.
     */
    public boolean isSctCheck()
    {
        return sctCheck;
    }

    public void setSctCheck(boolean sctCheck)
    {
        this.sctCheck = sctCheck;
    }
}
