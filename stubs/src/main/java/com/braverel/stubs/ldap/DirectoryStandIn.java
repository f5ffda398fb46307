/*
 * Stand-in for the company directory (LDAP) that LdapUtil reads: an UnboundID in-memory
 * directory on 127.0.0.1 holding the users of directory.ldif, bound to with a simple
 * user and password.
 */
package com.braverel.stubs.ldap;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

public class DirectoryStandIn {

	public static final String BASE_DN = "dc=braverel,dc=example";

	/** Starts the directory on 127.0.0.1:port; bindDn/password is the user LdapUtil binds with. */
	public static InMemoryDirectoryServer start(int port, String bindDn, String password) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		config.addAdditionalBindCredentials(bindDn, password);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		try (LDIFReader ldif = new LDIFReader(DirectoryStandIn.class.getResourceAsStream("/directory.ldif"))) {
			server.importFromLDIF(true, ldif);
		}
		server.startListening();
		return server;
	}
}
