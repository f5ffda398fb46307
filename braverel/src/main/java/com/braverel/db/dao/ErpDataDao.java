/*
 * Reads ERP master data from EDP through a JdbcTemplate, and reads flow approvers through
 * BaseDao's Hibernate session. list maps each EDP row with BeanPropertyRowMapper, matching column
 * aliases such as "as code" and "as name" to bean properties, so the aliases must match the
 * property names of the target class. The IsExist checks count matching rows. The search methods
 * build a contains pattern with like, escaping wildcards by BaseDao.replaceString with '@', which
 * each SQL string declares as its escape character. The approver lookups build TUser objects that
 * carry only a mail address.
 */
package com.braverel.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.Warehouse;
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
import com.braverel.db.model.ErpVendor;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

/**
 * ERP master data of a ledger, read from EDP (edpDs), and the approvers of the default flow
 * (product line PM/CT, department SCT/VP/GM), read from the program's T_FlowNodeApprover.
 */
public class ErpDataDao extends BaseDao {

	/**
	 * Created only in setEdpDs, so every EDP query needs that setter called first.
	 */
	private JdbcTemplate edp;

	public void setEdpDs(BasicDataSource edpDs) {
		this.edp = new JdbcTemplate(edpDs);
	}

	public List<ErpLedger> findLedgerList() {
		// All ledgers are listed; there is no ledger filter.
		return list(ErpLedger.class, "select cAcc_Id as ledger, cAcc_Name as name from edp.dbo.UA_Account order by cAcc_Id");
	}

	/**
	 * The currencies of the ledger with their rate of the latest period of this year.
	 */
	public List<ErpCurrency> findCurrencyList(String ledger) {
		// Each currency takes the rate of its highest period in the current year; e.g. with rows
		// for periods 1 to 4, period 4's rate is used. A currency with no row this year is left
		// out.
		return list(ErpCurrency.class, "select e.cexch_code as code, e.cexch_name as name, e.nflat as rate from edp.dbo.exch e"
				+ " where e.cLedger=? and e.iYear=year(GETDATE()) and e.iperiod=(select max(x.iperiod) from edp.dbo.exch x"
				+ " where x.cLedger=e.cLedger and x.cexch_code=e.cexch_code and x.iYear=e.iYear) order by e.cexch_code", ledger);
	}

	public List<ErpSaleType> findSaleTypeList(String ledger) {
		return list(ErpSaleType.class, "select cSTCode as code, cSTName as name from edp.dbo.SaleType where cLedger=? order by cSTCode", ledger);
	}

	public List<ErpShipType> findShipTypeList(String ledger) {
		return list(ErpShipType.class, "select cSCCode as code, cSCName as name from edp.dbo.ShippingChoice where cLedger=? order by cSCCode", ledger);
	}

	public List<ErpPayStyle> findPayStyleList(String ledger) {
		return list(ErpPayStyle.class, "select cSSCode as code, cSSName as name from edp.dbo.SettleStyle where cLedger=? order by cSSCode", ledger);
	}

	/**
	 * The first five customers whose code, name or short name contains q.
	 */
	public List<ErpCustomer> findTop5CustomerList(String ledger, String q) {
		// E.g. q " 10_a " becomes "%10@_a%", so the underscore matches only itself.
		String like = like(q);
		// The pattern is bound three times, once per column, and the five lowest codes among the
		// matches are returned.
		return list(ErpCustomer.class, "select top 5 cCusCode as code, cCusName as name from edp.dbo.Customer where cLedger=?"
				+ " and (cCusCode like ? escape '@' or cCusName like ? escape '@' or cCusAbbName like ? escape '@') order by cCusCode",
				ledger, like, like, like);
	}

	public List<CustomerPaymentTerms> findCustomerPaymentTerms(String ledger, String customerCode) {
		return list(CustomerPaymentTerms.class, "select cPayCode as code, cPayName as name from edp.dbo.CustomerPayment"
				+ " where cLedger=? and cCusCode=? order by cPayCode", ledger, customerCode);
	}

	public List<ErpPerson> findPersonList(String ledger) {
		return list(ErpPerson.class, "select cPersonCode as code, cPersonName as name, cDepCode as deptCode from edp.dbo.Person"
				+ " where cLedger=? order by cPersonCode", ledger);
	}

	public List<ErpPerson> findTop5PersonList(String ledger, String q) {
		String like = like(q);
		// Unlike findTop5CustomerList, only code and name are searched.
		return list(ErpPerson.class, "select top 5 cPersonCode as code, cPersonName as name, cDepCode as deptCode from edp.dbo.Person"
				+ " where cLedger=? and (cPersonCode like ? escape '@' or cPersonName like ? escape '@') order by cPersonCode",
				ledger, like, like);
	}

	/**
	 * The first five parts whose code, name or the customer's own part number contains q, with
	 * standard cost and minimum margin.
	 */
	public List<ErpInventory> findTop5InventoryList(String ledger, String customerCode, String q) {
		String like = like(q);
		// The left join keeps parts that have no customer part number. The customer code sits in
		// the join condition, so it is bound before the ledger. A part with several mappings for
		// that customer can appear more than once.
		return list(ErpInventory.class, "select top 5 i.cLedger as u8ledger, i.cInvCode as invCode, i.cInvName as invName,"
				+ " i.iInvSCost as cost, i.fMinMargin as minMargin, c.cCusInvCode as erpCusInvCode, c.cCusInvName as erpCusInvName"
				+ " from edp.dbo.Inventory i left join edp.dbo.CusInvContrapose c on c.cLedger=i.cLedger and c.cInvCode=i.cInvCode"
				+ " and c.cCusCode=? where i.cLedger=? and (i.cInvCode like ? escape '@' or i.cInvName like ? escape '@'"
				+ " or c.cCusInvCode like ? escape '@') order by i.cInvCode", customerCode, ledger, like, like, like);
	}

	/**
	 * Parts in stock in the warehouse whose code contains invCode, with their total quantity.
	 */
	public List<ErpInventory> findInventorystockList(String ledger, String invCode, String whCode) {
		// Sums every CurrentStock row of the part in that warehouse; having drops parts whose
		// total is zero or less. invCode goes through like, so it is a contains match and null
		// matches every part.
		return list(ErpInventory.class, "select s.cLedger as u8ledger, s.cInvCode as invCode, i.cInvName as invName,"
				+ " sum(s.iQuantity) as inventoryStock from edp.dbo.CurrentStock s left join edp.dbo.Inventory i"
				+ " on i.cLedger=s.cLedger and i.cInvCode=s.cInvCode where s.cLedger=? and s.cWhCode=? and s.cInvCode like ? escape '@'"
				+ " group by s.cLedger, s.cInvCode, i.cInvName having sum(s.iQuantity)>0 order by s.cInvCode", ledger, whCode, like(invCode));
	}

	public List<ErpCurrentStock> findBatchByInventoryCode(String ledger, String whCode, String invCode) {
		// Exact part code; each batch with a positive quantity is its own row.
		return list(ErpCurrentStock.class, "select cInvCode as invCode, cBatch as batch, iQuantity as quantity from edp.dbo.CurrentStock"
				+ " where cLedger=? and cWhCode=? and cInvCode=? and iQuantity>0 order by cBatch", ledger, whCode, invCode);
	}

	public List<ErpVendor> findVendor(String vendorCode, String ledger) {
		// An empty vendor code lists every vendor of the ledger; otherwise the exact code is
		// looked up.
		if (StringUtil.isEmpty(vendorCode))
			return list(ErpVendor.class, "select cVenCode as code, cVenName as name from edp.dbo.Vendor where cLedger=? order by cVenCode", ledger);
		return list(ErpVendor.class, "select cVenCode as code, cVenName as name from edp.dbo.Vendor where cLedger=? and cVenCode=?", ledger, vendorCode);
	}

	/**
	 * The warehouses of the warehouse's ledger, or of all ledgers when it has none.
	 */
	public List<Warehouse> findWarehouseList(Warehouse warehouse) {
		// A null warehouse or one without a ledger gives every warehouse, ordered by ledger and
		// then code.
		if (warehouse == null || StringUtil.isEmpty(warehouse.getLedger()))
			return list(Warehouse.class, "select cLedger as ledger, cWhCode as code, cWhName as name from edp.dbo.Warehouse order by cLedger, cWhCode");
		return list(Warehouse.class, "select cLedger as ledger, cWhCode as code, cWhName as name from edp.dbo.Warehouse"
				+ " where cLedger=? order by cWhCode", warehouse.getLedger());
	}

	public boolean currencyIsExist(String ledger, String code) {
		return exists("select count(*) from edp.dbo.exch where cLedger=? and cexch_code=?", ledger, code);
	}

	public boolean customerIsExist(String ledger, String code) {
		return exists("select count(*) from edp.dbo.Customer where cLedger=? and cCusCode=?", ledger, code);
	}

	public boolean saleTypeIsExist(String ledger, String code) {
		return exists("select count(*) from edp.dbo.SaleType where cLedger=? and cSTCode=?", ledger, code);
	}

	public boolean shipTypeIsExist(String ledger, String code) {
		return exists("select count(*) from edp.dbo.ShippingChoice where cLedger=? and cSCCode=?", ledger, code);
	}

	public boolean payStyleIsExist(String ledger, String code) {
		return exists("select count(*) from edp.dbo.SettleStyle where cLedger=? and cSSCode=?", ledger, code);
	}

	public boolean personIsExist(String ledger, String personCode, String depCode) {
		// The person must also belong to the given department.
		return exists("select count(*) from edp.dbo.Person where cLedger=? and cPersonCode=? and cDepCode=?", ledger, personCode, depCode);
	}

	public boolean inventoryCodeIsExist(String ledger, String invCode) {
		return exists("select count(*) from edp.dbo.Inventory where cLedger=? and cInvCode=?", ledger, invCode);
	}

	public List<TUser> findProductLinePMByPL(String productLine) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productLine", productLine);
		return findApprovers("node='PM' and productLine=:productLine", map);
	}

	/**
	 * CT of the product line for the BU; with bu null, every CT of the product line.
	 */
	public List<TUser> findProductLineCTByPL(String productLine, String bu) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productLine", productLine);
		// With bu null, the bu condition is left out of the query.
		if (bu == null)
			return findApprovers("node='CT' and productLine=:productLine", map);
		map.put("bu", bu);
		return findApprovers("node='CT' and productLine=:productLine and bu=:bu", map);
	}

	public List<TUser> findSCTByDept(String dept) {
		return findDeptApprovers("SCT", dept);
	}

	public List<TUser> findVPByDept(String dept) {
		return findDeptApprovers("VP", dept);
	}

	public List<TUser> findGMByDept(String dept) {
		return findDeptApprovers("GM", dept);
	}

	private List<TUser> findDeptApprovers(String node, String dept) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("node", node);
		map.put("dept", dept);
		// Both node and department are bound as parameters.
		return findApprovers("node=:node and dept=:dept", map);
	}

	/**
	 * One TUser per matching row, carrying only the row's userMail (';'-separated addresses are
	 * kept as they are); null when no row matches.
	 */
	@SuppressWarnings("unchecked")
	private List<TUser> findApprovers(String where, HashMap<String, Object> map) {
		Session session = getSession();
		try {
			// where is one of the fixed fragments of the callers above, and its parameters are
			// bound by name from map.
			Query query = session.createSQLQuery("select userMail from T_FlowNodeApprover where " + where + " order by id");
			setQueryParaments(query, map);
			List<String> mails = query.list();
			// No match gives null, not an empty list, so callers must check for null.
			if (mails.isEmpty())
				return null;
			List<TUser> users = new ArrayList<TUser>();
			for (String mail : mails) {
				TUser user = new TUser();
				user.setUserMail(mail);
				users.add(user);
			}
			return users;
		} finally {
			releaseSession(session);
		}
	}

	private <T> List<T> list(Class<T> type, String sql, Object... args) {
		return edp.query(sql, new BeanPropertyRowMapper<T>(type), args);
	}

	private boolean exists(String sql, Object... args) {
		// count(*) always returns one row, so the Integer is never missing and is compared with 0.
		return edp.queryForObject(sql, Integer.class, args) > 0;
	}

	private String like(String q) {
		// A null q gives "%%", which matches every non-null value.
		return "%" + (q == null ? "" : replaceString(q.trim())) + "%";
	}
}
