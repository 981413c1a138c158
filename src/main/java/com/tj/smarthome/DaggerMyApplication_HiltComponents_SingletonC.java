/*
 * Builds the app's object graph by hand and caches four shared services in a root object: the mesh
 * API, the Bluetooth mesh manager and two repositories. The root hands out builders for child
 * scopes, which chain as retained → activity → fragment → view-with-fragment, activity → view, and
 * root → service. Each child keeps references to its ancestors so it can reach their providers.
 * View models come from a ViewModelC whose per-id switch gives each of its 42 view models the same
 * two cached repositories, plus a freshly built ScannerRepository for six of them. The root must
 * be built through Builder with an ApplicationContextModule set; after that every object is
 * created lazily on the first get() that needs it.
 */
package com.tj.smarthome;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.ble.BleMeshManagerModule;
import com.tj.smarthome.ble.BleMeshManagerModule_ProvideMeshManagerApiFactory;
import com.tj.smarthome.ble.ReconnectActivity;
import com.tj.smarthome.ble.ScannerActivity;
import com.tj.smarthome.view.activity.AirConditionBrandActivity;
import com.tj.smarthome.view.activity.AirConditionMatchActivity;
import com.tj.smarthome.view.activity.DeviceAddMissionActivity;
import com.tj.smarthome.view.activity.DeviceConfigAdvanceActivity;
import com.tj.smarthome.view.activity.DeviceConfigDetailActivity;
import com.tj.smarthome.view.activity.DeviceConfigLocationActivity;
import com.tj.smarthome.view.activity.DeviceConfigTypeActivity;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;
import com.tj.smarthome.view.activity.DevicePreviewActivity;
import com.tj.smarthome.view.activity.DeviceSettingInfoActivity;
import com.tj.smarthome.view.activity.DeviceTimerTaskActivity;
import com.tj.smarthome.view.activity.ElectronKeyActivity;
import com.tj.smarthome.view.activity.FastMatchMeshActivity;
import com.tj.smarthome.view.activity.HomeSchemeManagerActivity;
import com.tj.smarthome.view.activity.InternalTestModeActivity;
import com.tj.smarthome.view.activity.LocationManagerActivity;
import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.MatchMeshActivity;
import com.tj.smarthome.view.activity.MeshLogActivity;
import com.tj.smarthome.view.activity.NetWorkSettingActivity;
import com.tj.smarthome.view.activity.OtaCheckVersionActivity;
import com.tj.smarthome.view.activity.OtaPrepareUpdateActivity;
import com.tj.smarthome.view.activity.OtaVersionUpdateActivity;
import com.tj.smarthome.view.activity.ScanAddDeviceActivity;
import com.tj.smarthome.view.activity.SettingActivity;
import com.tj.smarthome.view.activity.SmartSwitchKeyExchangeActivity;
import com.tj.smarthome.view.activity.SplashActivity;
import com.tj.smarthome.view.activity.SwitchKeyConfigActivity;
import com.tj.smarthome.view.activity.TestBluetoothPlayActivity;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.CallHelpSettingActivity;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;
import com.tj.smarthome.view.activity.scene.SceneAddDeviceActivity;
import com.tj.smarthome.view.activity.scene.SceneCallHelpActivity;
import com.tj.smarthome.view.activity.scene.SceneEditActivity;
import com.tj.smarthome.view.activity.scene.SceneManagerActivity;
import com.tj.smarthome.view.dialog.SmartSwitchAttrDialog;
import com.tj.smarthome.view.fragment.DeviceTabFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartSwitchDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.SwitchCommonLampDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerControllerFragment;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerPanelFragment;
import com.tj.smarthome.viewmodels.AcBrandMatchViewModel;
import com.tj.smarthome.viewmodels.AcBrandMatchViewModel_Factory;
import com.tj.smarthome.viewmodels.AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.BrandSelectionViewModel;
import com.tj.smarthome.viewmodels.BrandSelectionViewModel_Factory;
import com.tj.smarthome.viewmodels.BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel_Factory;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel;
import com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel_Factory;
import com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel;
import com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel_Factory;
import com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel_Factory;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.DeviceTabViewModel;
import com.tj.smarthome.viewmodels.DeviceTabViewModel_Factory;
import com.tj.smarthome.viewmodels.DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.ExportNetworkViewModel;
import com.tj.smarthome.viewmodels.ExportNetworkViewModel_Factory;
import com.tj.smarthome.viewmodels.ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.OtaCheckVersionViewModel;
import com.tj.smarthome.viewmodels.OtaCheckVersionViewModel_Factory;
import com.tj.smarthome.viewmodels.OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel;
import com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel_Factory;
import com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel;
import com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel_Factory;
import com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.ProvisioningViewModel;
import com.tj.smarthome.viewmodels.ProvisioningViewModel_Factory;
import com.tj.smarthome.viewmodels.ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.ReconnectViewModel;
import com.tj.smarthome.viewmodels.ReconnectViewModel_Factory;
import com.tj.smarthome.viewmodels.ReconnectViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.ScannerRepository;
import com.tj.smarthome.viewmodels.ScannerViewModel;
import com.tj.smarthome.viewmodels.ScannerViewModel_Factory;
import com.tj.smarthome.viewmodels.ScannerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.SceneAddDeviceViewModel;
import com.tj.smarthome.viewmodels.SceneAddDeviceViewModel_Factory;
import com.tj.smarthome.viewmodels.SceneAddDeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.SceneEditViewModel;
import com.tj.smarthome.viewmodels.SceneEditViewModel_Factory;
import com.tj.smarthome.viewmodels.SceneEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.ScenesViewModel;
import com.tj.smarthome.viewmodels.ScenesViewModel_Factory;
import com.tj.smarthome.viewmodels.ScenesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.SharedViewModel;
import com.tj.smarthome.viewmodels.SharedViewModel_Factory;
import com.tj.smarthome.viewmodels.SharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel_Factory;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import no.nordicsemi.android.mesh.MeshManagerApi;

/**
 * Root scope of the graph. Its four Provider fields are assigned once in initialize and read later
 * by the nested SwitchingProviders through the singletonC reference. Because every child scope
 * receives this same object, all screens, fragments and view models created from one root share
 * one MeshManagerApi, one BleMeshManager, one NrfMeshRepository and one NetWorkRepository.
 */
public final class DaggerMyApplication_HiltComponents_SingletonC extends MyApplication_HiltComponents.SingletonC {
  /**
   * Cached provider for id 2. The BleMeshManager is built from the application context on the
   * first get() and reused afterwards. In the code shown, only case 0 reads it, while it builds
   * NrfMeshRepository.
   */
  private Provider<BleMeshManager> bleMeshManagerProvider;

  /**
   * Cached provider for id 3. NetWorkRepository takes no constructor arguments, and every one of
   * the 42 view-model cases passes this same instance as its second argument.
   */
  private Provider<NetWorkRepository> netWorkRepositoryProvider;

  /**
   * Cached provider for id 0. The first get() also forces creation of the MeshManagerApi and
   * BleMeshManager if they do not exist yet, because case 0 reads both providers while building
   * the repository. Every view-model case passes this instance as its first argument.
   */
  private Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  /**
   * Cached provider for id 1. The one MeshManagerApi it holds is shared by NrfMeshRepository and
   * by every ScannerRepository made in a view-model scope, so both sides work through the same
   * mesh API object rather than separate copies.
   */
  private Provider<MeshManagerApi> provideMeshManagerApiProvider;

  /**
   * Kept so that providers can fetch the application Context or Application at get() time rather
   * than at construction. Builder.build refuses to create the root without it, so it is never null
   * here.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Source of the provideMeshManagerApi factory method used by case 1. It is never null:
   * Builder.build substitutes a new default module when the caller supplies none.
   */
  private final BleMeshManagerModule bleMeshManagerModule;

  /**
   * Self reference passed into the static nested builders and providers, which have no implicit
   * outer instance and so need the root handed to them explicitly.
   */
  private final DaggerMyApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Private, so only Builder.build creates a root, and only after checking that the application
   * module is present. The module fields are set before initialize runs. Since initialize only
   * wraps providers and calls no get(), constructing the root builds none of the four services.
   */
  private DaggerMyApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      BleMeshManagerModule bleMeshManagerModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.bleMeshManagerModule = bleMeshManagerModuleParam;
    initialize(applicationContextModuleParam, bleMeshManagerModuleParam);

  }

  /**
   * Entry point for creating the root. Each call returns a fresh Builder, which must be given an
   * ApplicationContextModule before build() or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps each SwitchingProvider in DoubleCheck, which caches the first value returned, so each of
   * the four bindings becomes one lazily created instance per root. The assignment order does not
   * decide creation order: NrfMeshRepository is assigned after its two dependencies, but even if
   * the lines were swapped nothing would be built here. What matters is that all four fields are
   * non-null before any child scope calls get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final BleMeshManagerModule bleMeshManagerModuleParam) {
    this.provideMeshManagerApiProvider = DoubleCheck.provider(new SwitchingProvider<MeshManagerApi>(singletonC, 1));
    this.bleMeshManagerProvider = DoubleCheck.provider(new SwitchingProvider<BleMeshManager>(singletonC, 2));
    // Each number here must match the case label in SwitchingProvider.get(). If 0 were paired with
    // MeshManagerApi, for example, this field would hand out an NrfMeshRepository under the wrong
    // type, and the unchecked cast would surface as a ClassCastException at the caller.
    this.nrfMeshRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NrfMeshRepository>(singletonC, 0));
    this.netWorkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetWorkRepository>(singletonC, 3));
  }

  /**
   * Empty body: nothing is assigned to the application object, so calling this has no effect
   * beyond satisfying the abstract method.
   */
  @Override
  public void injectMyApplication(MyApplication myApplication) {
  }

  /**
   * Returns the immutable empty set. No value is contributed for the fragment getContext flag in
   * this graph, so any reader of this set sees no entries.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Each call returns a new builder. Each retained scope it builds gets its own
   * ActivityRetainedLifecycle, while still sharing this root's four cached services.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * The returned builder needs a Service passed through service() before build(), otherwise
   * build() fails.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * One provider class serves all four root bindings, choosing what to build by an integer id
   * instead of using a separate class per type. It reads sibling providers through singletonC only
   * inside get(), not in its constructor. That is why initialize can create these providers before
   * the fields they depend on have been assigned.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    /**
     * Selects the switch branch. The valid values are 0 to 3, as assigned in initialize.
     */
    private final int id;

    SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC singletonCParam, int idParam) {
      this.singletonC = singletonCParam;
      this.id = idParam;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each branch builds a new object on every call. Caching comes only from the DoubleCheck
      // wrapper around this provider, so calling get() on an unwrapped instance would create a
      // second MeshManagerApi or repository.
      switch (id) {
        case 0: // com.tj.smarthome.viewmodels.NrfMeshRepository 
        // Java evaluates arguments left to right, so on the first call the MeshManagerApi is
        // obtained or created first, then the BleMeshManager. Both come from the cached providers,
        // so a later NrfMeshRepository would receive the same two objects. The caching wrapper
        // stops this case from running twice.
        return (T) new NrfMeshRepository(singletonC.provideMeshManagerApiProvider.get(), singletonC.bleMeshManagerProvider.get());

        case 1: // no.nordicsemi.android.mesh.MeshManagerApi 
        // The module method receives the application Context extracted from the context module.
        // The returned MeshManagerApi is then cached by its DoubleCheck wrapper for the life of
        // this root.
        return (T) BleMeshManagerModule_ProvideMeshManagerApiFactory.provideMeshManagerApi(singletonC.bleMeshManagerModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 2: // com.tj.smarthome.ble.BleMeshManager 
        // Given the application Context rather than an activity's, so this long-lived cached
        // object holds no reference to any single screen.
        return (T) new BleMeshManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 3: // com.tj.smarthome.viewmodels.NetWorkRepository 
        // Has no dependencies, so creating it never triggers any other provider.
        return (T) new NetWorkRepository();

        // Unreachable for ids 0 to 3. Any other id means a provider was created with a number that
        // has no branch, and this fails loudly instead of returning null.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Collects the modules the root needs. The application context module is mandatory. The BLE
   * module is optional and defaults to a new instance in build().
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called. build() checks it before constructing
     * the root.
     */
    private ApplicationContextModule applicationContextModule;

    private BleMeshManagerModule bleMeshManagerModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModuleParam) {
      // checkNotNull throws a NullPointerException at this call when given null, rather than
      // letting a null surface later inside a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public Builder bleMeshManagerModule(BleMeshManagerModule bleMeshManagerModuleParam) {
      // Also rejects null immediately. A supplied module replaces the default that build() would
      // otherwise create.
      this.bleMeshManagerModule = Preconditions.checkNotNull(bleMeshManagerModuleParam);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Still rejects null even though the argument is then discarded. Nothing is stored, so
      // passing a module here changes nothing in the built graph.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Returns the root as its abstract type, so callers reach child scopes only through the
     * builder methods it declares.
     */
    public MyApplication_HiltComponents.SingletonC build() {
      // Fails with an IllegalStateException naming ApplicationContextModule when no context module
      // was set. Without it, providers 1 and 2 would have no Context to use.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Falls back to a no-argument BleMeshManagerModule, so callers can skip
      // bleMeshManagerModule() entirely.
      if (bleMeshManagerModule == null) {
        this.bleMeshManagerModule = new BleMeshManagerModule();
      }
      // Every build() produces an independent root with its own caches. Two roots built from two
      // builders would therefore hold two different MeshManagerApi and repository instances.
      return new DaggerMyApplication_HiltComponents_SingletonC(applicationContextModule, bleMeshManagerModule);
    }
  }

  /**
   * Needs no input beyond the root, so build() can be called right away. Every build() yields a
   * separate retained scope.
   */
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam) {
      this.singletonC = singletonCParam;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // A new ActivityRetainedCImpl on each call. That object creates its own lifecycle provider
      // in its constructor.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Two-step builder: service() must be called with a non-null Service before build().
   */
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    /**
     * Non-final because it is filled in after construction by service(). It stays null until then,
     * which is what build() checks.
     */
    private Service service;

    private ServiceCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam) {
      this.singletonC = singletonCParam;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null argument throws a NullPointerException here instead of at build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      // Fails with an IllegalStateException naming Service when service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is passed on, but ServiceCImpl does not keep it.
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Carries the whole ancestor chain (root, retained, activity, fragment) so the view scope it
   * builds can reach any of their bindings. Only the View is supplied later, through view().
   */
  private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The one input that varies per build. It must be set through view() before build().
     */
    private View view;

    private ViewWithFragmentCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view throws a NullPointerException at this point.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with an IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Like ViewWithFragmentCBuilder but without a fragment, for views hosted directly by an
   * activity. The chain it carries stops at the activity scope.
   */
  private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view throws a NullPointerException immediately.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      // Fails with an IllegalStateException naming View when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the scope from which view models are created. Its ancestor chain is the root and the
   * retained scope only, so no activity or fragment reference reaches a view model through this
   * builder.
   */
  private static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required input, set through savedStateHandle(). It stays null until then.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws a NullPointerException here.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // Fails with an IllegalStateException naming SavedStateHandle when no handle was set.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Each build creates a new ViewModelCImpl, whose 42 providers are unscoped, so view models
      // never leak between two builds.
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Builds a fragment scope linked to the host activity's scope, which lets fragments reuse the
   * activity's view-model factory setup.
   */
  private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment throws a NullPointerException immediately.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Fails with an IllegalStateException naming Fragment when fragment() was not called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Innermost scope. It stores only ancestor references and no bindings of its own; the View
   * argument is accepted but not kept.
   */
  private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference matching the pattern of the other scopes, available to pass into nested
     * objects.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment scope. It adds no bindings of its own and forwards view-model setup to its activity
   * scope. The Fragment argument is not stored.
   */
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the host activity, so a fragment's view-model factory uses the same
     * Application, the same 42 keys and a ViewModelCBuilder tied to the same retained scope. A new
     * factory object is still produced on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment scope along with its ancestors, so the view scope built next can
      // reach all four levels.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * This method and the other inject methods of this scope have empty bodies. They assign
     * nothing to the target, so calling them only satisfies the abstract declarations.
     */
    @Override
    public void injectSwitchCommonLampDetailFragment(
        SwitchCommonLampDetailFragment switchCommonLampDetailFragment) {
    }

    @Override
    public void injectDeviceTabFragment(DeviceTabFragment tsetFragment) {
    }

    @Override
    public void injectDeviceSmartSwitchDetailFragment(
        DeviceSmartSwitchDetailFragment deviceSmartSwitchDetailFragment) {
    }

    @Override
    public void injectSmartSwitchAttrDialog(SmartSwitchAttrDialog smartSwitchAttrDialog) {
    }

    @Override
    public void injectVrfAirConditionerControllerFragment(
        VrfAirConditionerControllerFragment vrfAirConditionerControllerFragment) {
    }

    @Override
    public void injectVrfAirConditionerPanelFragment(
        VrfAirConditionerPanelFragment vrfAirConditionerPanelFragment) {
    }
  }

  /**
   * Scope for views attached directly to an activity. It stores ancestor references only; the View
   * argument is not kept.
   */
  private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity scope. It owns the view-model factory setup and hands out fragment, view and
   * view-model builders. The Activity argument itself is not stored.
   */
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Nothing is cached here. Each call fetches the Application from the context module, rebuilds
     * the 42-entry key set, and creates a fresh ViewModelCBuilder tied to this activity's retained
     * scope, then combines the three into a new factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Builds a new set on every call. The 42 passed to newSetBuilder is the expected size and
     * equals the number of add calls below, one per view model that ViewModelCImpl can create. A
     * view model added to the graph needs an entry both here and in getHiltViewModelMap.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(42).add(AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CommonViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceSecondaryLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceSettingInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FastMatchMeshViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeSchemeManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainMineViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReconnectViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneAddDeviceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneCallHelpViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneEditViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ScenesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SharedViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    /**
     * Returns a builder separate from the one inside the factory. Each ViewModelCImpl built from
     * it has its own unscoped providers, while both paths share the root's repositories.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder carries this activity scope, so fragment-level view-model setup
      // resolves back to getHiltInternalFactoryFactory here.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built from this builder see the activity and retained scopes, but no fragment.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Like every inject method in this scope, the body is empty: the activity receives no fields
     * from this call.
     */
    @Override
    public void injectMatchMeshActivity(MatchMeshActivity matchMeshActivity) {
    }

    @Override
    public void injectScanAddDeviceActivity(ScanAddDeviceActivity scanAddDeviceActivity) {
    }

    @Override
    public void injectFastMatchMeshActivity(FastMatchMeshActivity fastMatchMeshActivity) {
    }

    @Override
    public void injectReconnectActivity(ReconnectActivity reconnectActivity) {
    }

    @Override
    public void injectAddScenesActivity(AddScenesActivity addScenesActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectHomeSchemeManagerActivity(HomeSchemeManagerActivity homeSchemeManagerActivity) {
    }

    @Override
    public void injectLocationManagerActivity(LocationManagerActivity locationManagerActivity) {
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
    }

    @Override
    public void injectCallHelpSettingActivity(CallHelpSettingActivity callHelpSettingActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectMeshLogActivity(MeshLogActivity meshLogActivity) {
    }

    @Override
    public void injectNetWorkSettingActivity(NetWorkSettingActivity netWorkSettingActivity) {
    }

    @Override
    public void injectScannerActivity(ScannerActivity scannerActivity) {
    }

    @Override
    public void injectSmartSwitchKeyExchangeActivity(
        SmartSwitchKeyExchangeActivity smartSwitchKeyExchangeActivity) {
    }

    @Override
    public void injectInternalTestModeActivity(InternalTestModeActivity internalTestModeActivity) {
    }

    @Override
    public void injectSwitchKeyConfigActivity(SwitchKeyConfigActivity switchKeyConfigActivity) {
    }

    @Override
    public void injectElectronKeyActivity(ElectronKeyActivity electronKeyActivity) {
    }

    @Override
    public void injectSceneActionSelectionActivity(
        SceneActionSelectionActivity sceneActionSelectionActivity) {
    }

    @Override
    public void injectDeviceConfigLocationActivity(
        DeviceConfigLocationActivity deviceConfigLocationActivity) {
    }

    @Override
    public void injectAirConditionMatchActivity(
        AirConditionMatchActivity airConditionMatchActivity) {
    }

    @Override
    public void injectDevicePreviewActivity(DevicePreviewActivity devicePreviewActivity) {
    }

    @Override
    public void injectDeviceSettingInfoActivity(DeviceSettingInfoActivity deviceSettingInfoActivity) {
    }

    @Override
    public void injectDeviceAddMissionActivity(DeviceAddMissionActivity deviceAddMissionActivity) {
    }

    @Override
    public void injectAirConditionBrandActivity(
        AirConditionBrandActivity airConditionBrandActivity) {
    }

    @Override
    public void injectSceneCallHelpActivity(SceneCallHelpActivity sceneCallHelpActivity) {
    }

    @Override
    public void injectDeviceConfigAdvanceActivity(
        DeviceConfigAdvanceActivity deviceConfigAdvanceActivity) {
    }

    @Override
    public void injectDeviceConfigTypeActivity(DeviceConfigTypeActivity deviceConfigTypeActivity) {
    }

    @Override
    public void injectDeviceConfigDetailActivity(
        DeviceConfigDetailActivity deviceConfigDetailActivity) {
    }

    @Override
    public void injectSceneManagerActivity(SceneManagerActivity sceneManagerActivity) {
    }

    @Override
    public void injectSceneEditActivity(SceneEditActivity sceneEditActivity) {
    }

    @Override
    public void injectSceneAddDeviceActivity(SceneAddDeviceActivity sceneAddDeviceActivity) {
    }

    @Override
    public void injectDeviceCountdownActivity(DeviceCountdownActivity deviceCountdownActivity) {
    }

    @Override
    public void injectTestBluetoothPlayActivity(
        TestBluetoothPlayActivity testBluetoothPlayActivity) {
    }

    @Override
    public void injectDeviceTimerTaskActivity(DeviceTimerTaskActivity deviceTimerTaskActivity) {
    }

    @Override
    public void injectOtaCheckVersionActivity(OtaCheckVersionActivity otaCheckVersionActivity) {
    }

    @Override
    public void injectOtaVersionUpdateActivity(OtaVersionUpdateActivity otaVersionUpdateActivity) {
    }

    @Override
    public void injectOtaPrepareUpdateActivity(OtaPrepareUpdateActivity otaPrepareUpdateActivity) {
    }
  }

  /**
   * View-model scope. Its 42 providers are not wrapped in DoubleCheck, so each get() creates a new
   * view model. Any reuse comes from whatever store keeps the returned object, not from this
   * class. It reads the root's cached repositories through singletonC.
   */
  private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This field and the 41 after it are each assigned once in initialize, each to a
     * SwitchingProvider whose id picks the matching case. They are then exposed by class-name key
     * in getHiltViewModelMap.
     */
    private Provider<AcBrandMatchViewModel> acBrandMatchViewModelProvider;

    private Provider<BrandSelectionViewModel> brandSelectionViewModelProvider;

    private Provider<CallHelpSettingViewModel> callHelpSettingViewModelProvider;

    private Provider<CommonViewModel> commonViewModelProvider;

    private Provider<ConfigSmartSwitchViewModel> configSmartSwitchViewModelProvider;

    private Provider<DeviceConfigLocationViewModel> deviceConfigLocationViewModelProvider;

    private Provider<DeviceInfoViewModel> deviceInfoViewModelProvider;

    private Provider<DevicePreviewViewModel> devicePreviewViewModelProvider;

    private Provider<DeviceProductTypeListViewModel> deviceProductTypeListViewModelProvider;

    private Provider<DeviceSecondaryLocationViewModel> deviceSecondaryLocationViewModelProvider;

    private Provider<DeviceSettingInfoViewModel> deviceSettingInfoViewModelProvider;

    private Provider<DeviceSmartSwitchViewModel> deviceSmartSwitchViewModelProvider;

    private Provider<DeviceTabViewModel> deviceTabViewModelProvider;

    private Provider<ExportNetworkViewModel> exportNetworkViewModelProvider;

    private Provider<FastMatchMeshViewModel> fastMatchMeshViewModelProvider;

    private Provider<HomeSceneTabViewModel> homeSceneTabViewModelProvider;

    private Provider<HomeSchemeManagerViewModel> homeSchemeManagerViewModelProvider;

    private Provider<InternalTestModeViewModel> internalTestModeViewModelProvider;

    private Provider<LocationManagerViewModel> locationManagerViewModelProvider;

    private Provider<MainMineViewModel> mainMineViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<OtaCheckVersionViewModel> otaCheckVersionViewModelProvider;

    private Provider<OtaPrepareUpdateViewModel> otaPrepareUpdateViewModelProvider;

    private Provider<OtaVersionUpdateViewModel> otaVersionUpdateViewModelProvider;

    private Provider<ProvisioningViewModel> provisioningViewModelProvider;

    private Provider<ReconnectViewModel> reconnectViewModelProvider;

    private Provider<ScannerViewModel> scannerViewModelProvider;

    private Provider<SceneAddDeviceViewModel> sceneAddDeviceViewModelProvider;

    private Provider<SceneCallHelpViewModel> sceneCallHelpViewModelProvider;

    private Provider<SceneEditViewModel> sceneEditViewModelProvider;

    private Provider<SceneManagerViewModel> sceneManagerViewModelProvider;

    private Provider<ScenesViewModel> scenesViewModelProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private Provider<SharedViewModel> sharedViewModelProvider;

    private Provider<SmartAlarmViewModel> smartAlarmViewModelProvider;

    private Provider<SmartSwitchKeyExchangeViewModel> smartSwitchKeyExchangeViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<SwitchKeyConfigViewModel> switchKeyConfigViewModelProvider;

    private Provider<TestBluetoothPlayViewModel> testBluetoothPlayViewModelProvider;

    private Provider<TimerTaskViewModel> timerTaskViewModelProvider;

    private Provider<VrfControllerConfigViewModel> vrfControllerConfigViewModelProvider;

    private Provider<VrfControllerPanelViewModel> vrfControllerPanelViewModelProvider;

    /**
     * The retained scope and root are stored before initialize, and initialize itself creates no
     * view models. The handle argument is handed to initialize, but none of the providers set up
     * there reads it.
     */
    private ViewModelCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Builds a new ScannerRepository on every call, from the application Context and the root's
     * single MeshManagerApi. For example, creating a ScannerViewModel and then a MainViewModel
     * yields two different ScannerRepository objects that both hold the same MeshManagerApi.
     */
    private ScannerRepository scannerRepository() {
      return new ScannerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideMeshManagerApiProvider.get());
    }

    /**
     * The ids 0 to 41 follow the alphabetical order of the view models' simple class names. Each
     * field's id must equal the case label that builds that type, or the unchecked cast in get()
     * would fail at the caller.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.acBrandMatchViewModelProvider = new SwitchingProvider<AcBrandMatchViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.brandSelectionViewModelProvider = new SwitchingProvider<BrandSelectionViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.callHelpSettingViewModelProvider = new SwitchingProvider<CallHelpSettingViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.commonViewModelProvider = new SwitchingProvider<CommonViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.configSmartSwitchViewModelProvider = new SwitchingProvider<ConfigSmartSwitchViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.deviceConfigLocationViewModelProvider = new SwitchingProvider<DeviceConfigLocationViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.deviceInfoViewModelProvider = new SwitchingProvider<DeviceInfoViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.devicePreviewViewModelProvider = new SwitchingProvider<DevicePreviewViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.deviceProductTypeListViewModelProvider = new SwitchingProvider<DeviceProductTypeListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.deviceSecondaryLocationViewModelProvider = new SwitchingProvider<DeviceSecondaryLocationViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.deviceSettingInfoViewModelProvider = new SwitchingProvider<DeviceSettingInfoViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.deviceSmartSwitchViewModelProvider = new SwitchingProvider<DeviceSmartSwitchViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.deviceTabViewModelProvider = new SwitchingProvider<DeviceTabViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.exportNetworkViewModelProvider = new SwitchingProvider<ExportNetworkViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.fastMatchMeshViewModelProvider = new SwitchingProvider<FastMatchMeshViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeSceneTabViewModelProvider = new SwitchingProvider<HomeSceneTabViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.homeSchemeManagerViewModelProvider = new SwitchingProvider<HomeSchemeManagerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.internalTestModeViewModelProvider = new SwitchingProvider<InternalTestModeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.locationManagerViewModelProvider = new SwitchingProvider<LocationManagerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.mainMineViewModelProvider = new SwitchingProvider<MainMineViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.otaCheckVersionViewModelProvider = new SwitchingProvider<OtaCheckVersionViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.otaPrepareUpdateViewModelProvider = new SwitchingProvider<OtaPrepareUpdateViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.otaVersionUpdateViewModelProvider = new SwitchingProvider<OtaVersionUpdateViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.provisioningViewModelProvider = new SwitchingProvider<ProvisioningViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.reconnectViewModelProvider = new SwitchingProvider<ReconnectViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.scannerViewModelProvider = new SwitchingProvider<ScannerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.sceneAddDeviceViewModelProvider = new SwitchingProvider<SceneAddDeviceViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.sceneCallHelpViewModelProvider = new SwitchingProvider<SceneCallHelpViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.sceneEditViewModelProvider = new SwitchingProvider<SceneEditViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
      this.sceneManagerViewModelProvider = new SwitchingProvider<SceneManagerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
      this.scenesViewModelProvider = new SwitchingProvider<ScenesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 31);
      this.settingViewModelProvider = new SwitchingProvider<SettingViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 32);
      this.sharedViewModelProvider = new SwitchingProvider<SharedViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 33);
      this.smartAlarmViewModelProvider = new SwitchingProvider<SmartAlarmViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 34);
      this.smartSwitchKeyExchangeViewModelProvider = new SwitchingProvider<SmartSwitchKeyExchangeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 35);
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 36);
      this.switchKeyConfigViewModelProvider = new SwitchingProvider<SwitchKeyConfigViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 37);
      this.testBluetoothPlayViewModelProvider = new SwitchingProvider<TestBluetoothPlayViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 38);
      this.timerTaskViewModelProvider = new SwitchingProvider<TimerTaskViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 39);
      this.vrfControllerConfigViewModelProvider = new SwitchingProvider<VrfControllerConfigViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 40);
      this.vrfControllerPanelViewModelProvider = new SwitchingProvider<VrfControllerPanelViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 41);
    }

    /**
     * A new map on every call. The keys are fully qualified class names, and the package part
     * differs between types: AcBrandMatchViewModel sits directly under viewmodels, while
     * CallHelpSettingViewModel sits under viewmodels.myviewmodel. A key string naming the wrong
     * package would not match the class being requested. The raw Provider casts are needed because
     * Provider<AcBrandMatchViewModel> is not a subtype of Provider<ViewModel>.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(42).put("com.tj.smarthome.viewmodels.AcBrandMatchViewModel", (Provider) acBrandMatchViewModelProvider).put("com.tj.smarthome.viewmodels.BrandSelectionViewModel", (Provider) brandSelectionViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel", (Provider) callHelpSettingViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel", (Provider) commonViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel", (Provider) configSmartSwitchViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel", (Provider) deviceConfigLocationViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel", (Provider) deviceInfoViewModelProvider).put("com.tj.smarthome.viewmodels.DevicePreviewViewModel", (Provider) devicePreviewViewModelProvider).put("com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel", (Provider) deviceProductTypeListViewModelProvider).put("com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel", (Provider) deviceSecondaryLocationViewModelProvider).put("com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel", (Provider) deviceSettingInfoViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel", (Provider) deviceSmartSwitchViewModelProvider).put("com.tj.smarthome.viewmodels.DeviceTabViewModel", (Provider) deviceTabViewModelProvider).put("com.tj.smarthome.viewmodels.ExportNetworkViewModel", (Provider) exportNetworkViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel", (Provider) fastMatchMeshViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel", (Provider) homeSceneTabViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel", (Provider) homeSchemeManagerViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel", (Provider) internalTestModeViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel", (Provider) locationManagerViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel", (Provider) mainMineViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.MainViewModel", (Provider) mainViewModelProvider).put("com.tj.smarthome.viewmodels.OtaCheckVersionViewModel", (Provider) otaCheckVersionViewModelProvider).put("com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel", (Provider) otaPrepareUpdateViewModelProvider).put("com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel", (Provider) otaVersionUpdateViewModelProvider).put("com.tj.smarthome.viewmodels.ProvisioningViewModel", (Provider) provisioningViewModelProvider).put("com.tj.smarthome.viewmodels.ReconnectViewModel", (Provider) reconnectViewModelProvider).put("com.tj.smarthome.viewmodels.ScannerViewModel", (Provider) scannerViewModelProvider).put("com.tj.smarthome.viewmodels.SceneAddDeviceViewModel", (Provider) sceneAddDeviceViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel", (Provider) sceneCallHelpViewModelProvider).put("com.tj.smarthome.viewmodels.SceneEditViewModel", (Provider) sceneEditViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel", (Provider) sceneManagerViewModelProvider).put("com.tj.smarthome.viewmodels.ScenesViewModel", (Provider) scenesViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel", (Provider) settingViewModelProvider).put("com.tj.smarthome.viewmodels.SharedViewModel", (Provider) sharedViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel", (Provider) smartAlarmViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel", (Provider) smartSwitchKeyExchangeViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel", (Provider) splashViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel", (Provider) switchKeyConfigViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel", (Provider) testBluetoothPlayViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel", (Provider) timerTaskViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel", (Provider) vrfControllerConfigViewModelProvider).put("com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel", (Provider) vrfControllerPanelViewModelProvider).build();
    }

    /**
     * Per-scope dispatcher mirroring the root's SwitchingProvider: one class builds every view
     * model by id and reads the repositories lazily inside get(). The retained-scope reference is
     * kept but not read by any case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values are 0 to 41, as assigned in ViewModelCImpl.initialize.
       */
      private final int id;

      SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonCParam;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case returns a new view model. The only objects shared between them are the two
        // repositories cached in the root, plus the MeshManagerApi inside each ScannerRepository.
        switch (id) {
          case 0: // com.tj.smarthome.viewmodels.AcBrandMatchViewModel 
          // Trace of the first request in a fresh root: nrfMeshRepositoryProvider.get() builds
          // MeshManagerApi (case 1), then BleMeshManager (case 2), then NrfMeshRepository (case
          // 0). Next, netWorkRepositoryProvider.get() builds NetWorkRepository (case 3). A second
          // AcBrandMatchViewModel is a new object that receives those same two repositories.
          return (T) AcBrandMatchViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 1: // com.tj.smarthome.viewmodels.BrandSelectionViewModel 
          return (T) BrandSelectionViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 2: // com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel 
          // This case calls the constructor directly, while cases such as 0 and 1 go through a
          // _Factory.newInstance call. Either way the view model receives the same two cached
          // repositories in the same order.
          return (T) new CallHelpSettingViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 3: // com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel 
          return (T) new CommonViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 4: // com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel 
          return (T) ConfigSmartSwitchViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 5: // com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel 
          return (T) DeviceConfigLocationViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 6: // com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel 
          return (T) DeviceInfoViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 7: // com.tj.smarthome.viewmodels.DevicePreviewViewModel 
          return (T) DevicePreviewViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 8: // com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel 
          return (T) DeviceProductTypeListViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 9: // com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel 
          return (T) DeviceSecondaryLocationViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 10: // com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel 
          return (T) DeviceSettingInfoViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 11: // com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel 
          return (T) new DeviceSmartSwitchViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 12: // com.tj.smarthome.viewmodels.DeviceTabViewModel 
          return (T) DeviceTabViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 13: // com.tj.smarthome.viewmodels.ExportNetworkViewModel 
          return (T) ExportNetworkViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 14: // com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel 
          // The first of six cases (14, 17, 20, 26, 33 and 38) that also take a ScannerRepository.
          // The third argument is evaluated after both cached repositories, and each call of this
          // case builds a new ScannerRepository.
          return (T) new FastMatchMeshViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 15: // com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel 
          return (T) HomeSceneTabViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 16: // com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel 
          return (T) new HomeSchemeManagerViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 17: // com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel 
          // Receives its own new ScannerRepository, separate from the one any other view model
          // holds, though both share the root's MeshManagerApi.
          return (T) new InternalTestModeViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 18: // com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel 
          return (T) new LocationManagerViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 19: // com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel 
          return (T) MainMineViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 20: // com.tj.smarthome.viewmodels.myviewmodel.MainViewModel 
          // Same three-argument shape as case 14. Every MainViewModel created gets a fresh
          // ScannerRepository, so scanner state held in one repository is not seen by another view
          // model.
          return (T) new MainViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 21: // com.tj.smarthome.viewmodels.OtaCheckVersionViewModel 
          return (T) OtaCheckVersionViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 22: // com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel 
          return (T) OtaPrepareUpdateViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 23: // com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel 
          return (T) OtaVersionUpdateViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 24: // com.tj.smarthome.viewmodels.ProvisioningViewModel 
          return (T) ProvisioningViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 25: // com.tj.smarthome.viewmodels.ReconnectViewModel 
          return (T) ReconnectViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 26: // com.tj.smarthome.viewmodels.ScannerViewModel 
          // Created through the factory's newInstance with three arguments, the third again a new
          // ScannerRepository over the shared MeshManagerApi.
          return (T) ScannerViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 27: // com.tj.smarthome.viewmodels.SceneAddDeviceViewModel 
          return (T) SceneAddDeviceViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 28: // com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel 
          return (T) new SceneCallHelpViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 29: // com.tj.smarthome.viewmodels.SceneEditViewModel 
          return (T) SceneEditViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 30: // com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel 
          return (T) new SceneManagerViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 31: // com.tj.smarthome.viewmodels.ScenesViewModel 
          return (T) ScenesViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 32: // com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel 
          return (T) new SettingViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 33: // com.tj.smarthome.viewmodels.SharedViewModel 
          // SharedViewModel is also a three-argument case. As with the others, the mesh and
          // network repositories are the root's cached instances, while the scanner repository is
          // newly built.
          return (T) SharedViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 34: // com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel 
          return (T) new SmartAlarmViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 35: // com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel 
          return (T) SmartSwitchKeyExchangeViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 36: // com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel 
          return (T) new SplashViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 37: // com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel 
          return (T) new SwitchKeyConfigViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 38: // com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel 
          // The last case taking a ScannerRepository. Cases 39 to 41 take only the two cached
          // repositories.
          return (T) new TestBluetoothPlayViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get(), viewModelCImpl.scannerRepository());

          case 39: // com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel 
          return (T) TimerTaskViewModel_Factory.newInstance(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 40: // com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel 
          return (T) new VrfControllerConfigViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          case 41: // com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel 
          return (T) new VrfControllerPanelViewModel(singletonC.nrfMeshRepositoryProvider.get(), singletonC.netWorkRepositoryProvider.get());

          // Unreachable for ids 0 to 41. Any other value means a provider was created with an id
          // that has no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained scope. It sits between the root and activity scopes and owns one
   * ActivityRetainedLifecycle, which it creates lazily.
   */
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    /**
     * Self reference passed to the activity builder and to the provider created in initialize.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns the same object on every
     * call within this scope.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam) {
      this.singletonC = singletonCParam;

      // Runs after singletonC is set because the provider keeps that reference. No lifecycle
      // object is created yet; that waits for the first get().
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapping in DoubleCheck is what makes the lifecycle a single instance. Without it, each
      // call of getActivityRetainedLifecycle would return a new, unrelated lifecycle.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder links its activity scope back to this retained scope, so activities
      // built from one retained scope share its lifecycle object.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0; later calls return the cached
      // instance.
      return lifecycleProvider.get();
    }

    /**
     * Dispatcher for this scope's single binding. Only id 0 is valid.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonCParam;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates a new lifecycle object. Only the DoubleCheck wrapper around this provider
          // keeps it to one per scope.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Reached only if a provider is created here with an id other than 0.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds an activity scope under a given retained scope. The Activity must be supplied through
   * activity() before build().
   */
  private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity() is called; build() checks it.
     */
    private Activity activity;

    private ActivityCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonCParam;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws a NullPointerException immediately.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Fails with an IllegalStateException naming Activity when activity() was not called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The Activity is passed to ActivityCImpl, which does not keep it.
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Service scope. It holds only the root reference and has no bindings of its own; the Service
   * argument is not stored.
   */
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    /**
     * Self reference matching the other scopes. No code shown here reads it.
     */
    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonCParam,
        Service serviceParam) {
      this.singletonC = singletonCParam;


    }
  }
}
