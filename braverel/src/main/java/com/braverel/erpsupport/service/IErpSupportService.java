/*
 * Gives the ERP ledgers and a user by numeric id. createwb takes orders keyed by string, each with
 * its lines, and writes the purchase order documents to a stream the caller supplies.
 */
package com.braverel.erpsupport.service;

import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.OrderInfoErp;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * ERP 支持服务：账套、用户与采购订单 Word 文档
 */
public interface IErpSupportService {

	List<ErpLedger> findLedger() throws Exception;

	TUser findUserById(Integer userId);

	void createwb(Map<String, List<OrderInfoErp>> orderMap, OutputStream out) throws Exception;
}
