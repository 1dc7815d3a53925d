package app.fdt;

import com.google.gson.Gson;

import app.executor.ProviderHolder;
import app.rx.contract.BackgroundExecutor;
import app.toast.ToastHelper;
import talvetra.com.mklibrary.core.fdt.FDTEventData;
import talvetra.com.mklibrary.core.fdt.InjectScriptData;
import talvetra.com.mklibrary.core.fdt.RemoveDeviceData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableInterval;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ConnectionListener implements FdtWebSocketClient.SocketListener {

    @Override
    public void onOpen() {
        ToastHelper.postText("ws连接成功", 0);
        FdtSocketManager fdtManager = FdtSocketManager.INSTANCE;
        Disposable subscription = FdtSocketManager.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // Heartbeat every 3 seconds on the background executor, handled on the result scheduler.
        TimeUnit unit = TimeUnit.SECONDS;
        BackgroundExecutor executor = ProviderHolder.getProvider();
        ExecutorScheduler intervalScheduler = new ExecutorScheduler(executor, false);
        Objects.requireNonNull(unit, "unit is null");
        FlowableInterval interval = new FlowableInterval(Math.max(0L, 3L), Math.max(0L, 3L), unit, intervalScheduler);
        Scheduler observeScheduler = ProviderHolder.getLazyProvider().scheduler();
        int bufferSize = Flowable.bufferSize();
        Objects.requireNonNull(observeScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        FdtSocketManager.subscription = new FlowableObserveOn<>(interval, observeScheduler, false, bufferSize)
                .subscribe(HeartbeatConsumer.instance, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);
        SocketProtocol socketProtocol = new SocketProtocol();
        socketProtocol.setType("deviceAdded");
        socketProtocol.setData(fdtManager.createDeviceData());
        fdtManager.sendProtocol(socketProtocol);
        FdtSocketManager.FdtListener fdtListener = FdtSocketManager.listener;
        if (fdtListener != null) {
            fdtListener.onConnect();
        }
    }

    @Override
    public void onClose(int code) {
        ToastHelper.postText("ws连接关闭(" + code + ')', 0);
        FdtSocketManager.client = null;
        FdtSocketManager.FdtListener fdtListener = FdtSocketManager.listener;
        if (fdtListener != null) {
            fdtListener.onDisconnect();
        }
    }

    @Override
    public void onError() {
        ToastHelper.postText("ws连接失败", 0);
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject jSONObject = new JSONObject(message);
            JSONObject dataObject = jSONObject.optJSONObject("data");
            if (dataObject != null) {
                String dataJson = dataObject.toString();
                if (dataJson != null) {
                    String optString = jSONObject.optString("type");
                    if (optString != null) {
                        switch (optString) {
                            case "fdtEventMessage": {
                                FDTEventData fDTEventData = new Gson().fromJson(dataJson, FDTEventData.class);
                                FdtSocketManager.FdtListener fdtListener = FdtSocketManager.listener;
                                if (fdtListener != null) {
                                    fdtListener.onEvent(fDTEventData);
                                }
                                break;
                            }
                            case "removeDevice": {
                                RemoveDeviceData removeDeviceData = new Gson().fromJson(dataJson, RemoveDeviceData.class);
                                FdtSocketManager.FdtListener fdtListener = FdtSocketManager.listener;
                                if (fdtListener != null) {
                                    fdtListener.onEvent(removeDeviceData);
                                }
                                break;
                            }
                            case "heartBeat": {
                                System.currentTimeMillis();
                                break;
                            }
                            case "injectScript": {
                                InjectScriptData injectScriptData = new Gson().fromJson(dataJson, InjectScriptData.class);
                                FdtSocketManager.FdtListener fdtListener = FdtSocketManager.listener;
                                if (fdtListener != null) {
                                    fdtListener.onEvent(injectScriptData);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
