/*
 * Lookups in one ledger's ERP master data: existence checks that answer true or false for a code,
 * full lists for the small code tables, and top-five searches by a query string for customers,
 * inventory and persons. Every method except findLedgerList takes the ledger as its first
 * argument.
 */
package com.braverel.service;

import java.util.List;

import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCurrentStock;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;

/**
 * ERP master data of a ledger (ledgers as the ERP codes them, e.g. 522).
 */
public interface IErpDataService {

	boolean currencyIsExist(String ledger, String code);

	boolean customerIsExist(String ledger, String code);

	/**
	 * whCode comes before invCode here, but findInventorystockList takes invCode first; mind the
	 * order when calling both.
	 */
	List<ErpCurrentStock> findBatchByInventoryCode(String ledger, String whCode, String invCode);

	List<ErpCurrency> findCurrencyList(String ledger);

	List<CustomerPaymentTerms> findCustomerPaymentTerms(String ledger, String customerCode);

	List<ErpInventory> findInventorystockList(String ledger, String invCode, String whCode);

	List<ErpLedger> findLedgerList();

	List<ErpPayStyle> findPayStyleList(String ledger);

	List<ErpSaleType> findSaleTypeList(String ledger);

	List<ErpShipType> findShipTypeList(String ledger);

	List<ErpCustomer> findTop5CustomerList(String ledger, String q);

	List<ErpInventory> findTop5InventoryList(String ledger, String customerCode, String q);

	List<ErpPerson> findTop5PersonList(String ledger, String q);

	boolean inventoryCodeIsExist(String ledger, String invCode);

	boolean payStyleIsExist(String ledger, String code);

	/**
	 * Checks a person together with a department code, so the answer is about the pair, not the
	 * person alone.
	 */
	boolean personIsExist(String ledger, String personCode, String depCode);

	boolean saleTypeIsExist(String ledger, String code);

	boolean shipTypeIsExist(String ledger, String code);
}
