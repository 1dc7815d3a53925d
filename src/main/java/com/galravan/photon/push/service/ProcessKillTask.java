/*
 * Runnable that ends the current process at once by killing its own pid.
 */
package com.galravan.photon.push.service;

public class ProcessKillTask implements Runnable {
    public ProcessKillTask(PushService service) {
    }

    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
