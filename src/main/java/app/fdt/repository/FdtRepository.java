package app.fdt.repository;

import app.fdt.params.FdtUploadTokenParams;

public interface FdtRepository {
    /**
     * The resulting String is the empty string when the upload succeeds.
     */
    s.a.a<String> uploadToken(FdtUploadTokenParams params);

    s.a.a<String> getToken(String mac);

    s.a.a<String> getMacAddress(String token);
}
