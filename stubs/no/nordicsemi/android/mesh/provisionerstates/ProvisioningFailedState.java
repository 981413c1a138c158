/*
 * Replacement for the Nordic mesh library's ProvisioningFailedState
 * (no.nordicsemi.android.mesh.provisionerstates), not served here: the provisioning failure codes, those
 * a device sends in Provisioning Failed (Bluetooth Mesh Profile 5.4.1.10) and the app's own, and their
 * text.
 */
package no.nordicsemi.android.mesh.provisionerstates;

import android.content.Context;

public class ProvisioningFailedState extends ProvisioningState {

    public enum ProvisioningFailureCode {
        PROHIBITED(0x00),
        INVALID_PDU(0x01),
        INVALID_FORMAT(0x02),
        UNEXPECTED_PDU(0x03),
        CONFIRMATION_FAILED(0x04),
        OUT_OF_RESOURCES(0x05),
        DECRYPTION_FAILED(0x06),
        UNEXPECTED_ERROR(0x07),
        CANNOT_ASSIGN_ADDRESSES(0x08),
        /** App: the node did not answer in time after provisioning. */
        REASON_VALIDATION(0x10),
        /** App: the connection was lost. */
        REASON_BLUETOOTH_DISABLED(0x11),
        /** App: configuring the node went wrong. */
        REASON_REQUEST_FAILED(0x12),
        /** App: the device could not be connected. */
        REASON_TIMEOUT(0x13);

        private final int errorCode;

        ProvisioningFailureCode(final int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private ProvisioningFailedState() {
    }

    /**
     * The text shown for a failure code; an unknown code gives a generic text with the code.
     */
    public static String parseProvisioningFailure(final Context context, final int errorCode) {
        switch (errorCode) {
            case 0x00:
                return "禁止的操作";
            case 0x01:
                return "无效的配网数据";
            case 0x02:
                return "配网数据格式错误";
            case 0x03:
                return "意外的配网数据";
            case 0x04:
                return "确认失败";
            case 0x05:
                return "设备资源不足";
            case 0x06:
                return "解密失败";
            case 0x07:
                return "设备发生意外错误";
            case 0x08:
                return "无法分配地址";
            case 0x10:
                return "设备响应超时";
            case 0x11:
                return "蓝牙连接已断开";
            case 0x12:
                return "设备配置失败";
            case 0x13:
                return "设备连接超时";
            default:
                return "未知错误(" + errorCode + ")";
        }
    }
}
