// Stand-in for the Baidu location SDK's listener, which receives each fix of a started client.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
