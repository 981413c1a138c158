/*
 * Shows a list of air conditioner brands sorted by pinyin and passes the chosen brand on to the
 * matching screen. Each brand list from the view model's LiveData is sorted with the pinyin
 * comparator and given to the adapter. The search box re-filters the latest LiveData value. The
 * letter sidebar and the list scroll position follow each other through the adapter's section
 * lookup and each brand's initial. Picking a brand opens AirConditionMatchActivity with the brand
 * id and name. Back and the title bar's left button open a confirm dialog, which tells the mesh
 * node to quit matching before leaving.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.seldeno.app.data.BrandList;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.DataRetrievalAdapter;
import com.tj.smarthome.databinding.ActivityAirConditionBrandSelectBinding;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.CharacterParser;
import com.tj.smarthome.utils.PinyinComparator;
import com.tj.smarthome.view.customize.LetterSideBarView;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.BrandSelectionViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AirConditionBrandActivity extends Hilt_AirConditionBrandActivity {

    private ActivityAirConditionBrandSelectBinding mBinding;
    private BrandSelectionViewModel mViewModel;

    private DataRetrievalAdapter mAdapter;
    /**
     * First visible row from the previous onScroll call; comparing against it gives the scroll
     * direction. It starts at 0, so the first move away from the top counts as moving down the
     * data.
     */
    private int mLastFirstVisibleItem = 0;

    //汉字转换成拼音的类
    private CharacterParser characterParser;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityAirConditionBrandSelectBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(BrandSelectionViewModel.class);

        // Each new brand list is sorted in place by pinyin before it reaches the adapter. A null
        // value is ignored and leaves the current rows showing. pinyinComparator is created in
        // initData, so this observer needs it to exist by the time a list arrives.
        mViewModel.getBrandListLivedata().observe(this, brandList -> {
            if (null == brandList) return;
            Collections.sort(brandList.brandList, pinyinComparator);
            mAdapter.updateListView(brandList.brandList);
        });
    }

    @Override
    protected void initData() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mBinding.letterSideBarView.setOnTouchingLetterChangedListener(new LetterSideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                Log.d("TAG", "onTouchingLetterChanged: "+position + ":" +s);
                // -1 means no brand starts with the touched letter, so the list stays where it is.
                if(position != -1){
                    mBinding.listViewBrand.setSelection(position);
                }
            }
        });

        mBinding.listViewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position maps straight to a brand. AirConditionMatchActivity reads
                // the id and name extras under these same keys. Finishing removes this list from
                // the back stack.
                BrandList.Brand brand = (BrandList.Brand) mAdapter.getItem(position);
                Intent intent = new Intent(AirConditionBrandActivity.this, AirConditionMatchActivity.class);
                intent.putExtra("AIR_CONDITION_BRAND_ID", brand.brandId);
                intent.putExtra("AIR_CONDITION_BRAND_NAME", brand.cname);
                startActivity(intent);
                finish();
            }
        });
        // Only requests the list; the result arrives through the LiveData observed in
        // initViewMode.
        mViewModel.initAcBrandList();

        // Starts with no data; rows come only from updateListView calls in the observer and in
        // filterData.
        mAdapter = new DataRetrievalAdapter(this, null);
        mBinding.listViewBrand.setAdapter(mAdapter);
        // The empty view is added to the list's parent so the ListView can show it in place of the
        // rows while the adapter is empty, for example when no brand matches the search.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_ac_brand, null, false);
        ((ViewGroup) mBinding.listViewBrand.getParent()).addView(emptyView);
        mBinding.listViewBrand.setEmptyView(emptyView);
        mBinding.listViewBrand.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("TAG", "onScrollStateChanged: "+scrollState);
            }

            /**
             * 滚动时根据可见项同步侧边栏选中的字母
             * @param view
             * @param firstVisibleItem 滑动时首部位置可见项
             * @param visibleItemCount 可见项数
             * @param totalItemCount 所有项数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction comes from comparing with the previous first visible row. If the first
                // index grows, the sidebar picks the initial of the last visible brand. If it
                // shrinks, it picks the initial of the first visible brand. An unchanged index
                // leaves the sidebar alone. Example: previous 3, now 5, last visible 12 gives the
                // initial of the brand at row 12.
                if (firstVisibleItem > mLastFirstVisibleItem){
                    //向上滚动
                    int position = view.getLastVisiblePosition();
                    BrandList.Brand brand = (BrandList.Brand) mAdapter.getItem(position);
                    String firstLetter = brand.initial;
                    Log.d("MyAdapter","向上滚动:" + position + ":"+brand.cname + ":" + firstLetter);

                    //侧边栏选中该字母
                    mBinding.letterSideBarView.setchoose(firstLetter);
                } else if(firstVisibleItem < mLastFirstVisibleItem)  {
                    //向下滚动
                    int position = view.getFirstVisiblePosition();
                    BrandList.Brand brand = (BrandList.Brand) mAdapter.getItem(position);
                    String firstLetter = brand.initial;
                    Log.d("MyAdapter","向下滚动:" + position + ":"+brand.cname + ":" + firstLetter);

                    //侧边栏选中该字母
                    mBinding.letterSideBarView.setchoose(firstLetter);
                }
                // Saved after the comparison so the next callback compares against this call's
                // position.
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });

        mBinding.etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering always starts from the full list in the LiveData, not from what the
                // adapter shows, so deleting characters widens the result again. Nothing happens
                // before the list has loaded.
                BrandList brandList = mViewModel.getBrandListLivedata().getValue();
                if (brandList!=null){
                    filterData(s.toString(), brandList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr, BrandList brandList) {
        // An empty query gives back the whole list. Otherwise a brand is kept when its name
        // contains the query, ignoring case, or when its CharacterParser spelling starts with the
        // query. Example: query "ge" keeps a brand whose spelling starts with "ge" even if its
        // name holds no Latin letters.
        if (null == brandList) return;
        if (null == brandList.brandList) return;
        List<BrandList.Brand> filterBrandList = new ArrayList<>();

        if(TextUtils.isEmpty(filterStr)){
            filterBrandList = brandList.brandList;
        }else{
            for(BrandList.Brand brand : brandList.brandList){
                String name = brand.cname;
                if(name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())){
                    filterBrandList.add(brand);
                }
            }
        }
        //根据a-z进行排序
        Collections.sort(filterBrandList, pinyinComparator);
        // When the query is empty, the list passed here is the LiveData's own list, which was just
        // sorted in place.
        mAdapter.updateListView(filterBrandList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the exit dialog decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        showExitDialog();
    }

    private void showExitDialog() {
        new CommonAllDialog.Builder(this)
                .setTitleContent("您还没有选择空调")
                .setDescContent(getString(R.string.text_device_type7_item1_18))
                .setOnConfirmListener(() -> {
                    // The selected-node LiveData must hold a node here, because its unicast
                    // address is read directly. The node gets the exit-matching command from
                    // AIMeshUtils, the view model switches the BLE mesh service, and then normal
                    // back navigation runs.
                    int destNodeUniCastAddress = mViewModel.getSelectOperateMeshNode().getValue().getUnicastAddress();
                    String exitAirConditioningMatching = AIMeshUtils.getInstance().setGoToAirConditioningMatching("02");
                    mViewModel.createUnicastMeshPdu(destNodeUniCastAddress, exitAirConditioningMatching);
                    mViewModel.switchBleMeshService();
                    getOnBackPressedDispatcher().onBackPressed();
                }).build();
    }
}
