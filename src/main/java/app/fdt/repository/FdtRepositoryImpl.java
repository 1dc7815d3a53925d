package app.fdt.repository;

import app.fdt.params.FdtUploadTokenParams;
import app.fdt.task.FdtMacAddressTask;
import app.fdt.task.FdtTokenTask;
import app.fdt.task.FdtUploadTokenTask;

import s.a.j.e.a.d;

public final class FdtRepositoryImpl implements FdtRepository {
    /**
     * Each method wraps a task built from its argument in d. The request itself runs in that
     * task's call().
     */
    @Override
    public s.a.a<String> uploadToken(final FdtUploadTokenParams params) {
        return new d<>(new FdtUploadTokenTask<>(params));
    }

    @Override
    public s.a.a<String> getToken(final String mac) {
        return new d<>(new FdtTokenTask<>(mac));
    }

    @Override
    public s.a.a<String> getMacAddress(final String token) {
        return new d<>(new FdtMacAddressTask<>(token));
    }
}
