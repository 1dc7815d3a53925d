package com.talvetra.mmdns;

/**
 * Stand-in for the maker's MMDNS (HTTP-DNS) SDK configuration type, which no registry serves. The
 * app only hands one to MDDNSEntrance.initDNSConfig and reads none of its members.
 */
public interface IMDDNSConfig {
}
