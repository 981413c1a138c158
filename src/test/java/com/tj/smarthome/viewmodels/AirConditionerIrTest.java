/*
 * Checks that air-conditioner matching yields brands, remote ids and a usable IR state, by driving
 * the view models and the Kookong SDK directly. setUp initialises the SDK and builds a new
 * NrfMeshRepository before each test. Each view-model test starts a load, then waits on the
 * LiveData through await, which pumps the main looper with idle until a non-null value is posted.
 * The pattern test chains three SDK requests through result; their callbacks fill a one-slot array
 * that a polling loop watches, and the IR data fetched there is fed to a KKACManagerV2.
 */
package com.tj.smarthome.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.entity.AcMatchIrDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import no.nordicsemi.android.mesh.MeshManagerApi;

/**
 * Air-conditioner matching's data, through the view models of the brand list and the matching
 * screen, from the IR SDK's local database; the IR pattern of two states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirConditionerIrTest {

    private NrfMeshRepository repository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK must be initialised before any view model or SDK call in the tests below.
        KookongSDK.init(context, "YOUR_SELDENO_APP_KEY", "");
        repository = new NrfMeshRepository(new MeshManagerApi(context), new BleMeshManager(context));
    }

    @Test
    public void brandListRemoteIdsAndIrDataOfARemote() throws Exception {
        BrandSelectionViewModel brands = new BrandSelectionViewModel(repository, new NetWorkRepository());
        brands.initAcBrandList();
        // The list must hold at least one brand, because get(0) throws on an empty list.
        BrandList.Brand brand = await(brands.getBrandListLivedata()).brandList.get(0);
        assertNotNull(brand.cname);

        AcBrandMatchViewModel matching = new AcBrandMatchViewModel(repository, new NetWorkRepository());
        matching.initBrandAllRemoteList(brand.brandId);
        RemoteList remotes = await(matching.getAcRemoteListLiveData());
        assertFalse(remotes.rids.isEmpty());

        // The rid is turned into a String by concatenation, since switchNextIrData takes the
        // remote id as text.
        matching.switchNextIrData(remotes.rids.get(0) + "");
        AcMatchIrDataBean state = await(matching.getAcManagerStateLiveData());
        // The matching screen's starting state is expected to be the cooling mode at 26 degrees.
        assertEquals("制冷", state.getaCTargetModel());
        assertEquals(26, state.getTargetTemp());
    }

    @Test
    public void aBrandWithoutRemotesHasNone() throws Exception {
        AcBrandMatchViewModel matching = new AcBrandMatchViewModel(repository, new NetWorkRepository());
        // For a brand id of -1, the view model must post a RemoteList with an empty rids list
        // rather than nothing, or await fails on the null value.
        matching.initBrandAllRemoteList(-1);
        assertTrue(await(matching.getAcRemoteListLiveData()).rids.isEmpty());
    }

    @Test
    public void patternsOfTwoStatesDiffer() throws Exception {
        IrData[] answer = new IrData[1];
        // Each step starts the next one from its success callback: the first brand, then that
        // brand's first remote id, then that remote's first IR data. The same 5 is passed to every
        // call.
        KookongSDK.getBrandListFromNet(5, result(brands ->
                KookongSDK.getAllRemoteIds(5, brands.brandList.get(0).brandId, 0, 0, result(remotes ->
                        KookongSDK.getIRDataById(remotes.rids.get(0) + "", 5, result((IrDataList data) ->
                                answer[0] = data.getIrDataList().get(0)))))));
        // The loop gives up after 500 rounds of at least 10 ms each, roughly five seconds; if
        // nothing arrived, answer[0] is null at the next use.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            idle();
        }
        KKACManagerV2 manager = new KKACManagerV2();
        manager.initIRData(answer[0].rid, answer[0].exts, answer[0].keys);
        // The manager gets its state from a null string before the power and temperature are
        // changed.
        manager.setACStateV2FromString(null);
        manager.changePowerState(0);
        assertTrue(manager.setTargetTemp(26));
        // The pattern at 26 is kept so it can be compared with the pattern after the switch to 24;
        // setTargetTemp returns true when the value is accepted.
        int[] at26 = manager.getACIRPatternIntArray();
        assertTrue(manager.setTargetTemp(24));
        assertFalse(Arrays.equals(at26, manager.getACIRPatternIntArray()));
    }

    /**
     * A one-method callback, so that each step of the chain can be written as a lambda.
     */
    private interface Answer<T> {
        void on(T data);
    }

    private static <T> IRequestResult<T> result(Answer<T> answer) {
        return new IRequestResult<T>() {
            @Override
            public void onSuccess(String message, T data) {
                answer.on(data);
            }

            @Override
            public void onFail(Integer code, String message) {
                // A failed request becomes an AssertionError that carries the SDK's code and
                // message.
                throw new AssertionError(code + " " + message);
            }
        };
    }

    /** The first non-null value the view model posts (null means loading or failed). */
    private static <T> T await(LiveData<T> data) throws Exception {
        // The loop allows up to 500 rounds of idle, each at least 10 ms; if the value is still
        // null after that, assertNotNull fails the test.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            idle();
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }

    private static void idle() throws InterruptedException {
        // Values set with postValue land on the main looper, so it is run here; the sleep gives
        // work on other threads time to finish.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
