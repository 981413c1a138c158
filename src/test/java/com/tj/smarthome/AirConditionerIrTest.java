package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.Consumer;

/** The IR SDK's answers to the calls that air-conditioner matching makes, from the shipped IR database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirConditionerIrTest {

    private static final int AIR_CONDITIONER = 5;

    @Before
    public void initSdk() {
        KookongSDK.init(RuntimeEnvironment.getApplication(), "YOUR_SELDENO_APP_KEY", "");
    }

    @Test
    public void brandListOfAirConditioners() throws Exception {
        BrandList brands = await(result -> KookongSDK.getBrandListFromNet(AIR_CONDITIONER, result));
        assertFalse(brands.brandList.isEmpty());
        assertNotNull(brands.brandList.get(0).cname);
    }

    @Test
    public void remoteIdsOfABrand() throws Exception {
        BrandList brands = await(result -> KookongSDK.getBrandListFromNet(AIR_CONDITIONER, result));
        int brandId = brands.brandList.get(0).brandId;
        RemoteList remotes = await(result -> KookongSDK.getAllRemoteIds(AIR_CONDITIONER, brandId, 0, 0, result));
        assertFalse(remotes.rids.isEmpty());
        RemoteList none = await(result -> KookongSDK.getAllRemoteIds(AIR_CONDITIONER, -1, 0, 0, result));
        assertTrue(none.rids.isEmpty());
    }

    @Test
    public void irDataOfARemoteAndPatternsOfTwoStates() throws Exception {
        IrData data = firstRemoteData();
        assertFalse(data.keys.isEmpty());

        KKACManagerV2 manager = new KKACManagerV2();
        manager.initIRData(data.rid, data.exts, data.keys);
        manager.setACStateV2FromString(null);
        manager.changePowerState(0);
        assertTrue(manager.changeACTargetModel(0));
        assertTrue(manager.setTargetTemp(26));
        int[] at26 = manager.getACIRPatternIntArray();
        assertTrue(manager.setTargetTemp(24));
        int[] at24 = manager.getACIRPatternIntArray();
        assertTrue(at26.length > 0);
        assertFalse(Arrays.equals(at26, at24));
    }

    private IrData firstRemoteData() throws Exception {
        BrandList brands = await(result -> KookongSDK.getBrandListFromNet(AIR_CONDITIONER, result));
        RemoteList remotes = await(result ->
                KookongSDK.getAllRemoteIds(AIR_CONDITIONER, brands.brandList.get(0).brandId, 0, 0, result));
        IrDataList list = await(result -> KookongSDK.getIRDataById(remotes.rids.get(0) + "", AIR_CONDITIONER, result));
        assertEquals(remotes.rids.get(0).intValue(), list.getIrDataList().get(0).rid);
        return list.getIrDataList().get(0);
    }

    /** Runs an SDK call and waits for its answer, which comes back on the main thread. */
    private static <T> T await(Consumer<IRequestResult<T>> call) throws Exception {
        Object[] answer = new Object[2];
        call.accept(new IRequestResult<T>() {
            @Override
            public void onSuccess(String message, T data) {
                answer[0] = data;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void onFail(Integer code, String message) {
                answer[1] = "failed " + code + " " + message;
            }
        });
        for (int i = 0; i < 500 && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, answer[1]);
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }
}
