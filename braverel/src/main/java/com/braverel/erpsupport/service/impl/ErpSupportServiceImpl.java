/*
 * Builds purchase-order documents from ERP order lines with FreeMarker, and offers two lookups:
 * the ledger list through ErpDataDao and a user by id through ErpSupportDao's Hibernate template.
 * createwb walks a map from order number to that order's lines, points the shared Configuration at
 * the template folder named in the config file, picks a template and data builder by vendor code,
 * fills the data map through PurchaseOrderWord and renders into the caller's stream.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.dao.ErpSupportDao;
import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.erpsupport.report.PurchaseOrderWord;
import com.braverel.erpsupport.service.IErpSupportService;
import com.braverel.util.ReadConfigFile;

import freemarker.cache.FileTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.ServletActionContext;

public class ErpSupportServiceImpl implements IErpSupportService {
	
	private ErpDataDao erpDataDao;
	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}
	private Configuration configuration = null;
	/**
	 * One Configuration, with UTF-8 as the default encoding, lives as long as this service;
	 * createwb resets its template loader on each order.
	 */
	public ErpSupportServiceImpl() {
		configuration = new Configuration();
		configuration.setDefaultEncoding("utf-8");
	}
	
	private ErpSupportDao erpsupportDao;
	
	public void setErpsupportDao(ErpSupportDao erpsupportDao) {
		this.erpsupportDao = erpsupportDao;
	}
	
	@Override
	public List<ErpLedger> findLedger() throws Exception {
		return this.erpDataDao.findLedgerList();
	}
	@Override
	public TUser findUserById(Integer userId) {
		return this.erpsupportDao.getHibernateTemplate().get(TUser.class, userId);
	}
	
	@Override
	public void createwb(Map<String, List<OrderInfoErp>> orderMap, OutputStream out) throws Exception{
			FileTemplateLoader loader = null;
		    Template t = null;
		    Map<Object, Object> dataMap=null;
			// An empty map writes nothing, but the stream is still closed at the end.
			Set<String> orderSets = orderMap.keySet();
			for (String orderNo : orderSets) {
				// Each order's line list must hold at least one line, since get(0) below reads the
				// vendor code.
				List<OrderInfoErp> orderInfoErps = orderMap.get(orderNo);
				// 读取配置文件
				String path =ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
				try {
					loader = new FileTemplateLoader(new File(path));
				} catch (IOException e1) {
					// A missing template folder stops the documents, so no null or stale loader is used.
					throw e1;
				}
				configuration.setTemplateLoader(loader);
				PurchaseOrderWord pow = new PurchaseOrderWord();
				// Only the first line's vendor code picks the template and the data builder. Four
				// codes are recognised, each with its own .ftl file; any other code is refused.
				if (orderInfoErps.get(0).getCvenCode().equals("GIGAD2")) {
					dataMap=new HashMap<Object, Object>();
					t = configuration.getTemplate("GIGAD2.ftl");
					pow.getGIGAD2(dataMap, orderInfoErps);
				} else if (orderInfoErps.get(0).getCvenCode().equals("BJZY45")) {
					dataMap=new HashMap<Object, Object>();
					t = configuration.getTemplate("BJZY45.ftl");
					pow.getBJZY45(dataMap, orderInfoErps);
				} else if (orderInfoErps.get(0).getCvenCode().equals("HUAWE2")) {
					dataMap=new HashMap<Object, Object>();
					t = configuration.getTemplate("HUAWE2.ftl");
					pow.getHUAWE2(dataMap, orderInfoErps);
				} else if (orderInfoErps.get(0).getCvenCode().equals("HUAWE1")) {
					dataMap=new HashMap<Object, Object>();
					t = configuration.getTemplate("HUAWE1.ftl");
					pow.getHUAWE1(dataMap, orderInfoErps);
				} else {
					throw new IllegalArgumentException("供应商" + orderInfoErps.get(0).getCvenCode() + "没有采购订单模板");
				}
				try {
					// A fresh writer wraps the shared stream for each order and is only flushed,
					// not closed, so the stream stays open for the next order.
					OutputStreamWriter oWriter = new OutputStreamWriter(out,"UTF-8");
					Writer out1 = new BufferedWriter(oWriter);
					t.process(dataMap, out1);
					out1.flush();
				} catch (Exception e) {
					// Template and write failures reach the caller.
					throw e;
				}
			}
			// The shared stream takes every order's document and is closed once, after the last.
			out.close();
	}
}
