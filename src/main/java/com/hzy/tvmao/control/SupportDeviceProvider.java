/*
 * Builds a fixed list of supported device types, each an id paired with a display name, and
 * returns it. A non-null result callback also receives the list through onSuccess, with an empty
 * message, before the method returns.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.sdk.bean.SupportDevice;

import java.util.ArrayList;
import java.util.List;

public class SupportDeviceProvider {

    public static List<SupportDevice> loadSupportDevices(IRequestResult<List<SupportDevice>> result) {
        List<SupportDevice> devices = new ArrayList<>();
        // Entries keep this order and are not sorted by id: ids 1 to 18 each appear once, starting
        // with 5, 1, 2.
        devices.add(new SupportDevice(5, "空调"));
        devices.add(new SupportDevice(1, "机顶盒"));
        devices.add(new SupportDevice(2, "电视"));
        devices.add(new SupportDevice(3, "盒子"));
        devices.add(new SupportDevice(6, "投影仪"));
        devices.add(new SupportDevice(8, "风扇"));
        devices.add(new SupportDevice(10, "灯泡"));
        devices.add(new SupportDevice(4, "DVD"));
        devices.add(new SupportDevice(7, "功放"));
        devices.add(new SupportDevice(9, "相机"));
        devices.add(new SupportDevice(12, "热水器"));
        devices.add(new SupportDevice(11, "空气净化器"));
        devices.add(new SupportDevice(14, "扫地机器人"));
        devices.add(new SupportDevice(13, "电暖器"));
        devices.add(new SupportDevice(15, "电动窗帘"));
        devices.add(new SupportDevice(16, "加湿器"));
        devices.add(new SupportDevice(17, "晾衣架"));
        devices.add(new SupportDevice(18, "足浴盆"));
        // A null callback is allowed; the list is then only returned.
        if (result != null) {
            result.onSuccess("", devices);
        }
        return devices;
    }
}
