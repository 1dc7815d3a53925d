// Stand-in for the maker's resource downloader SDK resolver over MMDNS: resolves through the MMDNS stand-in
// (MockDns overrides, then the system).
package com.talvetra.resdownloader.dns;

import com.talvetra.mmdns.MMOkHttpDns;

public class MDNS extends MMOkHttpDns {
}
