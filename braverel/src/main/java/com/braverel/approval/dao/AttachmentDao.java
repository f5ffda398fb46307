package com.braverel.approval.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

/**
 * Attachments of the approval forms (sales orders, PRs and their changes).
 */
public class AttachmentDao extends BaseDao {

	/**
	 * Binds each attachment to its form (parent table name and id) and to the user who added it,
	 * then saves them. Does nothing for an empty list; null entries are skipped.
	 */
	public void addAll(List<Attachment> attachments, TUser user, String parentName, Integer parentId) throws Exception {
		if (attachments == null || attachments.isEmpty())
			return;
		Date now = new Date();
		List<Attachment> list = new ArrayList<Attachment>();
		for (Attachment attachment : attachments) {
			if (attachment == null)
				continue;
			attachment.setParentName(parentName);
			attachment.setParentId(parentId);
			attachment.setCreateUserName(user == null ? null : user.getName());
			attachment.setCreateTime(now);
			list.add(attachment);
		}
		saveOrUpdateAll(list);
	}
}
