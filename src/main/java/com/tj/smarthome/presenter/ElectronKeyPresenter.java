package com.tj.smarthome.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.blankj.utilcode.util.ArrayUtils;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.ElectPackageBean;
import com.tj.smarthome.callback.BleConnectionListener;
import com.tj.smarthome.repository.BleMeshAdvertiserRepository;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.activity.ElectronKeyActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 电子钥匙业务处理类
 */

public class ElectronKeyPresenter {
    /**
     * Step of the current exchange. characteristicWrite and both notification parsers switch on
     * it; in write mode STOP also marks the wait for a package's A0 notification after its last
     * block has been written.
     */
    public  enum PageStatus{
        START_READ,//启动读配置
        START_WRITE,//启动写配置
        READ_PROGRESS,//读配置进行中
        WRITE_PROGRESS,//写配置进行中
        PREPARE_WRITE_CALLBACK,//预备写配置完成。
        WRITE_PREPARE_NOTIFY,//预备写配置通知
        PACKAGE_FINISH,//包接受完
        STOP,//停止
    }

    private BleConnectionListener mListener;
    private ElectronKeyActivity mActivity;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBleScanner;
    private BluetoothGatt mBluetoothGatt;
    private ScanSettings mScanSettings;
    private BluetoothDevice currentBleDevice;
    /**
     * Bound during service discovery to the characteristic matching WRITE_SERVICE_UUID. It is
     * cleared on connect and close, and readConfigData and writeConfigData test it to decide
     * whether to rediscover services.
     */
    private BluetoothGattCharacteristic writeCharacteristicInfo;

    private BleMeshAdvertiserRepository bleMeshAdvertiserRepository;
    private BluetoothDataRepository bluetoothDataRepository;
    /**
     * Four hex digits built from the constructor's source address by getHexMeshAddress.
     */
    private String provisionerAddress;


    /**
     * Reconnect attempts after a failed GATT status. connectionStateChange allows only one, and
     * connectElectronKey resets it.
     */
    private int retryCount=0;//蓝牙连接失败重试次数
    /**
     * Set on a successful CONNECTED or CONNECTING change and cleared on disconnect or close. It
     * gates discoverServices and retryWriteCharacteristic, and decides whether connectElectronKey
     * opens a new connection.
     */
    private boolean isConnected = false;

    private String WRITE_SERVICE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private String NOTIFY_SERVICE_UUID ="6E400003-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * mAsyncHandler runs connect, discovery and connection-state work on the background looper;
     * mMainHandler runs protocol parsing and listener calls on the main looper.
     */
    private Handler mAsyncHandler,mMainHandler;

    /**
     * Only one timer exists at a time: the scan-tip timer or the 5-second wait timer.
     */
    private Timer timer;
    private TimerTask timerTask;//计时任务

    private int scanCount=0;//扫描计时秒数
    /**
     * indexPackageMain points into packckageDataList, and indexPackageBlock points into the block
     * list of the package being sent.
     */
    private int indexPackageMain =0;//当前处理主包的索引值
    private int indexPackageBlock =0;//当前请求主包的第几个小包
    private List<ElectPackageBean> packckageDataList;//分解后的包列表
    private final int MTU_SIZE_MAX = 512;//设定最大的MTU值，从而减少数据包的个数
    private List<byte[]> currentPackageData;

    /**
     * A scan result reaches the activity only when its RSSI is above this bar, which the scan-tip
     * timer lowers over time.
     */
    private int defaultRssi=-38;
    /**
     * Strongest RSSI seen among results that missed defaultRssi. It only rises, and the scan-tip
     * timer derives the next defaultRssi from it.
     */
    private int deviceScanRssi=-55;

    private int retryReceivePackageCount = 0;//重试读取数据次数
    private int RETRY_COUNT_MAX = 3;//最大重试次数

    /**
     * Hex of the first eight bytes of a read package. Characters 8 to 11 give packageLenght, and
     * its first and last four characters are reused in the acknowledgement.
     */
    private String packageHead;//协议包头
    /**
     * Byte count, header and checksum included, that packageContentByte must reach before the
     * checksum is checked.
     */
    private int packageLenght = 0;//电子钥匙执行后返回的硬件包含的总长度
    private byte[] packageContentByte = new byte[0];//通知后的结果包含包头，校验码
    /**
     * Payloads of all verified packages of one read, in arrival order, without headers or checksum
     * bytes. It becomes a String when the final 11A0/A4 notification arrives.
     */
    private byte[] totalContentByte = new byte[0];//所有内容包

    private PageStatus mPageStatus;//执行状态

    /**
     * Consecutive checksum mismatches on write-mode A0 notifications. It is reset on a match, and
     * the third mismatch stops the write.
     */
    private int tryReSendPackageCount=0;//重试发送包数据

    /**
     * Chooses which parser handles notifications: parseWriteResponseNotify or
     * parseReadResponseNotify.
     */
    private boolean isWriteMode = false;//是否写入模式
    /**
     * Counted over the presenter's whole life, since only readConfigData and writeConfigData touch
     * it and both only increment it.
     */
    private int discoverServiceCount=0;//第一次连接后发现没有特征值返回

    /**
     * Reduces mySourceAddress to four hex digits and starts the background looper. It then takes
     * each GATT device the phone already has connected, connects it with an empty callback and
     * immediately disconnects and closes it. Scanning starts 2 seconds later on the main thread.
     */
    public ElectronKeyPresenter(ElectronKeyActivity activity, int mySourceAddress, BleConnectionListener listener) {
        mActivity = activity;
        mListener = listener;
        provisionerAddress = getHexMeshAddress(mySourceAddress);

        bleMeshAdvertiserRepository = new BleMeshAdvertiserRepository();
        bluetoothDataRepository = new BluetoothDataRepository();

        HandlerThread handlerThread = new HandlerThread("BleConnection");
        handlerThread.start();
        mAsyncHandler = new Handler(handlerThread.getLooper());
        mMainHandler = new Handler(activity.getMainLooper());

        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        initScanSettings();
        //先断开手机已连接的蓝牙设备
        List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if(connectedDevices!=null && connectedDevices.size()!=0){
            for(int i=0;i<connectedDevices.size();i++){
                BluetoothDevice bluetoothDevice = connectedDevices.get(i);
                BluetoothGatt bluetoothGatt = bluetoothDevice.connectGatt(activity, false, new BluetoothGattCallback() {
                });
                if(bluetoothGatt!=null){
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                }
            }
        }
        mMainHandler.postDelayed(() -> {
            startScanDevice();
        }, 2000);

    }

    /**
     * 蓝牙扫描适配器
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        // A null result is ignored. A result stronger than defaultRssi that carries a scan record
        // goes to the activity; a weaker one only raises deviceScanRssi when it beats it. Example
        // with the start values -38 and -55: a key at -60 is ignored and leaves deviceScanRssi at
        // -55. After 15 seconds the timer sets defaultRssi to -55-8-5 = -68, so the same key at
        // -60 then reaches the activity.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (null == result) {
                return;
            }
            if(result.getRssi() > defaultRssi && null != result.getScanRecord()){
                mActivity.handlerScanResult(result);
            }else if(result.getRssi() > deviceScanRssi){
                deviceScanRssi = result.getRssi();
            }
        }
    };

    /**
     * Scans with no filters, so every advertiser reaches mScanCallback. It also starts the
     * once-per-second timer that relaxes the RSSI bar; stopScanner ends both.
     */
    public void startScanDevice() {
        mBleScanner.startScan(null, mScanSettings, mScanCallback);

        startScannerTipTimer();
    }

    /**
     * 读取配置
     */
    public void readConfigData() {
         // With no write characteristic bound, the first three calls request discovery again but
         // still report failure after 1 second, so the user has to retry. From the fourth call on,
         // the device is reported as unsupported.
         if(writeCharacteristicInfo == null){
             discoverServiceCount++;
             if(discoverServiceCount<=3){
                 discoverServices();//没有服务,尝试重新发现服务
                 mMainHandler.postDelayed(()->{
                     mActivity.updataUiStatus(ElectronKeyActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                     ToastUtils.show("导入失败，请重试");
                 },1000);
             }else {
                 mActivity.updataUiStatus(ElectronKeyActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                 ToastUtils.show("该设备不支持导入数据");
             }
             return;
         }
        // Read mode clears the retry counter and the collected payload, then sends the read
        // command built with argument 0. If no notification cancels the wait within 5 seconds,
        // retryWriteCharacteristic resends it.
        isWriteMode = false;//数据读取模式
        retryReceivePackageCount = 0;//重试读取数据次数
        totalContentByte = new byte[0];
        mPageStatus = PageStatus.START_READ;
        String electronicKeyReadData = bleMeshAdvertiserRepository.getElectronicKeyReadData(0);
        byte[] bytes = bluetoothDataRepository.toByteArray(electronicKeyReadData);
        writeCharacteristicInfo.setValue(bytes);
        mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
        startWaitResultTimer();
    }

    /**
     * 写配置
     * @param json
     */
    public void writeConfigData(String json){
        // Follows the same rediscovery rule as readConfigData and shares discoverServiceCount with
        // it.
        if(writeCharacteristicInfo ==null){
            discoverServiceCount++;
            if(discoverServiceCount<=3){
                discoverServices();//没有服务,尝试重新发现服务
                mMainHandler.postDelayed(()->{
                    mActivity.updataUiStatus(ElectronKeyActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                    ToastUtils.show("导出失败，请重试");
                },1000);
            }else {
                mActivity.updataUiStatus(ElectronKeyActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                ToastUtils.show("该设备不支持导出数据");
            }
            return;
        }
        isWriteMode = true;//数据写配置模式
        //将json数据先拆解成包数组,每次发送一个完整的包后，再等待通知后再发第二个包
        List<ElectPackageBean> electronicKeyTransferOfData = bleMeshAdvertiserRepository.getElectronicKeyTransferOfData(json, 492);
        packckageDataList = electronicKeyTransferOfData;
        if(packckageDataList==null || packckageDataList.size()==0){
            mActivity.updataUiStatus(ElectronKeyActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
            ToastUtils.show("配置文件异常，写入失败");
            return;
        }
        indexPackageMain = 0;//主包索引重置为0
        retryReceivePackageCount = 0;
        // START_WRITE needs two events before data flows, in either order: the trigger's write
        // acknowledgement (characteristicWrite moves to PREPARE_WRITE_CALLBACK) and the key's
        // 1190/A2 notification (moves to WRITE_PREPARE_NOTIFY). Whichever arrives second calls
        // startWriteConfigData.
        mPageStatus = PageStatus.START_WRITE;
        //进入数据发送的触发指令
        String electronicKeysWriteDataTrigger = bleMeshAdvertiserRepository.getElectronicKeysWriteDataTrigger(0);
        byte[] bytes = bluetoothDataRepository.toByteArray(electronicKeysWriteDataTrigger);
        if(writeCharacteristicInfo!=null){
            writeCharacteristicInfo.setValue(bytes);
            mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
            startWaitResultTimer();
        }

    }

    /**
     * When not connected, closes any earlier client, drops the bound characteristic and connects
     * with LE transport and autoConnect false. mBluetoothGatt is assigned on the background
     * thread, so it is not yet set when this returns. When already connected, this only reports
     * success, though device still becomes the target for later reconnects.
     */
    public void connectElectronKey(BluetoothDevice device) {
        currentBleDevice = device;
        if (!isConnected) {
            retryCount=0;
            if (null != mBluetoothGatt) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
            }
            writeCharacteristicInfo = null;
            mAsyncHandler.post(() -> mBluetoothGatt = device.connectGatt(mActivity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE));
        } else {
            mListener.onConnectionSuccess();
        }
    }

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Each callback re-posts its work, so connection handling runs in order on mAsyncHandler
        // and protocol handling in order on mMainHandler.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // An MTU of 512 is requested on every state change, disconnects included, before the
            // state is handled.
            gatt.requestMtu(MTU_SIZE_MAX);
            mAsyncHandler.post(()-> connectionStateChange(status,newState)) ;
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            mMainHandler.post(()-> servicesDiscovered(status)) ;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            mMainHandler.post(()-> characteristicWrite(status,characteristic)) ;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The characteristic's value is read inside the posted task, so it is whatever the
            // characteristic holds when the task runs.
            mMainHandler.post(()-> {
                if(isWriteMode){
                    parseWriteResponseNotify(characteristic);
                }else {
                    parseReadResponseNotify(characteristic);//接收配置数据
                }
            }) ;
        }

    };



    private void connectionStateChange(int status, int newState) {
        // A GATT_SUCCESS status is handled by newState. Any other status triggers one reconnect if
        // the link was never up; otherwise it ends the session.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                case BluetoothProfile.STATE_CONNECTING:
                    isConnected = true;
                    // Discovery starts 1200 ms after connecting, but the listener hears of success
                    // after 800 ms, before writeCharacteristicInfo is bound.
                    mAsyncHandler.postDelayed(() -> mBluetoothGatt.discoverServices(), 1200);
                    mMainHandler.postDelayed(()-> mListener.onConnectionSuccess(),800);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    isConnected = false;
                    mMainHandler.post(() -> mListener.disConnection());
                    break;
                default:
                    break;
            }
        } else if (retryCount<1 && !isConnected) {
            tryReConnection();
        } else {
            // isConnected is copied before closeConnection clears it, so the posted task still
            // knows whether to report a dropped link or a failed connect.
            boolean wasConnected = isConnected;
            mMainHandler.post(() ->
            {
                if (wasConnected) {
                    mListener.disConnection();
                } else {
                    mListener.onConnectionFail();
                }
            });
            closeConnection();
        }
    }

    /**
     * Runs only while connected; the result comes back through onServicesDiscovered and
     * servicesDiscovered.
     */
    private void discoverServices() {
        if (isConnected) {
            mAsyncHandler.post(() -> mBluetoothGatt.discoverServices());
        }
    }

    private void servicesDiscovered(int status) {
        // A non-success status or an empty service list leaves writeCharacteristicInfo null, which
        // readConfigData and writeConfigData then detect. Every characteristic of every service is
        // compared with both UUIDs, ignoring case.
        if(status == BluetoothGatt.GATT_SUCCESS){
            List<BluetoothGattService> services = mBluetoothGatt.getServices();
            if(services==null || services.size()==0){
                return;
            }

            for(int i=0;i<services.size();i++){
                BluetoothGattService bluetoothGattService = services.get(i);
                List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                for(BluetoothGattCharacteristic charactUuid : characteristics){
                    String uuid = charactUuid.getUuid().toString();
                    Log.e("AAAAAA","charactUuid:"+uuid);
                    //绑定读写数据特征
                    if(uuid.equalsIgnoreCase(WRITE_SERVICE_UUID)){
                        // Binding sends the status trigger at once. Before the first read or write
                        // mPageStatus is null, so characteristicWrite ignores that
                        // acknowledgement.
                        writeCharacteristicInfo = charactUuid;
                        //写入状态触发
                        String electronicKeysStatusTrigger = bleMeshAdvertiserRepository.getElectronicKeysStatusTrigger();
                        byte[] bytes = bluetoothDataRepository.toByteArray(electronicKeysStatusTrigger);
                        writeCharacteristicInfo.setValue(bytes);
                        mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                    }
                    //绑定通知特征
                    if(uuid.equalsIgnoreCase(NOTIFY_SERVICE_UUID)){
                        // Turns on local delivery of changes on the notify characteristic to
                        // onCharacteristicChanged.
                        mBluetoothGatt.setCharacteristicNotification(charactUuid,true);
                    }
                }
            }

        }
    }

    private void characteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        // Failed writes are ignored here. In WRITE_PROGRESS each acknowledgement sends the next
        // block, so blocks go out strictly one at a time.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(characteristic!=null){
                Log.e("AAAAAA","写入特征:"+bluetoothDataRepository.bytesToHex(characteristic.getValue(),false));
            }

            if(mPageStatus == null){
                return;
            }

            switch (mPageStatus){
                case START_WRITE:
                    mPageStatus = PageStatus.PREPARE_WRITE_CALLBACK;
                    break;
                case WRITE_PREPARE_NOTIFY://准备写入通知回调
                    startWriteConfigData();
                    break;
                case WRITE_PROGRESS://写入进行中
                    sendNextBlockData();
                    break;

            }
        }
    }

    private void parseReadResponseNotify(BluetoothGattCharacteristic characteristic){
        // Handles three cases in order. During READ_PROGRESS the value is appended to the package.
        // In START_READ, a value that checkIsBlockData accepts starts a new package. Anything else
        // goes to parseMutualData.
        if(characteristic!=null){
            byte[] value = characteristic.getValue();
            String hex = bluetoothDataRepository.bytesToHexString(value);
            Log.e("AAAAAA","接收通知特征："+ hex);

            if(mPageStatus == PageStatus.READ_PROGRESS){
                packageContentByte = ArrayUtils.add(packageContentByte, value);
                handlerLastPackageData(value);
                return;
            }

            if(mPageStatus == PageStatus.START_READ && checkIsBlockData(hex)){
                retryReceivePackageCount = 0;
                mPageStatus = PageStatus.READ_PROGRESS;
                packageContentByte = new byte[0];
                //前八位包头
                byte[] dataHeader = ArrayUtils.subArray(value, 0, 8);
                packageHead = bluetoothDataRepository.bytesToHexString(dataHeader);//包头
                Log.e("AAAAAA","packageHead："+packageHead);
                // Characters 8 to 11 of the header hex are read as one hex number; for example,
                // 0104 gives a packageLenght of 260.
                String packageLenghtStr = packageHead.substring(8,12);
                packageLenght = Integer.parseInt(packageLenghtStr,16);//包总长
                Log.e("AAAAAA","packageLenght："+packageLenght);
                packageContentByte = ArrayUtils.add(packageContentByte, value);
                // A package that fits in one notification is checked at once; longer ones complete
                // through the READ_PROGRESS branch.
                if(value.length>=packageLenght){
                    handlerLastPackageData(value);
                }
                return;
            }

            parseMutualData(hex);

        }
    }

    private void handlerLastPackageData(byte[] value){
        // Waits until the collected bytes reach packageLenght. It then removes the final byte and
        // compares the last byte of the latest notification with sumCheck of the rest.
        if(packageContentByte.length < packageLenght){
            return;
        }
        packageContentByte = ArrayUtils.remove(packageContentByte,packageContentByte.length-1);//去掉末尾的校验字节
        byte lastByte = value[value.length-1];//一条数据的最后一条，数据校验
        int sum = bluetoothDataRepository.sumCheck(packageContentByte);
        // sumCheck returns an int, while lastByte is a signed byte, so values above 127 are cut to
        // their low byte and read as signed. Example: 451 (0x1C3) becomes 0xC3, which as a byte is
        // -61, equal to a trailing 0xC3 read into lastByte.
        if(sum > 127){//补码校验
            sum = (byte)(sum&0xFF);
        }
        if(lastByte==sum){//通知校验成功
            mPageStatus = PageStatus.PACKAGE_FINISH;
            // Drops the 8 header bytes, so only payload is appended to totalContentByte.
            packageContentByte = ArrayUtils.subArray(packageContentByte, 8, packageContentByte.length);//第9位
            totalContentByte = ArrayUtils.add(totalContentByte,packageContentByte);

            //读取结束，发送结束通知
            mMainHandler.postDelayed(()->{
                        // After 500 ms the state returns to START_READ so the next package header
                        // is accepted. It then writes an acknowledgement: the first and last four
                        // header hex characters around B0A00000, followed by sumCheck of those
                        // bytes formatted by HexUtils.toHex(2, ...).
                        mPageStatus = PageStatus.START_READ;
                        String head = packageHead.substring(0,4);
                        String end = packageHead.substring(packageHead.length()-4);

                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(head).append("B0A00000").append(end);//发送包头去除包Len
                        byte[] bytes = bluetoothDataRepository.toByteArray(stringBuffer.toString());
                        int sum0 = bluetoothDataRepository.sumCheck(bytes);
                        stringBuffer.append(HexUtils.toHex(2,sum0));
                        bytes = bluetoothDataRepository.toByteArray(stringBuffer.toString());
                        if(writeCharacteristicInfo!=null){
                            writeCharacteristicInfo.setValue(bytes);
                            mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                            startWaitResultTimer();
                        }
                    },500

            );
        }else{//校验失败，重新发送
            Log.e("AAAAAA",(int)lastByte +":"+sum);
            Log.e("AAAAAA","校验错误-重试发送");
            // A mismatch discards the whole package. One second later retryWriteCharacteristic
            // resends the characteristic's current value, which counts toward RETRY_COUNT_MAX.
            mPageStatus = PageStatus.START_READ;
            packageContentByte = new byte[0];
            mMainHandler.postDelayed(()->retryWriteCharacteristic(),1000);
        }
    }

    //解析通知数据
    private void parseWriteResponseNotify(BluetoothGattCharacteristic characteristic){
        if(characteristic == null){
            return;
        }
        String hex = bluetoothDataRepository.bytesToHexString(characteristic.getValue());
        Log.e("AAAAAA","接收通知特征："+ hex);

        // Fewer than 8 hex characters cannot hold both the code in characters 2-5 and the status
        // in 6-7, so such a notification is dropped.
        if(hex.length()<8){
            return;
        }

        String code = hex.substring(2, 6);//指令标识码
        String status = hex.substring(6, 8);//状态

        if(code.equalsIgnoreCase("1190")){//分包返回通知

            if(status.equalsIgnoreCase("A2")){//准备开始写入
                // A2 depends on the state. In START_WRITE it records that the notification came
                // first. In PREPARE_WRITE_CALLBACK the trigger was already acknowledged, so data
                // starts. In STOP it ends the write successfully. Other states ignore it.
                switch (mPageStatus){
                    case START_WRITE://启动读写后
                        mPageStatus = PageStatus.WRITE_PREPARE_NOTIFY;
                        break;
                    case PREPARE_WRITE_CALLBACK://准备写入回调结束后
                        startWriteConfigData();
                        break;
                    case STOP://数据写入完成
                        cancelTimerTask();
                        mPageStatus = PageStatus.STOP;
                        mActivity.writeConfigSuccess();
                        break;
                }
            }else if(status.equalsIgnoreCase("A0")){ //分包通知

                // The checksum is taken over the notification with its last byte set to 0, then
                // compared with that byte using the same signed-byte rule as
                // handlerLastPackageData.
                byte[] value = characteristic.getValue();
                byte lastByte = value[value.length-1];
                value[value.length-1] = 0;
                int sum = bluetoothDataRepository.sumCheck(value);
                if(sum >127){//补码处理
                    sum = (byte)(sum&0xFF);
                }
                if(lastByte == sum){
                    // A match marks the current package sent and moves the index on. A mismatch
                    // keeps the index, so the same package is sent again.
                    tryReSendPackageCount = 0;
                    if(indexPackageMain < packckageDataList.size()){
                        packckageDataList.get(indexPackageMain).setStatus(1);
                    }
                    indexPackageMain++;
                }else {
                    Log.e("AAAAAA","校验失败，重新发送->"+(int)lastByte +":"+sum);

                    tryReSendPackageCount++;
                    if(tryReSendPackageCount>=3){
                        cancelTimerTask();
                        mPageStatus = PageStatus.STOP;//停止
                        mActivity.synchronizedFail();
                        return;
                    }
                }

                // Remaining packages are sent after 500 ms on the background handler. After the
                // last one, the final trigger (argument 1) is written in STOP, and the key's A2
                // reply completes the write.
                if(indexPackageMain<packckageDataList.size()){
                    mAsyncHandler.postDelayed(() ->startWriteConfigData(),500);
                }else {//包数据所有传输完毕
                    mPageStatus = PageStatus.STOP;
                    //表示包发送完毕
                    if(writeCharacteristicInfo!=null){
                        String electronicKeysWriteDataTrigger = bleMeshAdvertiserRepository.getElectronicKeysWriteDataTrigger(1);
                        byte[] bytes = bluetoothDataRepository.toByteArray(electronicKeysWriteDataTrigger);
                        writeCharacteristicInfo.setValue(bytes);
                        mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                        startWaitResultTimer();
                    }
                }
            }
        }else if(code.equalsIgnoreCase("11A0")){
            // For 11A0 the status is four characters, and only A301 sets the activity's JSON
            // status to true.
            String status1 = hex.substring(6, 10);
            if(status1.equalsIgnoreCase("A301")){//开锁记录JSON内容开始
                mMainHandler.post(()-> mActivity.setReadJSONStatus(true));
            }else {
                mMainHandler.post(()-> mActivity.setReadJSONStatus(false));
            }
        }else{
            ToastUtils.show("返回结果无效");
        }
    }

    private void parseMutualData(String hex){
        // Every call first sets STOP and cancels the wait timer; of the branches below, only the
        // retry path starts a new timer.
        mPageStatus = PageStatus.STOP;
        cancelTimerTask();
        String code = hex.substring(2, 6);//指令标识码
        String status = hex.substring(6, 8);//状态
        String status1 = hex.substring(6, 10);
        if(status1.equalsIgnoreCase("A101") && totalContentByte!=null){//开锁记录确认无效数据，然后请求JSON信息
            //无效，发送回复
            String s = hex.substring(0, 4);
            String s1 = hex.substring(5);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(s).append("9").append(s1);

            byte[] bytes = bluetoothDataRepository.toByteArray(stringBuffer.toString());
            int sum0 = bluetoothDataRepository.sumCheck(bytes);
            stringBuffer.append(HexUtils.toHex(2,sum0));
            if(writeCharacteristicInfo != null){
                byte[] valueBytes = bluetoothDataRepository.toByteArray(stringBuffer.toString());
                writeCharacteristicInfo.setValue(valueBytes);
                mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);

                mMainHandler.postDelayed(() ->{
                    //请求传出的JSON数据内容
                    String electronicKeysAddressTrigger = bleMeshAdvertiserRepository.getElectronicKeysAddressTrigger(true, "");
                    byte[] btlData = bluetoothDataRepository.toByteArray(electronicKeysAddressTrigger);
                    writeCharacteristicInfo.setValue(btlData);
                    mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                },1000);
            }
            return;
        }

        // A300 and A301 only update the activity's JSON status.
        if (status1.equalsIgnoreCase("A300") || status1.equalsIgnoreCase("A301")) {//无开锁记录   |  有数据：JSON信息开始
            if(status1.equalsIgnoreCase("A301")){
                mMainHandler.post(()-> mActivity.setReadJSONStatus(true));
            }else{
                mMainHandler.post(()-> mActivity.setReadJSONStatus(false));
            }
            return;
        }

        // 11A0 with A4 ends the read: the collected payload becomes a String in the platform
        // default charset and goes to the activity. Any other notification schedules a resend 1
        // second later.
        if(code.equalsIgnoreCase("11A0") && status.equalsIgnoreCase("A4")){
            cancelTimerTask();
            String address = hex.substring(8,12);//黑盒子地址
            Log.e("AAAAAA","address:"+address);

            String content = new String(totalContentByte);
            mActivity.readConfigSuccess(content);
        }else {
            Log.e("AAAAAA","解析重试发送");
            mMainHandler.postDelayed(()->retryWriteCharacteristic(),1000);
        }
    }

    private boolean checkIsBlockData(String hex) {
        // Hex shorter than 12 or at least 30 characters counts as package data with no further
        // check. In between, 1180/A0 and the statuses A100, A101, A300 and A301 are control
        // messages, and everything else is data.
        if(hex.length()<12 || hex.length()>=30){
            return true;
        }
        String code = hex.substring(2, 6);
        String status = hex.substring(6, 8);
        if(code.equalsIgnoreCase("1180") && status.equalsIgnoreCase("A0")){//确认通知
            return false;
        }

        String status1 = hex.substring(6, 10);
        if(status1.equalsIgnoreCase("A101") || status1.equalsIgnoreCase("A100") || status1.equalsIgnoreCase("A301") || status1.equalsIgnoreCase("A300")){//无开锁记录
            return false;
        }
        return true;
    }

    /**
     * 发送实际数据
     */
    private void startWriteConfigData(){
        // WRITE_PROGRESS is set first, so the first block's acknowledgement reaches
        // sendNextBlockData. If no unsent package with blocks is left, nothing is written.
        mPageStatus = PageStatus.WRITE_PROGRESS;
        //开始发送具体数据--第一条数据索引为0
        currentPackageData = getNextPackData();
        if(currentPackageData==null || currentPackageData.size()==0){
            return;
        }

        //发送第一个小包
        indexPackageBlock = 0;
        //写入特征
        sendNextBlockData();
    }

    /**
     * 发送下一个小包
     */
    private void sendNextBlockData(){
        // Called once for block 0, then once per write acknowledgement. The call after the last
        // block switches to STOP and starts the 5-second wait for A0. Example: a package of 3
        // blocks takes 4 calls, and the fourth only starts the timer.
        if(currentPackageData==null || currentPackageData.size()==0){
            return;
        }
        if(indexPackageBlock<currentPackageData.size()){
            if(writeCharacteristicInfo!=null){
                byte[] bytes = currentPackageData.get(indexPackageBlock);
                writeCharacteristicInfo.setValue(bytes);
                mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                indexPackageBlock++;
            }
        }else {//当前主包发送完毕
            indexPackageBlock = 0;

            mPageStatus = PageStatus.STOP;
            startWaitResultTimer();//等待结果返回
        }
    }

    /**
     * 从当前索引起查找下一条未发送的主包
     * @return
     */
    private List<byte[]> getNextPackData(){
        // Returns the blocks of the package at indexPackageMain if it is unsent and non-empty;
        // otherwise the first such package after it, without moving indexPackageMain. Returns null
        // when the index is past the end or none is left.
        if(indexPackageMain < packckageDataList.size()){
            ElectPackageBean electPackageBean = packckageDataList.get(indexPackageMain);
            if(electPackageBean.getStatus()==0 && electPackageBean.getPackageDataList()!=null && electPackageBean.getPackageDataList().size()!=0){
                return electPackageBean.getPackageDataList();
            }else{
                for(int i=indexPackageMain;i<packckageDataList.size();i++){
                    ElectPackageBean packageBean = packckageDataList.get(i);
                    if(packageBean.getStatus()==0 && packageBean.getPackageDataList()!=null && packageBean.getPackageDataList().size()!=0){
                        return packageBean.getPackageDataList();
                    }
                }
                return null;
            }
        }
        return null;
    }


    private String getHexMeshAddress(int mySourceAddress) {
        //处理自己的原地址
        String sourceAddress = Integer.toHexString(mySourceAddress);
        StringBuffer myAddressBuffer = new StringBuffer();
        int length = sourceAddress.length();

        switch (length) {
            case 0:
                myAddressBuffer.append("0001");
                break;
            case 1:
                myAddressBuffer.append("000").append(sourceAddress);
                break;
            case 2:
                myAddressBuffer.append("00").append(sourceAddress);
                break;
            case 3:
                myAddressBuffer.append("0").append(sourceAddress);
                break;
            case 4:
                myAddressBuffer.append(sourceAddress);
                break;
            default:
                myAddressBuffer.append(sourceAddress.substring(0, 4));
                break;
        }
        return myAddressBuffer.toString();
    }

    private void initScanSettings() {
        // Low-power scanning that reports every matching advertisement with aggressive matching. A
        // report delay of 0, which delivers results one by one, is set only when offloaded
        // batching is supported.
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);

        if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0L);
        }
        mScanSettings = builder.build();
    }

    /**
     * 主动断开
     */
    public void disConnection() {
        // Only requests a disconnect. The client stays open, and the state callback tells the
        // listener.
        if (isConnected) {
            isConnected = false;
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Closes any GATT client, connected or not. It unbinds the write characteristic so that the
     * next read or write rediscovers services.
     */
    public void closeConnection() {
        isConnected = false;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        writeCharacteristicInfo = null;
    }

    private void tryReConnection(){
        // Closes the failed client and reconnects to currentBleDevice after 500 ms on the
        // background thread. retryCount then equals 1, so connectionStateChange does not call this
        // again.
        retryCount++;
        closeConnection();
        mAsyncHandler.postDelayed(()-> mBluetoothGatt=currentBleDevice.connectGatt(mActivity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE),500);
    }

    private void retryWriteCharacteristic(){
        // Fails the sync when the link is down, retries are used up or no characteristic is bound.
        // Otherwise it rewrites whatever value was last set on the characteristic and restarts the
        // 5-second timer. With RETRY_COUNT_MAX at 3, three resends happen and the fourth call
        // fails.
        if(!isConnected || retryReceivePackageCount>=RETRY_COUNT_MAX || writeCharacteristicInfo==null){
            cancelTimerTask();
            mPageStatus = PageStatus.STOP;
            mActivity.synchronizedFail();
        }else {
            retryReceivePackageCount++;
            if(writeCharacteristicInfo!=null){
               mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
               startWaitResultTimer();
            }

        }
    }

    private void startScannerTipTimer() {
        // Ticks once per second starting after 1 second. Every 15th tick sets defaultRssi to
        // deviceScanRssi minus 8, and on every such tick except tick 30 takes off 5 more; tick 30
        // shows the move-closer hint instead. With deviceScanRssi at -55, tick 15 gives -68, tick
        // 30 gives -63 with the hint, and tick 45 gives -68.
        cancelTimerTask();
        scanCount=0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                scanCount++;
                if(scanCount%15==0){
                    defaultRssi=deviceScanRssi-8;
                    if(scanCount==30){
                        ToastUtils.show("请将电子钥匙靠近扫描设备");
                    }else {
                        defaultRssi-=5;
                    }
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private void startWaitResultTimer() {
        // One-shot timeout: unless it is cancelled within 5 seconds, retryWriteCharacteristic runs
        // on the main handler. It replaces any timer in the shared fields, the scan-tip timer
        // included.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mMainHandler.post(()->{
                    retryWriteCharacteristic();
                });
            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * Cancelling the shared timer here also drops any pending wait timer.
     */
    public void stopScanner() {
        if (mBleScanner != null)
            mBleScanner.stopScan(mScanCallback);
        cancelTimerTask();
    }

    private void cancelTimerTask() {
        // Runs immediately on the UI thread, or later through a posted task when called from
        // another thread.
        mActivity.runOnUiThread(() -> {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        });
    }

    private void removeHandlerMessages() {
        // Drops pending work on both handlers, quits the background looper, and leaves both
        // handler fields null.
        if(mAsyncHandler!=null){
            mAsyncHandler.removeCallbacksAndMessages(null);
            mAsyncHandler.getLooper().quit();
            mAsyncHandler=null;
        }
        if(mMainHandler!=null){
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler=null;
        }
    }

    public void onDestroy() {
        // Stops scanning and timers, then removes pending handler work and the background looper,
        // then closes the GATT client.
        stopScanner();
        removeHandlerMessages();
        closeConnection();
        cancelTimerTask();
    }

}
