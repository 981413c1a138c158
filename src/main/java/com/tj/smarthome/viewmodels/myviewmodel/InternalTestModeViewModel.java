/*
 * Backs an internal test screen in two ways: it builds and sends custom mesh messages about a
 * total test-enable flag, and it loads and edits a per-order configuration record in a local
 * database. queryTotalEnableStatus reports progress through one reused LoadingStatusInfo pushed
 * into loadingStatusLiveData, and it delivers the reply payload through aimeshMessageLiveData.
 * queryOrderConfigInfo must complete before changeTotalTestStatus or changeRemoteOperateStatus
 * have any effect. Both of those only edit the cached orderConfigInfo that the query stores, then
 * write it back on a pooled thread.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.blankj.utilcode.util.ThreadUtils;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

/**
 * <p>内部测试模式</p>
 */
public class InternalTestModeViewModel extends BaseViewModel {

    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData=new SingleLiveEvent<>();
    /**
     * One instance is shared by every query, and each state change mutates it and re-emits the
     * same object, so an observer holding an earlier emission also sees later changes.
     */
    private LoadingStatusInfo loadingStatusInfo=new LoadingStatusInfo();
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData=new SingleLiveEvent<>();
    private DbOrderConfigDao orderConfigDao;
    /**
     * Null until queryOrderConfigInfo succeeds, and the two change methods do nothing while it is
     * null.
     */
    private DbOrderConfigInfo orderConfigInfo;

    @Inject
    public InternalTestModeViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository, ScannerRepository mScannerRepository) {
        super(nrfMeshRepository, netWorkRepository);
        // The DAO is taken once here and then used from background threads by the query and update
        // methods.
        orderConfigDao = nrfMeshRepository.getMeshManagerApi().getOrderConfigDao();
    }


    /**
     * Only builds the payload and returns it; nothing is sent here. The payload is the
     * customization prefix followed by "01" when enabled or "00" when not, so true yields the
     * prefix plus "01".
     */
    public String testTotalEnableStatus(boolean testTotalEnable) {
        StringBuilder customerMessage = new StringBuilder();
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x0C, 1, 0, 0);
        String customizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("0", aiMeshOpCode, "");
        customerMessage.append(customizationMessage);
        customerMessage.append(testTotalEnable?"01":"00");
        return customerMessage.toString();
    }

    public void queryTotalEnableStatus(int unicastAddress){
        StringBuilder customerMessage = new StringBuilder();
        // Uses the same opcode arguments as testTotalEnableStatus except the third, and no value
        // is appended, so the message carries only the prefix.
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x0C, 1, 1, 0);
        String customizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("0", aiMeshOpCode, "");
        customerMessage.append(customizationMessage);

        loadingStatusInfo.showLoading();
        // setValue sets the loading state at once before sending, while the reply callback below
        // uses postValue instead.
        loadingStatusLiveData.setValue(loadingStatusInfo);
        mNrfMeshRepository.sendBleMeshMessage(false,new SendMeshPduBean(unicastAddress,customerMessage.toString()).setOnMeshMessageListener(meshMessageAck -> {
            // Code 0 dismisses with 1002 and publishes the reply data, while any other code
            // dismisses with 1003 and publishes nothing, so aimeshMessageLiveData changes only on
            // success.
            if(meshMessageAck.getCode()==0){
                loadingStatusInfo.dismissLoading(1002);
                aimeshMessageLiveData.postValue(meshMessageAck.getData());
            }else {
                loadingStatusInfo.dismissLoading(1003);
            }
            loadingStatusLiveData.postValue(loadingStatusInfo);
        }));
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void queryOrderConfigInfo(OnLoaddingStatusListener<DbOrderConfigInfo> onLoaddingStatusListener){
        MeshNetwork mesnetwork = getMeshManagerApi().getMeshNetwork();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<DbOrderConfigInfo>() {
            @Override
            public DbOrderConfigInfo doInBackground() throws Throwable {
                // Looks up the record by the network's order id and mesh UUID. This local variable
                // shadows the field, which is assigned only in onSuccess.
                DbOrderConfigInfo orderConfigInfo=orderConfigDao.getOrderConfigInfo(mesnetwork.getOrderId(),mesnetwork.getMeshUUID());
                if(orderConfigInfo==null){
                    //插入默认数据
                    orderConfigInfo=new DbOrderConfigInfo();
                    orderConfigInfo.setOrderId(mesnetwork.getOrderId());
                    orderConfigInfo.setMeshUuid(mesnetwork.getMeshUUID());
                    orderConfigInfo.setUpdateTime(System.currentTimeMillis());
                    // The row id returned by insert is copied into appId, so the returned object
                    // carries the id assigned on insert.
                    long appId = orderConfigDao.insert(orderConfigInfo);
                    orderConfigInfo.appId = appId;
                }
                return orderConfigInfo;
            }

            @Override
            public void onSuccess(DbOrderConfigInfo orderConfigInfo) {
                InternalTestModeViewModel.this.orderConfigInfo=orderConfigInfo;
                onLoaddingStatusListener.onComplete(orderConfigInfo);
            }
        });
    }

    public void changeTotalTestStatus(boolean isSwitchKey){
        if(orderConfigInfo!=null){
            // Mutates the cached object at once and writes it on a pooled thread. Calls made
            // before queryOrderConfigInfo finishes are dropped.
            orderConfigInfo.setTestTotalSwitch(isSwitchKey?1:0);
            orderConfigInfo.setUpdateTime(System.currentTimeMillis());
            ThreadUtils.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    orderConfigDao.update(orderConfigInfo);
                }
            });
        }
    }

    public void changeRemoteOperateStatus(boolean isRemoteOperate){
        if(orderConfigInfo!=null){
            orderConfigInfo.setRemoteOperateSwitch(isRemoteOperate?1:0);
            orderConfigInfo.setUpdateTime(System.currentTimeMillis());
            ThreadUtils.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    orderConfigDao.update(orderConfigInfo);
                }
            });
        }
    }

    public SingleLiveEvent<MeshMessageDataBean> getAimeshMessageLiveData() {
        return aimeshMessageLiveData;
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }
}
