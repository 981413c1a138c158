/*
 * Declares the nested dependency-injection component tree for the app on Dagger Hilt, from one
 * application-wide root down to per-screen scopes. SingletonC is the root; each builder module
 * puts one child component under the component that installs it, giving Singleton →
 * ActivityRetained → (Activity → (Fragment → ViewWithFragment, View), ViewModel) and Singleton →
 * Service. Each entry-point interface a component implements is paired with a builder binding that
 * the same component or an ancestor installs, which is how Hilt's manager classes reach the next
 * level down. The ViewModel key modules and binds modules are split across two levels and must
 * stay in step.
 */
package com.tj.smarthome;

import com.tj.smarthome.ble.BleMeshManagerModule;
import com.tj.smarthome.ble.ReconnectActivity_GeneratedInjector;
import com.tj.smarthome.ble.ScannerActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.AirConditionBrandActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.AirConditionMatchActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceAddMissionActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceConfigAdvanceActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceConfigDetailActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceConfigLocationActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceConfigTypeActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceCountdownActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DevicePreviewActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceSettingInfoActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.DeviceTimerTaskActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.ElectronKeyActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.FastMatchMeshActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.HomeSchemeManagerActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.InternalTestModeActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.LocationManagerActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.MainActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.MatchMeshActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.MeshLogActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.NetWorkSettingActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.OtaCheckVersionActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.OtaPrepareUpdateActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.OtaVersionUpdateActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.ScanAddDeviceActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.SettingActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.SmartSwitchKeyExchangeActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.SplashActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.SwitchKeyConfigActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.TestBluetoothPlayActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.AddScenesActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.CallHelpSettingActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.SceneAddDeviceActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.SceneCallHelpActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.SceneEditActivity_GeneratedInjector;
import com.tj.smarthome.view.activity.scene.SceneManagerActivity_GeneratedInjector;
import com.tj.smarthome.view.dialog.SmartSwitchAttrDialog_GeneratedInjector;
import com.tj.smarthome.view.fragment.DeviceTabFragment_GeneratedInjector;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartSwitchDetailFragment_GeneratedInjector;
import com.tj.smarthome.view.fragment.devicepage.SwitchCommonLampDetailFragment_GeneratedInjector;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerControllerFragment_GeneratedInjector;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerPanelFragment_GeneratedInjector;
import com.tj.smarthome.viewmodels.AcBrandMatchViewModel_HiltModules;
import com.tj.smarthome.viewmodels.BrandSelectionViewModel_HiltModules;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel_HiltModules;
import com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel_HiltModules;
import com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel_HiltModules;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel_HiltModules;
import com.tj.smarthome.viewmodels.DeviceTabViewModel_HiltModules;
import com.tj.smarthome.viewmodels.ExportNetworkViewModel_HiltModules;
import com.tj.smarthome.viewmodels.OtaCheckVersionViewModel_HiltModules;
import com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel_HiltModules;
import com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel_HiltModules;
import com.tj.smarthome.viewmodels.ProvisioningViewModel_HiltModules;
import com.tj.smarthome.viewmodels.ReconnectViewModel_HiltModules;
import com.tj.smarthome.viewmodels.ScannerViewModel_HiltModules;
import com.tj.smarthome.viewmodels.SceneAddDeviceViewModel_HiltModules;
import com.tj.smarthome.viewmodels.SceneEditViewModel_HiltModules;
import com.tj.smarthome.viewmodels.ScenesViewModel_HiltModules;
import com.tj.smarthome.viewmodels.SharedViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel_HiltModules;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the component types only; all members are static nested types, and the private
 * constructor at the end keeps it from being instantiated.
 */
public final class MyApplication_HiltComponents {

  /**
   * Root component, one instance per application, created before any other component because every
   * other component in this tree is built from a builder reachable through it. Its modules are the
   * application context, the BLE mesh bindings, the fragment getContext flag, and the two builder
   * modules that make ActivityRetainedC and ServiceC its direct children.
   */
  @Component(
    modules = {
      ApplicationContextModule.class,
      BleMeshManagerModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class
    }
  )
  @Singleton
  public abstract static class SingletonC
      implements MyApplication_GeneratedInjector,
          FragmentGetContextFix.FragmentGetContextFixEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
          ServiceComponentManager.ServiceComponentBuilderEntryPoint,
          SingletonComponent,
          GeneratedComponent {
  }


  /**
   * Installing this module in SingletonC makes ActivityRetainedC a subcomponent of the root, so
   * retained-scope objects can depend on anything bound at application level but not the reverse.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the concrete ActivityRetainedC builder under Hilt's generic builder type;
     * SingletonC's ActivityRetainedComponentBuilderEntryPoint hands out this binding, so removing
     * it breaks creation of every activity-retained component and everything below it.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }


  /**
   * Makes ServiceC a direct child of the root; ServiceC installs no modules of its own, so
   * services see only application-level bindings.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Bound for ServiceComponentManager, which reaches it through the
     * ServiceComponentBuilderEntryPoint that SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }


  /**
   * Installed in ActivityC, so plain view components hang under an activity and can use
   * activity-level bindings but not fragment-level ones.
   */
  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Read through the ViewComponentBuilderEntryPoint on ActivityC; the entry point and this
     * module must sit on the same component or an ancestor of it, otherwise the binding cannot be
     * resolved.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }


  /**
   * Installed in FragmentC, so views created inside a fragment get a component under that fragment
   * and can see its bindings as well as the activity's.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Served through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each fragment component a child of its host activity's
   * component.
   */
  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this builder through the FragmentComponentBuilderEntryPoint
     * on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so ViewModel components are siblings of
   * activity components and depend only on retained and application bindings, not on the activity
   * instance.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * The ViewModel factory gets this builder through HiltViewModelFactory's activity-creator
     * entry point on ActivityC, which can resolve it because ActivityRetainedC is ActivityC's
     * parent.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }


  /**
   * Installed in ActivityRetainedC, so each activity component is built under the retained
   * component and can share its retained-scope objects.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches this builder through the ActivityComponentBuilderEntryPoint
     * that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }


  /**
   * Per-activity component. Each activity injector interface listed adds that activity's inject
   * method; an activity missing from this list has no inject method here. The two
   * view-model-factory modules and entry points let activities build their default ViewModel
   * factory. The fragment and view builder modules create the next level down.
   */
  @Subcomponent(
    modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
    }
  )
  public abstract static class ActivityC
      implements ReconnectActivity_GeneratedInjector,
          ScannerActivity_GeneratedInjector,
          AirConditionBrandActivity_GeneratedInjector,
          AirConditionMatchActivity_GeneratedInjector,
          DeviceAddMissionActivity_GeneratedInjector,
          DeviceConfigAdvanceActivity_GeneratedInjector,
          DeviceConfigDetailActivity_GeneratedInjector,
          DeviceConfigLocationActivity_GeneratedInjector,
          DeviceConfigTypeActivity_GeneratedInjector,
          DeviceCountdownActivity_GeneratedInjector,
          DevicePreviewActivity_GeneratedInjector,
          DeviceSettingInfoActivity_GeneratedInjector,
          DeviceTimerTaskActivity_GeneratedInjector,
          ElectronKeyActivity_GeneratedInjector,
          FastMatchMeshActivity_GeneratedInjector,
          HomeSchemeManagerActivity_GeneratedInjector,
          InternalTestModeActivity_GeneratedInjector,
          LocationManagerActivity_GeneratedInjector,
          MainActivity_GeneratedInjector,
          MatchMeshActivity_GeneratedInjector,
          MeshLogActivity_GeneratedInjector,
          NetWorkSettingActivity_GeneratedInjector,
          OtaCheckVersionActivity_GeneratedInjector,
          OtaPrepareUpdateActivity_GeneratedInjector,
          OtaVersionUpdateActivity_GeneratedInjector,
          ScanAddDeviceActivity_GeneratedInjector,
          SettingActivity_GeneratedInjector,
          SmartSwitchKeyExchangeActivity_GeneratedInjector,
          SplashActivity_GeneratedInjector,
          SwitchKeyConfigActivity_GeneratedInjector,
          TestBluetoothPlayActivity_GeneratedInjector,
          AddScenesActivity_GeneratedInjector,
          CallHelpSettingActivity_GeneratedInjector,
          SceneActionSelectionActivity_GeneratedInjector,
          SceneAddDeviceActivity_GeneratedInjector,
          SceneCallHelpActivity_GeneratedInjector,
          SceneEditActivity_GeneratedInjector,
          SceneManagerActivity_GeneratedInjector,
          ActivityComponent,
          DefaultViewModelFactories.ActivityEntryPoint,
          HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
          FragmentComponentManager.FragmentComponentBuilderEntryPoint,
          ViewComponentManager.ViewComponentBuilderEntryPoint,
          GeneratedComponent {

    // Builder type that Hilt's activity component manager drives through the generic
    // ActivityComponentBuilder interface bound above.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }


  /**
   * Per-fragment component, child of ActivityC. It lists injectors for the dialog and fragments
   * that take injection, implements the fragment ViewModel-factory entry point so fragments can
   * create their factory, and installs only the builder module for views inside a fragment.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC
      implements SmartSwitchAttrDialog_GeneratedInjector,
          DeviceTabFragment_GeneratedInjector,
          DeviceSmartSwitchDetailFragment_GeneratedInjector,
          SwitchCommonLampDetailFragment_GeneratedInjector,
          VrfAirConditionerControllerFragment_GeneratedInjector,
          VrfAirConditionerPanelFragment_GeneratedInjector,
          FragmentComponent,
          DefaultViewModelFactories.FragmentEntryPoint,
          ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
          GeneratedComponent {

    /**
     * Reached as FragmentComponentBuilder via the binding in FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }


  /**
   * Component that survives configuration changes and sits between the root and both the activity
   * and ViewModel components. The KeyModule of each ViewModel registers that class with the
   * ViewModel factory at this level, so the factory can tell a Hilt-injected ViewModel from others
   * before any ViewModel component exists. Every ViewModel listed here must also have its
   * BindsModule in ViewModelC, and the reverse; a ViewModel in only one list cannot be created
   * through the Hilt factory. The lifecycle module supplies the retained lifecycle handed out
   * through ActivityRetainedLifecycleEntryPoint.
   */
  @Subcomponent(
    modules = {
      AcBrandMatchViewModel_HiltModules.KeyModule.class,
      BrandSelectionViewModel_HiltModules.KeyModule.class,
      CallHelpSettingViewModel_HiltModules.KeyModule.class,
      CommonViewModel_HiltModules.KeyModule.class,
      ConfigSmartSwitchViewModel_HiltModules.KeyModule.class,
      DeviceConfigLocationViewModel_HiltModules.KeyModule.class,
      DeviceInfoViewModel_HiltModules.KeyModule.class,
      DevicePreviewViewModel_HiltModules.KeyModule.class,
      DeviceProductTypeListViewModel_HiltModules.KeyModule.class,
      DeviceSecondaryLocationViewModel_HiltModules.KeyModule.class,
      DeviceSettingInfoViewModel_HiltModules.KeyModule.class,
      DeviceSmartSwitchViewModel_HiltModules.KeyModule.class,
      DeviceTabViewModel_HiltModules.KeyModule.class,
      ExportNetworkViewModel_HiltModules.KeyModule.class,
      FastMatchMeshViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HomeSceneTabViewModel_HiltModules.KeyModule.class,
      HomeSchemeManagerViewModel_HiltModules.KeyModule.class,
      InternalTestModeViewModel_HiltModules.KeyModule.class,
      LocationManagerViewModel_HiltModules.KeyModule.class,
      MainMineViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      OtaCheckVersionViewModel_HiltModules.KeyModule.class,
      OtaPrepareUpdateViewModel_HiltModules.KeyModule.class,
      OtaVersionUpdateViewModel_HiltModules.KeyModule.class,
      ProvisioningViewModel_HiltModules.KeyModule.class,
      ReconnectViewModel_HiltModules.KeyModule.class,
      ScannerViewModel_HiltModules.KeyModule.class,
      SceneAddDeviceViewModel_HiltModules.KeyModule.class,
      SceneCallHelpViewModel_HiltModules.KeyModule.class,
      SceneEditViewModel_HiltModules.KeyModule.class,
      SceneManagerViewModel_HiltModules.KeyModule.class,
      ScenesViewModel_HiltModules.KeyModule.class,
      SettingViewModel_HiltModules.KeyModule.class,
      SharedViewModel_HiltModules.KeyModule.class,
      SmartAlarmViewModel_HiltModules.KeyModule.class,
      SmartSwitchKeyExchangeViewModel_HiltModules.KeyModule.class,
      SplashViewModel_HiltModules.KeyModule.class,
      SwitchKeyConfigViewModel_HiltModules.KeyModule.class,
      TestBluetoothPlayViewModel_HiltModules.KeyModule.class,
      TimerTaskViewModel_HiltModules.KeyModule.class,
      VrfControllerConfigViewModel_HiltModules.KeyModule.class,
      VrfControllerPanelViewModel_HiltModules.KeyModule.class
    }
  )
  public abstract static class ActivityRetainedC
      implements ActivityRetainedComponent,
          ActivityComponentManager.ActivityComponentBuilderEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
          GeneratedComponent {

    // Built through the ActivityRetainedComponentBuilder binding in the root's builder module.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules or injectors of its own, so it only exposes what the
   * root provides.
   */
  @Subcomponent
  public abstract static class ServiceC
      implements ServiceComponent, GeneratedComponent {

    /**
     * Reached as ServiceComponentBuilder via ServiceCBuilderModule on the root.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component for views attached to a fragment; with no modules it only passes on bindings from
   * FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC
      implements ViewWithFragmentComponent, GeneratedComponent {

    /**
     * Reached through the binding in ViewWithFragmentCBuilderModule installed on FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity; it adds no bindings and sees those of
   * ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC
      implements ViewComponent, GeneratedComponent {

    /**
     * Reached through the binding in ViewCBuilderModule installed on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }


  /**
   * One instance per ViewModel creation. Each BindsModule binds its ViewModel into the multibound
   * collection that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint, keyed so the
   * factory can look the ViewModel up by class. The HiltViewModelFactory module supplies the
   * support bindings used there. Because ActivityRetainedC is the parent, ViewModels can take
   * retained and application bindings but nothing from an activity or fragment.
   */
  @Subcomponent(
    modules = {
      AcBrandMatchViewModel_HiltModules.BindsModule.class,
      BrandSelectionViewModel_HiltModules.BindsModule.class,
      CallHelpSettingViewModel_HiltModules.BindsModule.class,
      CommonViewModel_HiltModules.BindsModule.class,
      ConfigSmartSwitchViewModel_HiltModules.BindsModule.class,
      DeviceConfigLocationViewModel_HiltModules.BindsModule.class,
      DeviceInfoViewModel_HiltModules.BindsModule.class,
      DevicePreviewViewModel_HiltModules.BindsModule.class,
      DeviceProductTypeListViewModel_HiltModules.BindsModule.class,
      DeviceSecondaryLocationViewModel_HiltModules.BindsModule.class,
      DeviceSettingInfoViewModel_HiltModules.BindsModule.class,
      DeviceSmartSwitchViewModel_HiltModules.BindsModule.class,
      DeviceTabViewModel_HiltModules.BindsModule.class,
      ExportNetworkViewModel_HiltModules.BindsModule.class,
      FastMatchMeshViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomeSceneTabViewModel_HiltModules.BindsModule.class,
      HomeSchemeManagerViewModel_HiltModules.BindsModule.class,
      InternalTestModeViewModel_HiltModules.BindsModule.class,
      LocationManagerViewModel_HiltModules.BindsModule.class,
      MainMineViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      OtaCheckVersionViewModel_HiltModules.BindsModule.class,
      OtaPrepareUpdateViewModel_HiltModules.BindsModule.class,
      OtaVersionUpdateViewModel_HiltModules.BindsModule.class,
      ProvisioningViewModel_HiltModules.BindsModule.class,
      ReconnectViewModel_HiltModules.BindsModule.class,
      ScannerViewModel_HiltModules.BindsModule.class,
      SceneAddDeviceViewModel_HiltModules.BindsModule.class,
      SceneCallHelpViewModel_HiltModules.BindsModule.class,
      SceneEditViewModel_HiltModules.BindsModule.class,
      SceneManagerViewModel_HiltModules.BindsModule.class,
      ScenesViewModel_HiltModules.BindsModule.class,
      SettingViewModel_HiltModules.BindsModule.class,
      SharedViewModel_HiltModules.BindsModule.class,
      SmartAlarmViewModel_HiltModules.BindsModule.class,
      SmartSwitchKeyExchangeViewModel_HiltModules.BindsModule.class,
      SplashViewModel_HiltModules.BindsModule.class,
      SwitchKeyConfigViewModel_HiltModules.BindsModule.class,
      TestBluetoothPlayViewModel_HiltModules.BindsModule.class,
      TimerTaskViewModel_HiltModules.BindsModule.class,
      VrfControllerConfigViewModel_HiltModules.BindsModule.class,
      VrfControllerPanelViewModel_HiltModules.BindsModule.class
    }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    // Built through the ViewModelComponentBuilder binding in ViewModelCBuilderModule, which lives
    // on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }


  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private MyApplication_HiltComponents() {
  }
}
