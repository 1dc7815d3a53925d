/*
 * Supplies the primary gateway address pool to the connection layer. A static list of access-point
 * addresses is filled once at class load, from ApiDomainConfig's prebuilt list or a fixed
 * fallback, and then shuffled. The host comes from ApiDomainConfig's apHost. The persisted list
 * lives in TracePrefs and is written, read and cleared through the overrides, apart from the
 * in-memory servers.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PrimaryConnector extends BaseConnector {
	private boolean initialized = false;
	/**
	 * Static and public, so every holder shares one list, and clearServers empties it for all of
	 * them.
	 */
	public static final LinkedList<ApAddress> servers = new LinkedList<>();
	/**
	 * Both times are read from TracePrefs once, when the single instance is built.
	 */
	private volatile long lastHeartbeatTime = TracePrefs.getRefereeLastUpdateTime();
	private volatile long lastConnectTime = TracePrefs.getRefereeUpdateInterval();

	private static volatile PrimaryConnector instance;

	private PrimaryConnector() {
	}
	public static PrimaryConnector getInstance() {
		if (instance == null) {
			synchronized (PrimaryConnector.class) {
				if (instance == null) {
					instance = new PrimaryConnector();
				}
			}
		}
		return instance;
	}

	static {
		// Runs once when the class loads. addAll copies the prebuilt entries, so the shuffle
		// reorders only this list. The fallback has 12 entries: ports 8001 to 8006 on each of two
		// hosts.
		LinkedList<ApAddress> preBuildApList = ApiDomainConfig.getInstance().preBuildApList;
		if (preBuildApList != null) {
			servers.addAll(preBuildApList);
		} else {
			servers.add(new ApAddress("203.0.113.10", 8001));
			servers.add(new ApAddress("203.0.113.10", 8002));
			servers.add(new ApAddress("203.0.113.10", 8003));
			servers.add(new ApAddress("203.0.113.10", 8004));
			servers.add(new ApAddress("203.0.113.10", 8005));
			servers.add(new ApAddress("203.0.113.10", 8006));
			servers.add(new ApAddress("203.0.113.11", 8001));
			servers.add(new ApAddress("203.0.113.11", 8002));
			servers.add(new ApAddress("203.0.113.11", 8003));
			servers.add(new ApAddress("203.0.113.11", 8004));
			servers.add(new ApAddress("203.0.113.11", 8005));
			servers.add(new ApAddress("203.0.113.11", 8006));
		}

		Collections.shuffle(servers);

		// Fills the inherited ports collection with 8001 to 8006 in random order.
		ports.add(8001);
		ports.add(8002);
		ports.add(8003);
		ports.add(8004);
		ports.add(8005);
		ports.add(8006);
		Collections.shuffle(ports);
	}

	@Override
	public final void setServers(List<ApAddress> serverArray) {
		TracePrefs.setApAddressList(serverArray);
	}

	@Override
	public final String getHost() {
		return ApiDomainConfig.getInstance().apHost;
	}

	@Override
	public final LinkedList<ApAddress> getServers() {
		return servers;
	}

	@Override
	public final void clearServers() {
		servers.clear();
	}

	@Override
	public final List<ApAddress> getCachedServers() {
		return TracePrefs.getApAddressList();
	}

	@Override
	public final void resetState() {
		TracePrefs.clearApAddressList();
	}
}
