/*
 * Gives mesh screens a shared base ViewModel that forwards connection, node, element and model
 * selection, network and message state to an NrfMeshRepository, and can send unacknowledged vendor
 * messages to a node. The class is its own LifecycleOwner: it is moved to resumed in the
 * constructor and destroyed in onCleared, so observers bound to it live as long as the ViewModel
 * does. Subclasses use the protected repository fields directly. The current selected node drives
 * isModelExists, and the proxy connection state gates createUnicastMeshPdu.
 */
package com.tj.smarthome.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ThreadUtils;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;

import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshMessage;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageUnacked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public abstract class BaseViewModel extends ViewModel implements LifecycleOwner {
    /**
     * Created with this ViewModel as owner, so anything observing LiveData with this ViewModel as
     * the owner follows this registry's state instead of a screen's.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    protected NrfMeshRepository mNrfMeshRepository;
    protected NetWorkRepository mNetWorkRepository;

    public BaseViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        // Moving straight to RESUMED makes observers registered against this owner active at once.
        // ON_CREATE is sent first so the registry passes through CREATED on the way.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        mNrfMeshRepository = nRfMeshRepository;
        mNetWorkRepository = netWorkRepository;
    }

    @Override
    protected void onCleared() {
        // Sent before super.onCleared so LiveData observers tied to this owner are removed when
        // the ViewModel is cleared. Without it they would keep receiving updates and keep this
        // object reachable.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onCleared();
    }

    public final BleMeshManager getBleMeshManager() {
        return mNrfMeshRepository.getBleMeshManager();
    }

    /**
     * Connect to the selected bluetooth device
     *
     * @param context         Context
     * @param device Bluetooth device
     */
    public final void connect(@NonNull final Context context, @NonNull final ExtendedBluetoothDevice device) {
        // The connection request is built and enqueued on a pooled background thread, so the
        // caller returns before connecting starts and this method reports nothing about the
        // outcome.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                mNrfMeshRepository.connect(context, device).enqueue();
            }
        });
    }


    /**
     * Disconnect from the bluetooth device
     *
     * @param userAction user action
     */
    public final void disconnect(boolean userAction) {
        mNrfMeshRepository.disconnect(userAction);
    }

    public final LiveData<Integer> getConnectedProxyAddress() {
        return mNrfMeshRepository.getConnectedProxyAddress();
    }


    public final LiveData<Void> isDeviceReady() {
        return mNrfMeshRepository.isDeviceReady();
    }


    public final LiveData<String> getConnectionState() {
        return mNrfMeshRepository.getConnectionState();
    }


    public final LiveData<Boolean> isConnectedToProxy() {
        return mNrfMeshRepository.isConnectedToProxy();
    }


    public final MeshManagerApi getMeshManagerApi() {
        return mNrfMeshRepository.getMeshManagerApi();
    }

    public final MeshNetworkLiveData getNetworkLiveData() {
        return mNrfMeshRepository.getMeshNetworkLiveData();
    }
    /**
     * Unlike most accessors here, this one is typed as MutableLiveData, so callers are able to
     * post new values into the node list the repository hands out.
     */
    public MutableLiveData<List<ProvisionedMeshNode>> getNodeListLiveData(){return mNrfMeshRepository.getDbNodeListLiveData();}
    public LiveData<ProvisionedMeshNode> getPhoneNodeLiveData(){return mNrfMeshRepository.getPhoneNodeLiveData();}

    /**
     * Returns the live data with the selected Mesh node.
     */
    public final LiveData<ProvisionedMeshNode> getSelectedMeshNode() {
        return mNrfMeshRepository.getSelectedMeshNode();
    }
    public final LiveData<ProvisionedMeshNode> getSelectOperateMeshNode() {
        return mNrfMeshRepository.getSelectOperateMeshNode();
    }

    public final void updateOperateMeshNode(ProvisionedMeshNode meshNode,boolean need){
        mNrfMeshRepository.updateMeshNode(meshNode,need);
    }
    public void updateNodeDataBase(ProvisionedMeshNode meshNode){mNrfMeshRepository.updateNodeDataBase(meshNode);}

    public final void setSelectOperateMeshNode(ProvisionedMeshNode meshNode) {
        mNrfMeshRepository.setSelectOperateMeshNode(meshNode);
    }

    public final void setSelectedMeshNode(ProvisionedMeshNode meshNode) {
        mNrfMeshRepository.setSelectedMeshNode(meshNode);
    }

    public final LiveData<Element> getSelectedElement() {
        return mNrfMeshRepository.getSelectedElement();
    }

    public final void setSelectedElement(Element element) {
        mNrfMeshRepository.setSelectedElement(element);
    }

    public final LiveData<MeshModel> getSelectedModel() {
        return mNrfMeshRepository.getSelectedModel();
    }

    public final void setSelectedModel(MeshModel meshModel) {
        mNrfMeshRepository.setSelectedModel(meshModel);
    }

    public final void resetMeshNetwork() {
        mNrfMeshRepository.resetMeshNetwork();
    }

    public final LiveData<MeshMessage> getMeshMessage() {
        return mNrfMeshRepository.getMeshMessageLiveData();
    }

    public final LiveData<TransactionStatus> getTransactionStatus() {
        return mNrfMeshRepository.getTransactionStatus();
    }

    /**
     * Reads the selected node's current value once. With no node selected it returns false rather
     * than failing, so it can be called before any selection is made.
     */
    public boolean isModelExists(int modelId) {
        ProvisionedMeshNode meshNode = getSelectedMeshNode().getValue();
        if (meshNode != null && meshNode.isExist(modelId)) return true;
        return false;
    }

    /**
     * Creates an unacknowledged vendor model PDU for the given address.
     * Returns false when not connected to a proxy or when the address is 0xff or lower.
     */
    public boolean createUnicastMeshPdu(int dst, String data) {
        // Boolean.TRUE.equals treats a proxy state that has not been set yet (null) the same as
        // disconnected.
        if (!Boolean.TRUE.equals(isConnectedToProxy().getValue())) return false;
        // Example: a dst of 0x0100 (256) goes on to build the message, while 0x00FF (255) or 0
        // falls through to return false and nothing is sent.
        if (dst > 0xff) {
            VendorModelMessageUnacked vendorModelMessageUnacked;
            // The data string is turned into the payload bytes, and the message is tied to
            // whichever app key is currently selected in the network.
            byte[] pdu = MeshParserUtils.toByteArray(data);
            final ApplicationKey appKey = getNetworkLiveData().getSelectedAppKey();
            //Creating a unacknowledged vendor model message to be sent to the node.
            vendorModelMessageUnacked = new VendorModelMessageUnacked(appKey, 0, 0, 0, pdu);
            // createMeshPdu hands the PDU to the mesh manager. Because the message is
            // unacknowledged, returning true means it was handed over, not that the node received
            // it.
            getMeshManagerApi().createMeshPdu(dst, vendorModelMessageUnacked);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns the registry set up in the constructor, so this ViewModel can be passed wherever
        // a LifecycleOwner is needed, such as LiveData.observe.
        return mLifecycle;
    }
}
