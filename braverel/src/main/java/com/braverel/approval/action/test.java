/*
 * Runs LdapUtil.getAllUser() once when started from the command line.
 */
package com.braverel.approval.action;

import com.braverel.core.ldap.LdapUtil;

public class test {

	 public static void main(String[] args) throws Exception {
		LdapUtil.getAllUser();
	}
}
