/*
 * Reads the directory's people into TUser objects. It binds with simple authentication using the
 * configured URL, user and password. It then searches the whole subtree under ldap.base for
 * inetOrgPerson entries that carry a mail attribute, and copies their attributes onto a TUser
 * each. A superior can only be resolved once every entry is known. So while reading, the code maps
 * each entry's lowercased DN to its employee number and remembers each user's lowercased manager
 * DN. After the search it joins the two maps to fill superiorNo.
 */
package com.braverel.core.ldap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.db.po.TUser;

/**
 * Reads the users of the directory (settings ldap.url, ldap.user, ldap.password, ldap.base).
 * Attributes: mail, displayName (name), cn (enName), uid (nickName), employeeNumber, o (branch),
 * ou (dept), l (city), manager (the superior's entry, giving superiorNo).
 */
public class LdapUtil {

	private static Logger log = Logger.getLogger(LdapUtil.class);

	public static List<TUser> getAllUser() throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, PropertyConfigurer.getString("ldap.url"));
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, PropertyConfigurer.getString("ldap.user"));
		env.put(Context.SECURITY_CREDENTIALS, PropertyConfigurer.getString("ldap.password"));
		DirContext ctx = new InitialDirContext(env);
		List<TUser> users = new ArrayList<TUser>();
		// Keyed by the lowercased full DN so that a manager value in another case still matches;
		// e.g. manager "CN=Ann,OU=IT" finds the entry "cn=ann,ou=it".
		Map<String, String> employeeNoByDn = new HashMap<String, String>();
		Map<TUser, String> managers = new HashMap<TUser, String>();
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			NamingEnumeration<SearchResult> results = ctx.search(PropertyConfigurer.getString("ldap.base"), "(&(objectClass=inetOrgPerson)(mail=*))", controls);
			while (results.hasMore()) {
				SearchResult result = results.next();
				Attributes attrs = result.getAttributes();
				TUser user = new TUser();
				user.setUserMail(value(attrs, "mail"));
				user.setName(value(attrs, "displayName"));
				user.setEnName(value(attrs, "cn"));
				user.setNickName(value(attrs, "uid"));
				user.setEmployeeNo(value(attrs, "employeeNumber"));
				user.setBranch(value(attrs, "o"));
				user.setDept(value(attrs, "ou"));
				user.setCity(value(attrs, "l"));
				// An entry without employeeNumber stores null here, so anyone naming it as manager
				// gets a null superiorNo.
				employeeNoByDn.put(result.getNameInNamespace().toLowerCase(), user.getEmployeeNo());
				// Users without a manager attribute get no entry in managers.
				if (value(attrs, "manager") != null)
					managers.put(user, value(attrs, "manager").toLowerCase());
				users.add(user);
			}
		} finally {
			// Closed in finally so that a failed search or read still releases the connection; the
			// join below needs no directory access.
			ctx.close();
		}
		for (TUser user : users) {
			// A missing manager gives get(null), which is null on a HashMap; so does a manager
			// whose entry was not among the results (no mail, or outside the base). Either way
			// superiorNo stays null.
			user.setSuperiorNo(employeeNoByDn.get(managers.get(user)));
			log.info(user.getEmployeeNo() + " " + user.getUserMail() + " " + user.getName() + " (" + user.getEnName() + ") "
					+ user.getBranch() + "/" + user.getDept() + "/" + user.getCity() + " superior " + user.getSuperiorNo());
		}
		log.info(users.size() + " users read from " + PropertyConfigurer.getString("ldap.url"));
		return users;
	}

	private static String value(Attributes attrs, String name) throws NamingException {
		Attribute attr = attrs.get(name);
		// Only the first value of a multi-valued attribute is taken; a missing attribute gives
		// null.
		return attr == null ? null : (String) attr.get();
	}
}
