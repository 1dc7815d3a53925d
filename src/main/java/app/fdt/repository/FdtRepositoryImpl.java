package app.fdt.repository;

import app.fdt.params.FdtUploadTokenParams;
import app.fdt.task.FdtMacAddressTask;
import app.fdt.task.FdtTokenTask;
import app.fdt.task.FdtUploadTokenTask;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFromCallable;

public final class FdtRepositoryImpl implements FdtRepository {
    /**
     * Each method wraps a task built from its argument in FlowableFromCallable. The request itself runs in that
     * task's call().
     */
    @Override
    public Flowable<String> uploadToken(final FdtUploadTokenParams params) {
        return new FlowableFromCallable<>(new FdtUploadTokenTask<>(params));
    }

    @Override
    public Flowable<String> getToken(final String mac) {
        return new FlowableFromCallable<>(new FdtTokenTask<>(mac));
    }

    @Override
    public Flowable<String> getMacAddress(final String token) {
        return new FlowableFromCallable<>(new FdtMacAddressTask<>(token));
    }
}
