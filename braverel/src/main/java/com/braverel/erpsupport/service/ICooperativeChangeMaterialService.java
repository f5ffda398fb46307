/*
 * Steps of a substitute-material adjustment: make a new code, save the header and rows, look one
 * up by code or page through them with the user as context, remove single rows, and post to the
 * ERP, where the returned result tells whether posting succeeded. Every method declares throws
 * Exception.
 */
package com.braverel.erpsupport.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.TInventoryAdjustMain;
import com.braverel.erpsupport.model.po.TInventoryAdjustResult;

/**
 * 协同换料单服务
 */
public interface ICooperativeChangeMaterialService {

	String createCogobuyNo() throws Exception;

	TInventoryAdjustMain getInventroyAdjuestByNo(TInventoryAdjustMain inventoryAdjustMain, TUser user) throws Exception;

	Pages findInventroyAdjuestList(TInventoryAdjustMain inventoryAdjustMain, TUser user, int pageNo, int pageSize) throws Exception;

	TInventoryAdjustMain createInventroyAdjuest(TInventoryAdjustMain inventoryAdjustMain, TUser user) throws Exception;

	TInventoryAdjustResult importInventroyAdjuest(TInventoryAdjustMain inventoryAdjustMain, TUser user) throws Exception;

	void deleteInventoryAdjustDetailsById(Integer detailId) throws Exception;
}
