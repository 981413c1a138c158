/*
 * Wraps the alarm contact endpoints for one home order: listing, adding, changing and deleting
 * bound phone numbers, and reading, creating and updating the alarm SMS settings. Each public
 * method sends one EasyHttp request with this ViewModel as the lifecycle owner and reports back
 * through the caller's OnLoaddingStatusListener. In the public methods, every reply first calls
 * dismissLoadding and then calls either onComplete with the payload or onError with a message.
 * Reading the SMS settings chains into a create request when the server returns no settings, so a
 * single call can send two requests.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.AlarmBindPhoneNumberApi;
import com.tj.smarthome.bean.AlarmBindPhoneNumberBean;
import com.tj.smarthome.bean.AlarmChangePhoneNumberApi;
import com.tj.smarthome.bean.AlarmSmsConfigApi;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.network.HttpData;

import java.util.List;

/**
 * Acts as its own LifecycleOwner rather than borrowing one from a screen, so the requests it
 * starts follow the ViewModel's lifetime instead of an Activity's.
 */
public class AlarmPhoneConfigViewModel extends ViewModel implements LifecycleOwner {
    /**
     * Registry returned by getLifecycle; only the constructor and onCleared change its state.
     */
    private final LifecycleRegistry mLifecycle;
    public AlarmPhoneConfigViewModel() {
        mLifecycle = new LifecycleRegistry(this);
        // Raised straight through CREATED to RESUMED on construction, so the owner is already
        // active when the first request is made; nothing later moves it back to paused or stopped.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }
    @Override
    protected void onCleared() {
        // Marks the owner destroyed before the ViewModel finishes clearing, which ends the
        // lifecycle that every request in this class was started with.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onCleared();
    }



    /**
     * Fetches the bound numbers with the order id in the path, e.g. id 42 gives
     * /call/address/list/42; unlike the create and change calls it does not call showLoadding
     * itself, but its replies still call dismissLoadding.
     */
    public void queryPhoneNumberList(long homeOrderId,OnLoaddingStatusListener<List<AlarmBindPhoneNumberBean>> loaddingStatusListener) {
        EasyHttp.get(this)
                .api("/call/address/list/" + homeOrderId)
                .request(new OnHttpListener<HttpData<List<AlarmBindPhoneNumberBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<AlarmBindPhoneNumberBean>> result) {
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            // Success needs both the server's success flag and a non-null list; a
                            // succeeded reply whose data is null goes to onError with the server
                            // message.
                            if (result.isRequestSucceed() && result.getData() != null) {
                                loaddingStatusListener.onComplete(result.getData());
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            // A missing reply body reports a fixed message telling the user the
                            // server failed and to retry.
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }
                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        // Transport failures forward the exception message, which can be null.
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Shows the loader, then posts the order id and number through AlarmBindPhoneNumberApi; on
     * success onComplete receives the Long the server returns.
     */
    public void createBindPhoneNumber(long homeOrderId, String phoneNumber, OnLoaddingStatusListener<Long> loaddingStatusListener) {
        loaddingStatusListener.showLoadding();
        EasyHttp.post(this)
                .api(new AlarmBindPhoneNumberApi().setOrderId(homeOrderId).setPhoneNumber(phoneNumber))
                .request(new OnHttpListener<HttpData<Long>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            if (result.isRequestSucceed() && result.getData() != null) {
                                loaddingStatusListener.onComplete(result.getData());
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as createBindPhoneNumber, but the entry is addressed by its own phoneId rather
     * than by the order, and onComplete receives the server's String data.
     */
    public void changeBindPhoneNumber(long phoneId, String phoneNumber, OnLoaddingStatusListener<String> loaddingStatusListener) {
        loaddingStatusListener.showLoadding();
        EasyHttp.post(this)
                .api(new AlarmChangePhoneNumberApi().setPhoneId(phoneId).setPhoneNumber(phoneNumber))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            if (result.isRequestSucceed() && result.getData() != null) {
                                loaddingStatusListener.onComplete(result.getData());
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    public void deleteBindPhoneNumber(long homeOrderId, long phoneNummberId,OnLoaddingStatusListener<String> loaddingStatusListener) {
        // Deletes by the entry id placed in the GET path, e.g. id 7 gives /call/address/delete/7;
        // the reply payload is read as Object and discarded, and onComplete receives an empty
        // string instead.
        EasyHttp.get(this)
                .api("/call/address/delete/" + phoneNummberId)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            // Non-null data is still required, so a succeeded reply with null data
                            // counts as an error here.
                            if (result.isRequestSucceed() && result.getData() != null) {
                                loaddingStatusListener.onComplete("");
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }
                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }


    /**++++++++++++++++++++++++++++++++++++++++++++++++++++++++ 报警短信模块 ++++++++++++++++++++++++++++++++++++++++++++++++++++++++**/
    public void querySmsConfigList(long homeOrderId,OnLoaddingStatusListener<AlarmSmsConfigApi.Bean> loaddingStatusListener) {
        // Reads the SMS settings from /call/config/get/{orderId}; a succeeded reply with null data
        // hands off to createSmsConfigInfo with the same listener, so the caller then receives the
        // created defaults through the same onComplete.
        EasyHttp.get(this)
                .api("/call/config/get/" + homeOrderId)
                .request(new OnHttpListener<HttpData<AlarmSmsConfigApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<AlarmSmsConfigApi.Bean> result) {
                        // Dismissed here, before a possible create request, so that the create
                        // step runs with no loading indicator shown.
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            if (result.isRequestSucceed()) {
                                if (result.getData() != null) {
                                    loaddingStatusListener.onComplete(result.getData());
                                } else {
                                    createSmsConfigInfo(homeOrderId, loaddingStatusListener);
                                }
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Posts the default settings, frequency 3 and interval 60, with apiType false, while
     * updateSmsConfigInfo sends the same AlarmSmsConfigApi with apiType true; it makes no loading
     * calls because querySmsConfigList has already dismissed the indicator.
     */
    private void createSmsConfigInfo(long homeOrderId, OnLoaddingStatusListener<AlarmSmsConfigApi.Bean> loaddingStatusListener) {
        EasyHttp.post(this)
                .api(new AlarmSmsConfigApi().setApiType(false).setOrderId(homeOrderId).setFrequency(3).setInterval(60))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        // Only a successful create reaches onComplete. It receives a bean built
                        // here, not one read back from the server.
                        if (result != null && result.isRequestSucceed()) {
                            AlarmSmsConfigApi.Bean bean = new AlarmSmsConfigApi.Bean();
                            // Keep these two values equal to the ones posted above; otherwise the
                            // caller is shown settings that differ from what was sent.
                            bean.setFrequency(3);
                            bean.setInterval(60);
                            loaddingStatusListener.onComplete(bean);
                        } else {
                            // A null reply yields the fixed retry message; any other failure
                            // passes on the server's message.
                            loaddingStatusListener.onError(result != null ? result.getMessage() : "服务器异常，请重试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Shows the loader and posts every field together with apiType true: frequency, interval, home
     * address and door password, so each update sends the full settings.
     */
    public void updateSmsConfigInfo(long homeOrderId, int frequency, int interval, String addressInfo, String passWordInfo ,OnLoaddingStatusListener<String> loaddingStatusListener) {
        loaddingStatusListener.showLoadding();
        EasyHttp.post(this)
                .api(new AlarmSmsConfigApi().setApiType(true).setOrderId(homeOrderId).setFrequency(frequency).setInterval(interval).setHomeAddress(addressInfo).setDoorPassWord(passWordInfo))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        loaddingStatusListener.dismissLoadding();
                        if (result != null) {
                            // As in the other calls, a succeeded reply with null data is reported
                            // through onError.
                            if (result.isRequestSucceed() && result.getData() != null) {
                                loaddingStatusListener.onComplete(result.getData());
                            } else {
                                loaddingStatusListener.onError(result.getMessage());
                            }
                        } else {
                            loaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }


                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Exposes the registry that the constructor and onCleared advance.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
