/*
 * Carries out IBuService by delegating most calls to a BuDao, which must be injected through
 * setBuDao before any method runs. Only update, converter and updateUBDefById add logic of their
 * own. update compares the user's stored BU links with the requested ids, then deletes and inserts
 * so that the two match. converter flags the selected BUs in memory, and updateUBDefById clears a
 * user's defaults before setting one.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.BuDao;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TUserBu;
import com.braverel.service.IBuService;

import java.util.ArrayList;
import java.util.List;

public class BuServiceImpl implements IBuService {
	private BuDao buDao;
	
	public void setBuDao(BuDao buDao) {
		this.buDao = buDao;
	}

	@Override
	public List<Integer> findBuIdByUser(TUser user) throws Exception {
		return buDao.findBuIdByUser(user);
	}

	@Override
	public void update(TUser user, List<Integer> userBuId) throws Exception {
		// The user id is required because every new link row is given this id.
		if (user==null||user.getId()==null)
			throw new Exception("用户为空");
		List<TUserBu> list = buDao.findUserBuByUser(user);
		if (list!=null&&!list.isEmpty())
		{		if (userBuId==null||userBuId.isEmpty())
				for (TUserBu ub : list)
					buDao.delete(ub);
				else
				{
					// Links whose BU is requested are kept, and that id is removed from the
					// caller's list, so only new ids remain afterwards. For example, existing
					// {1,2} and requested [2,3] delete link 1 and leave [3] to insert.
					for (TUserBu ub : list)
					{
						if (userBuId.contains(ub.getBuId()))
							userBuId.remove(ub.getBuId());
						else
							buDao.delete(ub);
					}
				}
		}
		
		if (userBuId!=null&&!userBuId.isEmpty())
		{
			List<TUserBu> _list = new ArrayList<TUserBu>();
			for (Integer buId :userBuId)
			{
				// Null ids are skipped rather than saved.
				if (buId==null)continue;
				TUserBu ub =new TUserBu();
				ub.setBuId(buId);
				ub.setUserId(user.getId());
				_list.add(ub);
			}	
			
			// If every id was null, nothing is saved.
			if (_list!=null&&!_list.isEmpty())
				buDao.saveOrUpdateAll(_list);	
		}
	}

	@Override
	public List<Integer> findUserIdByBu(List<Integer> userBuId)
			throws Exception {
		return buDao.findUserIdByBu(userBuId);
	}

	@Override
	public TBu findByProductLine(Integer productLineId) throws Exception {
		return buDao.findByProductLine(productLineId);
	}

	@Override
	public List<TBu> findByLedger(String ledgerNum) throws Exception {
		return buDao.findByLedger(ledgerNum);
	}

	@Override
	public List<TBu> findAll() throws Exception {
		return buDao.findAll();
	}

	@Override
	public List<TBu> converter(List<TBu> list, List<Integer> ids) throws Exception {
		// A null or empty list gives null, not an empty list.
		if (list==null||list.isEmpty())return null;
		if (ids!=null&&!ids.isEmpty())
		{
			for (TBu bu : list)
			{
				// Only sets flags to true; BUs not in ids keep whatever checked value they already
				// have.
				if (ids.contains(bu.getId()))
					bu.setChecked(true);
			}
		}
		return list;
	}

	@Override
	public List<Integer> findBuIdByUserAndRole(Integer userId, Integer roleId)
			throws Exception {
		return buDao.findBuIdByUserAndRole(userId,roleId);
	}

	@Override
	public List<TUserBu> findUBByUser(Integer userId) throws Exception {
		return buDao.findUBByUser(userId);
	}

	@Override
	public void updateUBDefById(Integer id,Integer userId) throws Exception {
		// Null arguments return silently, with no DAO call.
		if (id==null||userId==null)return;
		// The update by user id runs before the update by the chosen row's id.
		buDao.updateUBDefByUserId(userId);
		buDao.updateUBDefById(id);
	}

	@Override
	public List<String> findHRBu() throws Exception {
		return buDao.findHRBu();
	}

	@Override
	public TBu getBuByName(String name) {
		return buDao.getBuByName(name);
	}
	
	

}
