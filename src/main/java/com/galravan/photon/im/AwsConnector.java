/*
 * Supplies the hw gateway address pool to the connection layer. A static list of access-point
 * addresses is filled once at class load, from ApiDomainConfig's prebuilt list or a fixed
 * fallback, and then shuffled. The host comes from ApiDomainConfig. The persisted address list
 * lives in TracePrefs and is written, read and cleared through the overrides, apart from the
 * in-memory servers list.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class AwsConnector extends BaseConnector {
	/**
	 * Static and public, so every holder shares one list, and clearServers empties it for all of
	 * them.
	 */
	public static final LinkedList<ApAddress> servers = new LinkedList<>();

	private static volatile AwsConnector instance;

	private AwsConnector() {
	}
	public static AwsConnector getInstance() {
		if (instance == null) {
			synchronized (BaseConnector.class) {
				if (instance == null) {
					instance = new AwsConnector();
				}
			}
		}
		return instance;
	}

	static {
		// Runs once when the class loads. addAll copies the prebuilt entries, so the shuffle below
		// reorders only this list. The fallback has 18 entries: ports 8001 to 8006 on each of
		// three hosts.
		LinkedList<ApAddress> hwPreBuildApList = ApiDomainConfig.getInstance().preBuildApList;
		if (hwPreBuildApList != null) {
			servers.addAll(hwPreBuildApList);
		} else {
			servers.add(new ApAddress("gateway.example", 8001));
			servers.add(new ApAddress("gateway.example", 8002));
			servers.add(new ApAddress("gateway.example", 8003));
			servers.add(new ApAddress("gateway.example", 8004));
			servers.add(new ApAddress("gateway.example", 8005));
			servers.add(new ApAddress("gateway.example", 8006));

			servers.add(new ApAddress("203.0.113.20", 8001));
			servers.add(new ApAddress("203.0.113.20", 8002));
			servers.add(new ApAddress("203.0.113.20", 8003));
			servers.add(new ApAddress("203.0.113.20", 8004));
			servers.add(new ApAddress("203.0.113.20", 8005));
			servers.add(new ApAddress("203.0.113.20", 8006));
			servers.add(new ApAddress("203.0.113.21", 8001));
			servers.add(new ApAddress("203.0.113.21", 8002));
			servers.add(new ApAddress("203.0.113.21", 8003));
			servers.add(new ApAddress("203.0.113.21", 8004));
			servers.add(new ApAddress("203.0.113.21", 8005));
			servers.add(new ApAddress("203.0.113.21", 8006));
		}

		// Randomises the order in which addresses are handed out from the pool.
		Collections.shuffle(servers);

		// Fills the inherited ports collection with 8001 to 8006 and shuffles it as well.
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
		// Persists the given list rather than replacing the in-memory servers.
		TracePrefs.setHwApAddressList(serverArray);
	}

	@Override
	public final String getHost() {
		return ApiDomainConfig.getInstance().hwApHost;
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
		return TracePrefs.getHwApAddressList();
	}

	@Override
	public final void resetState() {
		TracePrefs.clearHwApAddressList();
	}
}
