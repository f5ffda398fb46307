/*
 * Mobile approval of a sales order. index resolves the approval record from uuid and hands off to
 * show, which fills the view fields: the order, its status attributes, the flow process, the
 * approval and PM flags, the gross-profit flag and the default mail recipients. pmApproval is an
 * Ajax call that advances a PM step only after the PM has confirmed a cost on each priced line
 * listing them. pmMaintaincost parses typed costs, stores them, recomputes each matched line's
 * converted cost and margin, and then recomputes the whole order's margin. State passes between
 * steps through fields inherited from the base action such as uuid, weixinApproval, flowProcess,
 * mails and response.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowNodeInfo;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.base.util.WebSiteDictionary;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderApprovalForMobileAction extends WeixinApprovalBaseAction {
	private static final long serialVersionUID = -8907410885529154654L;

	@Autowired
	private ISalesOrderApprovalService salesOrderApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;

	@Autowired
	private IFlowApprovalService flowApprovalService;

	// PM -判断
	private boolean pmCheck = false;

	/**
	 * Set only by validIsPmView; true when the approving user sits on a PM step of the flow and on
	 * no other step.
	 */
	private boolean pmView = false;

	/**
	 * Filled in show with every SalesOrderBusinessAttributes constant so the view can list all
	 * status attributes.
	 */
	private SalesOrderBusinessAttributes[] orderBAs;

	private String orderBa;

	// 订单info
	private SalesOrder salesOrder;

	/**
	 * Set in show from the approver's email: true when the gross-profit lookup counts at least one
	 * match.
	 */
	private boolean grossProfit = false;

	
	
	/**
	 * Main
	 */
	public String index() throws Exception {
		// A blank uuid fails at once, before any lookup.
		if (StringUtil.isEmpty(uuid)) {
			throw new IllegalArgumentException("无效UUID");
		}

		// The approval user is resolved after the record is loaded, and show then rejects a null
		// record.
		weixinApproval = findWeixinApproval(uuid);

		uuidUser = getApprovalUser();
		return show();
	}

	/**
	 * show
	 */
	public String show() throws Exception {

		// Only records of the order approval type pass, so a uuid for a change order or another
		// type is refused here.
		if (weixinApproval == null || !FlowApprovalConstants.AppType.ORDER.getParentName().equals(weixinApproval.getParent())) {
			throw new IllegalArgumentException("无效UUID");
		}
		//订单实例
		salesOrder = salesOrderApprovalService.findById(weixinApproval.getParentId());
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}

		// 订单状态位属性
		orderBAs = SalesOrderBusinessAttributes.values();

		// 审批流程实例
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());

		// 此人是否有权限审批此流程
		haveAuthority = flowProcess.canApproval(getApprovalUser().getId());
		// 流程删除/完成
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrder.getStatus());

		// 进入PM审批
		pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		// 判断PM可以维护数据（不是pmManager）
		validIsPmView();

		// 是否有毛利率权限
		Integer count = salesOrderApprovalService.isGrossProfit(weixinApproval.getEmail());
		// A count of one or more grants the gross-profit view, and zero denies it.
		if (count >= 1) {
			grossProfit = true;
		} else {
			grossProfit = false;
		}

		// 判断下一级用户
		userMails = flowProcess.getUserMails();
		// 默认的下一级用户
		defaultUsers = flowProcess.getDefaultMails();
		// 判断是否停留在当前节点（当前节点 是最后一级审批节点）
		if (flowProcess.nodeLastApproval()) {
			// 选择下个节点的用户
			defaultUsers = flowProcess.getDefaultMails();
		}
		// 流程结束后，将申请人加入邮件通知人
		if (flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}

		// This result name selects the view.
		return "show";
	}

	/**
	 * Needs flowProcess and weixinApproval already set, so it runs only after show has loaded
	 * them. Step users (node user plus info-list users) are split by whether the step's approval
	 * status contains "pm". The second loop runs after the first, so a match among non-PM users
	 * overrides a PM match. For example, a user on both a pm step and a manager step ends with
	 * false, and a user on neither keeps the field's prior value.
	 */
	public void validIsPmView() {
		// pm
		List<FlowApprovalProcess> flowApprovalProcessList = flowProcess.getFlowApprovalProcesss();

		List<TUser> userList = new ArrayList<TUser>();
		List<TUser> otherUserList = new ArrayList<TUser>();

		List<FlowNodeInfo> flowNodeInfoList = new ArrayList<FlowNodeInfo>();
		for (FlowApprovalProcess flowApprovalProcess : flowApprovalProcessList) {
			// This is a plain case-sensitive substring test, so any status text containing "pm"
			// counts as a PM step.
			if (flowApprovalProcess.getApprovalStatus().contains("pm")) {
				userList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for (FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
					userList.add(flowNodeInfo.getUser());
				}
			} else {
				otherUserList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for (FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
					otherUserList.add(flowNodeInfo.getUser());
				}
			}
		}

		for (TUser tUser : userList) {
			// Null users are skipped, and ids are compared by int value rather than by Integer
			// identity.
			if (tUser != null && tUser.getId().intValue() == weixinApproval.getApprovalUserId().intValue()) {
				pmView = true;
				break;
			}
		}

		for (TUser tUser : otherUserList) {
			if (tUser != null && tUser.getId().intValue() == weixinApproval.getApprovalUserId().intValue()) {
				pmView = false;
				break;
			}
		}

	}

	/**
	 * Ajax Support
	 */
	public void pmApproval() throws Exception {
		// Replies are plain text written to the response; the client checks for "success".
		if (StringUtil.isEmpty(uuid)) {
			response.getWriter().print("数据不完整");
			return;
		}

		weixinApproval = findWeixinApproval(uuid);
		if (weixinApproval == null || weixinApproval.getParentId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}

		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), weixinApproval.getParentId());
			// Authority is checked again here, independent of what show computed earlier.
			haveAuthority = flowProcess.canApproval(getApprovalUser().getId());
			if (haveAuthority) {
				//是否提交 真实cost
				salesOrder = salesOrderApprovalService.findById(weixinApproval.getParentId());
				String userMail = weixinApproval.getEmail();
				for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
					if (detail != null && !StringUtil.isEmpty(detail.getProductLineName())) {
						BigDecimal unitPriceTmp = detail.getUnitPrice();
						// The PM key is the part of the approver's email before "@", e.g. "jdoe"
						// for "jdoe@host". An email without "@" makes substring throw, and the
						// outer catch reports it as "error:".
						if (detail.getPmList() != null && detail.getPmList().contains(userMail.substring(0, userMail.indexOf("@")))) {
							// Only lines with a positive unit price need a confirmed cost, so null
							// or zero-priced lines never block approval.
							if (unitPriceTmp != null && unitPriceTmp.doubleValue() > 0) {
								if (detail.getPmSubmitCost() == null) {
									response.getWriter().print("输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST.");
									return;
								}
							}
						}
					}
				}
				// Reached only when no priced line for this PM lacks a submitted cost.
				salesOrderApprovalService.approvalSalesOrderForPM(flowProcess, salesOrder.getId(), this.getApprovalUser(), mails);
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			// Every failure, including the email parsing error above, is returned to the client
			// with its message.
			log.error("pmApproval error" + e);
			response.getWriter().print("error:" + e.getMessage());
		}
	}



	
	//==================================================================================
	public String getParent() {
		return FlowApprovalConstants.AppType.ORDER.getParentName();
	}

	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}


	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}



	public boolean isPmView() {
		return pmView;
	}

	public void setPmView(boolean pmView) {
		this.pmView = pmView;
	}

	public SalesOrderBusinessAttributes[] getOrderBAs() {
		return orderBAs;
	}

	public void setOrderBAs(SalesOrderBusinessAttributes[] orderBAs) {
		this.orderBAs = orderBAs;
	}

	public String getOrderBa() {
		return orderBa;
	}

	public void setOrderBa(String orderBa) {
		this.orderBa = orderBa;
	}

	private String inventoryCodecost;

	public String getInventoryCodecost() {
		return inventoryCodecost;
	}

	public void setInventoryCodecost(String inventoryCodecost) {
		this.inventoryCodecost = inventoryCodecost;
	}

	private Double latestcost;

	public Double getLatestcost() {
		return latestcost;
	}

	public void setLatestcost(Double latestcost) {
		this.latestcost = latestcost;
	}

	public boolean isGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(boolean grossProfit) {
		this.grossProfit = grossProfit;
	}

	private String dataStr;

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	/**
	 * 保存cost
	 *  dataStr 多条记录以@分隔，每条记录的字段以!分隔
	 * @throws IOException
	 */
	public void pmMaintaincost() throws IOException {
		try {
			// One cost-price object is reused and overwritten for each record before it is saved.
			SalesOrderCostprice sc = new SalesOrderCostprice();
			if (dataStr == null || dataStr.isEmpty()) {
				response.getWriter().print("数据不完整");
				return;
			}
			// A string without "!" cannot hold any field separators, so it is rejected before any
			// lookup.
			if (dataStr.contains("!") == false) {
				response.getWriter().print("数据格式不对，请切换浏览器尝试.");
				return;
			}
			//直接通过录入的型号 匹配数据库
			//list   ==  0:uuid 1:DetailID 2:InventoryCode 3:CurrencyName 4:price

			if (StringUtil.isEmpty(uuid)) {
				response.getWriter().print("数据不完整");
				return;
			}

			weixinApproval = findWeixinApproval(uuid);
			if (weixinApproval == null || weixinApproval.getParentId() == null) {
				response.getWriter().print("数据不完整");
				return;
			}

			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), weixinApproval.getParentId());
			if (!flowProcess.canApproval(getApprovalUser().getId())) {
				response.getWriter().print("用户没有审批权限");
				return;
			}

			// Example: "u!12!ABC!USD!10.5@u!13!XYZ!USD!3" yields two records for detail ids 12 and
			// 13.
			String[] data = dataStr.split("@");
			if (data.length > 0) {
				String[] costInfo;
				Integer id = 0;
				String costExch = "", inventoryCode = "";
				Double cost = 0.0;
				for (String str : data) {
					costInfo = str.split("!");
					// A record without exactly five fields stops the request, but records handled
					// before it have already been saved.
					if (costInfo.length == 5) {
						uuid = costInfo[0];
						// Non-numeric id or cost text throws NumberFormatException, which the
						// outer catch reports as a save failure.
						id = Integer.valueOf(costInfo[1]);
						inventoryCode = costInfo[2];
						costExch = costInfo[3];
						cost = Double.valueOf(costInfo[4]);

						// The order is loaded once on the first valid record and reused for the
						// records after it.
						if (salesOrder == null) {
							salesOrder = salesOrderApprovalService.findById(weixinApproval.getParentId());
						}

						if (salesOrder != null) {
							sc.setLedger(salesOrder.getLedger());
							sc.setCustomerCode(salesOrder.getCustomerCode());
							sc.setCustomerName(salesOrder.getCustomerFullName());
							sc.setInventoryCode(inventoryCode);
							sc.setPrice(cost);
							sc.setCurrencyName(costExch);
							if (sc.getInventoryCode() != null && sc.getPrice() != null) {
								salesOrderApprovalService.addSalesOrderCostprice(sc);
								for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
									// Each order detail whose id matches the record is updated;
									// the cost is converted to the order's currency only when the
									// order's currency code differs from the record's currency.
									if (detail.getId().intValue() == id.intValue()) {
										Double costTmp = 0d;
										if (!salesOrder.getCurrencyCode().equals(costExch)) {
											costTmp = this.salesOrderApprovalService.convertUnitPrice(costExch, new BigDecimal(cost).setScale(6, BigDecimal.ROUND_HALF_UP), salesOrder.getCurrencyName());
										} else {
											costTmp = cost;
										}
										BigDecimal margin = null;
										// 零售价==0
										if (detail.getUnitPrice().doubleValue() == 0) {
											margin = new BigDecimal(0);
										} else {
											// 毛利率	=（当前零售价-正常COST）/当前零售价
											margin = detail.getUnitPrice().subtract(new BigDecimal(costTmp)).divide(detail.getUnitPrice(), 10, BigDecimal.ROUND_HALF_UP);
										}
										// Stores the raw cost with its currency, the converted
										// cost and the line margin together.
										salesOrderApprovalService.updateCostAndMargin(detail.getId(), costExch, cost, costTmp, margin);
									}
								}
							}
						}
					} else {
						response.getWriter().print("数据拆分错误，请检查型号中是否包含@、!.");
						return;
					}
				}

				// 计算整单平均毛利率
				salesOrder = salesOrderApprovalService.findById(salesOrder.getId());
				// The order was just re-read, so this loop sees the converted costs written above.
				// A single line without one leaves the order-level margin unchanged.
				boolean isCalcTotalMargin = true;
				double totalAmount = 0;
				double totalCostAmount = 0;
				for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
					// 只要1行产品中，真实cost为空 ，就不重新计算整单毛利率
					if (detail.getSubmitCostMainExch() == null) {
						isCalcTotalMargin = false;
						break;
					}
					// Example: qty 2 at 100 and qty 1 at 50, with costs 80 and 40, give total 250,
					// cost 200, and margin (250-200)/250 = 0.2.
					totalAmount += detail.getQuantity() * detail.getUnitPrice().doubleValue();
					totalCostAmount += detail.getQuantity() * detail.getSubmitCostMainExch();
				}

				if (isCalcTotalMargin) {
					double totalMargin = 0;
					if (totalAmount == 0) {
						// An order whose lines total zero is given margin 1 rather than dividing
						// by zero.
						totalMargin = 1;
					} else {
						totalMargin = (totalAmount - totalCostAmount) / totalAmount;
					}
					salesOrderApprovalService.updateMainMargin(salesOrder.getId(), totalMargin, totalCostAmount);
				}

				response.getWriter().print("success");
			} else {
				response.getWriter().print("未获取到有效数据.");
			}
		} catch (Exception e) {
			// Any failure is reduced to one generic message, and the stack trace goes to standard
			// error.
			e.printStackTrace();
			response.getWriter().print("数据保存异常.");
		}
	}


}
