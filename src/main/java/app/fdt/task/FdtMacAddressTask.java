package app.fdt.task;

import java.util.HashMap;
import java.util.concurrent.Callable;


/**
 * 用扫码得到的 token 向 FDT 服务查询所绑定调试端的 mac 地址
 */
public final class FdtMacAddressTask<V> implements Callable {
    public final String token;
    private static final String GET_MAC_ADDRESS = "api/getMacAddress";

    public FdtMacAddressTask(String token) {
        this.token = token;
    }

    /**
     * Only ec == 0 counts as success; the mac comes from data.mac_address.
     */
    @Override
    public Object call() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "getMacAddress");
        params.put("token", token);
        return FdtTokenTask.request(GET_MAC_ADDRESS, params, "mac_address");
    }
}
