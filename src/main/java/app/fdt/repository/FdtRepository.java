/*
 * Contract for three token and MAC address requests, each returned as a Flowable of strings.
 */
package app.fdt.repository;

import app.fdt.params.FdtUploadTokenParams;

import io.reactivex.Flowable;

public interface FdtRepository {
    Flowable<String> uploadToken(FdtUploadTokenParams params);

    Flowable<String> getToken(String mac);

    Flowable<String> getMacAddress(String token);
}
