/*
 * Shows scenes in two fixed tabs, each a ScenesTabFragment built from its tab name. When the
 * selected tab changes, the fragment is shown again, or refreshScenesFragment is called, it posts
 * a ScenesTabDataMessage with the current tab's name on the default EventBus, so subscribers can
 * load that tab's data. selectPagePosition keeps the selected index so showAddScenes can pass it
 * to the add-scene screen.
 */
package com.tj.smarthome.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.databinding.FragmentScenesBinding;
import com.tj.smarthome.message.ScenesTabDataMessage;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;

import org.greenrobot.eventbus.EventBus;

public class MainSceneFragment extends BaseFragment {

    private FragmentScenesBinding mBinding;
    private TabLayoutMediator mTabLayoutMediator;
    private ViewPagerFragmentStateAdapter mViewPagerFragmentStateAdapter;
    /**
     * Index into sceneTabNameArr, set only from onPageSelected over a two-page adapter, so it
     * stays 0 or 1.
     */
    private int selectPagePosition = 0;
    /**
     * These names serve as the pager's page list, the tab texts and the payload of every posted
     * message.
     */
    private String[] sceneTabNameArr = {"全局场景", "区域场景"};

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentScenesBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        // Built from the activity, so the pages live in the activity's fragment manager and follow
        // its lifecycle rather than this fragment's.
        mViewPagerFragmentStateAdapter = new ViewPagerFragmentStateAdapter(getActivity());
        mBinding.tabLayout.setTabTextColors(getResources().getColor(R.color.tab_title_unselected), getResources().getColor(R.color.svg_them));
        // With only two pages, a limit of 1 keeps the other page created while one is shown.
        mBinding.viewPager2.setOffscreenPageLimit(1);
        mBinding.viewPager2.setAdapter(mViewPagerFragmentStateAdapter);
        mBinding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selectPagePosition = position;
                // Each selection posts the name of the newly selected tab.
                ScenesTabDataMessage message = new ScenesTabDataMessage(sceneTabNameArr[position]);
                EventBus.getDefault().post(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        //获取屏幕宽度的一半
        WindowManager wm = getActivity().getWindowManager();
        // Half the default display width in pixels, so the two tabs fill the row: a
        // 1080-pixel-wide screen gives 540 per tab.
        int width = wm.getDefaultDisplay().getWidth() / 2;
        mTabLayoutMediator = new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position < sceneTabNameArr.length) {
                    String locationTabName = sceneTabNameArr[position];
                    tab.setText(locationTabName);
                    //每个tab的最小宽度为屏幕宽度的一半
                    if (width != 0) {
                        // Skipped when the computed width is 0, leaving the tab's default minimum
                        // width.
                        tab.view.setMinimumWidth(width);
                    }
                }
            }
        });
        mTabLayoutMediator.attach();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-posts the current tab name when the fragment is shown again, since no page selection
        // happens then.
        if (!hidden) {
            ScenesTabDataMessage message = new ScenesTabDataMessage(sceneTabNameArr[selectPagePosition]);
            EventBus.getDefault().post(message);
        }
    }

    public void refreshScenesFragment() {
        ScenesTabDataMessage message = new ScenesTabDataMessage(sceneTabNameArr[selectPagePosition]);
        EventBus.getDefault().post(message);
    }

    private class ViewPagerFragmentStateAdapter extends FragmentStateAdapter {

        public ViewPagerFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // A new ScenesTabFragment is made per call, set up only by its tab name.
            ScenesTabFragment sceneTabFragment = ScenesTabFragment.newInstance(sceneTabNameArr[position]);
            return sceneTabFragment;
        }

        @Override
        public long getItemId(int position) {
            // Default ids equal the position, which works for this fixed list of two pages.
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return sceneTabNameArr.length;
        }
    }


    public void showAddScenes() {
        Intent intent = new Intent(getActivity(), AddScenesActivity.class);
        // SCENE_PAGE_POSITION carries 0 or 1 for the tab that was selected.
        intent.putExtra("SCENE_PAGE_POSITION", selectPagePosition);
        startActivity(intent);
    }
}
