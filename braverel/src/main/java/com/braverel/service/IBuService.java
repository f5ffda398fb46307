/*
 * Defines the operations on business units (BU) and on the links between users and BUs. These
 * cover reading a user's BU ids, replacing a user's set of BU links, and looking up BUs by product
 * line, ledger number, name or HR status. They also cover marking which BUs in a list are
 * selected, and choosing a user's default BU link.
 */
package com.braverel.service;

import com.braverel.db.po.TBu;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TUserBu;

import java.util.List;

public interface IBuService {
	
	//通过用户查询对应的业务单元
	public List<Integer> findBuIdByUser(TUser user) throws Exception;
	
	//更新用户的业务单元
	public void update(TUser user, List<Integer> userBuId) throws Exception;
		
	//通过产品线查找对应的bu
	public TBu findByProductLine(Integer productLineId) throws Exception;
	
	//通过产品线账套号查找对应的bu
	public List<TBu> findByLedger(String ledgerNum) throws Exception;
	
	//找到所有在userBu表里的用户的id
	public List<Integer> findUserIdByBu(List<Integer> ids) throws Exception;
	
	//查询所有业务单元
	public List<TBu> findAll() throws Exception;
	
	//根据数据库里是否有值给TBu的checked赋值
	public List<TBu> converter(List<TBu> list, List<Integer> ids) throws Exception;
	
	//根据用户和角色查询业务单元id
	public List<Integer> findBuIdByUserAndRole(Integer userId, Integer roleId) throws Exception;
	
	//根据U查找UB
	public List<TUserBu> findUBByUser(Integer userId) throws Exception;
	
	//将指定的用户业务单元设为该用户的默认业务单元
	public void updateUBDefById(Integer id,Integer userId) throws Exception;
	
	//查询所有的人力部门
	public List<String> findHRBu() throws Exception;
	
	/**
	 * This method alone declares no checked exception.
	 */
	public TBu getBuByName(String name);

}
