/*
 * Manages, for one home order, the list of phone numbers bound to alarms and the SMS alarm
 * settings: send count, interval, home address and door lock password. initData reads the order
 * id, attaches the list adapter and starts two view-model queries whose callbacks fill the list
 * and the settings views. Every edit goes through the view model with an OnLoaddingStatusListener,
 * and local fields and views change only in that listener's onComplete. A settings update always
 * resends all four values (frequency, interval, the address shown on screen, the cached password),
 * so changing one keeps the others. The list holds at most five numbers, and its first entry is
 * marked as the main contact.
 */
package com.tj.smarthome.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.AlarmBindPhoneNumberBean;
import com.tj.smarthome.bean.AlarmSmsConfigApi;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityAlarmPhoneConfigBinding;
import com.tj.smarthome.databinding.ItemAlarmPhoneNumberLayoutBinding;
import com.tj.smarthome.view.dialog.AlarmSmsConfigDialog;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.DoorLockPassworkDialog;
import com.tj.smarthome.view.dialog.HomeAddressRenameDialog;
import com.tj.smarthome.view.dialog.HomeSchemeRenameDialog;
import com.tj.smarthome.view.dialog.PhoneNumberConfigDialog;
import com.tj.smarthome.viewmodels.myviewmodel.AlarmPhoneConfigViewModel;

import java.util.ArrayList;
import java.util.List;

public class AlarmPhoneConfigActivity extends BaseActivity<ActivityAlarmPhoneConfigBinding> {
    /**
     * Kept so later code can reach the views; the same instance is handed to the base class by
     * getViewBinding.
     */
    private ActivityAlarmPhoneConfigBinding mBinding;
    private AlarmPhoneConfigViewModel mViewModel;
    /**
     * Backs the adapter directly; every change to it is followed by a notify call on
     * myPhoneAdapter and, where the size changes, by setPhoneCount.
     */
    private ArrayList<AlarmBindPhoneNumberBean> phoneNumberList = new ArrayList<>();
    private MyPhoneAdapter myPhoneAdapter;

    /**
     * Sent with the list query, the settings query, every settings update and every phone add or
     * delete. Phone number changes use the bound entry's id instead.
     */
    private long homeOrderId ;
    private int smsConfigFrequency = 0 ;//短信总次数
    private int smsConfigInterval = 0 ;//短信间隔
    /**
     * Empty means no password is set. This drives the delete icon, the delete guard and the flag
     * passed to the password dialog.
     */
    private String cacheLockPassword = "" ;//门锁密码
    /**
     * Placed between the first and last characters of the password when it is shown.
     */
    private String hideLockPassword = "······" ;//隐藏的密码展示
    /**
     * Turns true only after a successful settings query and never goes back to false;
     * checkSmsConfigLoaded gates the settings dialogs on it.
     */
    private boolean smsConfigLoaded = false ;//短信配置是否已加载

    @Override
    protected ActivityAlarmPhoneConfigBinding getViewBinding() {
        // Must run before initData, which reads views through mBinding.
        this.mBinding = ActivityAlarmPhoneConfigBinding.inflate(getLayoutInflater());
        return this.mBinding;
    }

    @Override
    protected void initViewMode() {
        // Scoped to this activity through ViewModelProvider, so it is kept across configuration
        // changes.
        this.mViewModel = new ViewModelProvider(this).get(AlarmPhoneConfigViewModel.class);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the intent has no such extra, and the queries below then run with
        // order id 0.
        homeOrderId = getIntent().getLongExtra("HOME_ORDER_ID",0);


        // The adapter must be attached before the list query returns, because onComplete only
        // calls notifyDataSetChanged on it.
        this.mBinding.rvPhoneList.setLayoutManager(new LinearLayoutManager(this));
        this.myPhoneAdapter = new MyPhoneAdapter();
        this.mBinding.rvPhoneList.setAdapter(this.myPhoneAdapter);


        //查询绑定手机列表
        this.mViewModel.queryPhoneNumberList(homeOrderId, new OnLoaddingStatusListener<List<AlarmBindPhoneNumberBean>>() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...",6);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete(List<AlarmBindPhoneNumberBean> list) {
                phoneNumberList.clear();
                // A null list and an empty list both leave phoneNumberList empty, so the count
                // shows 0 and the add button stays visible.
                if (list!= null && list.size()!=0){
                    phoneNumberList.addAll(list);
                }
                setPhoneCount();
                myPhoneAdapter.notifyDataSetChanged();
            }
        });

        //查询短信配置信息
        this.mViewModel.querySmsConfigList(homeOrderId, new OnLoaddingStatusListener<AlarmSmsConfigApi.Bean>() {
            // No loading dialog is shown for this query; the list query above already shows one.
            @Override
            public void showLoadding() {

            }

            @Override
            public void dismissLoadding() {

            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete(AlarmSmsConfigApi.Bean retData) {
                // Set before the values are read, so the edit dialogs unlock as soon as any
                // successful response arrives.
                smsConfigLoaded = true ;

                // These cached values are resent with every later update. If this query fails they
                // stay 0, the interval shows "--" and the edits are refused.
                smsConfigFrequency = retData.getFrequency();
                smsConfigInterval = retData.getInterval();

                //地址信息
                mBinding.tvHomeAddress.setText(retData.getAddress());

                //次数信息
                mBinding.tvFrequencyText.setText("总共发送"+smsConfigFrequency+"次");
                // An interval of 0 is shown as "--" by formatTimeName.
                mBinding.tvIntervalText.setText("每次间隔"+formatTimeName(smsConfigInterval));

                //门锁密码
                String doorPassWord = retData.getDoorPassWord();
                if(!TextUtils.isEmpty(doorPassWord)){
                    cacheLockPassword = doorPassWord ;
                    // Shows only the first and last characters around the mask. A one-character
                    // password such as "7" shows as "7······7", because both substrings take that
                    // same character.
                    mBinding.tvLockPassword.setText(doorPassWord.substring(0,1)+hideLockPassword+doorPassWord.substring(doorPassWord.length()-1));
                    mBinding.ivDeletePassword.setVisibility(View.VISIBLE);
                }else {
                    // Clears any earlier cached value so the delete guard and the password dialog
                    // flag see no password.
                    cacheLockPassword = "" ;
                    mBinding.ivDeletePassword.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void initListener() {
        mBinding.stvAddPhone.setOnClickListener((v)->{
            // This check and setPhoneCount, which hides the button at five, both enforce the same
            // limit of five numbers.
            if (phoneNumberList.size()<5){
                addPhoneNumber();
            }else {
                ToastUtils.show("最大可添加5个手机号");
            }
        });

        mBinding.sllSmsAlarmLayout.setOnClickListener((v)->{
            showSmsConfigDialog();
        });

        mBinding.sllHomeAddressLayout.setOnClickListener((v)->{
            showHomeAddressConfigDialog();
        });

        mBinding.tvLockPassword.setOnClickListener((v)->{
            showLockPasswordDialog(1);
        });


        mBinding.ivDeletePassword.setOnClickListener((v)->{
            // The confirmation dialog opens only when a password is cached; otherwise the user is
            // told none is set.
            if(!TextUtils.isEmpty(cacheLockPassword)){
                new CommonAllDialog.Builder(this)
                        .setTitleContent("删除密码？")
                        .setDescContent("删除门锁密码后，遇到紧急呼救将无法提示密码，确定要删除门锁密码吗？")
                        .setOnConfirmListener(()->{
                            deleteLockPassword();
                        }).build();

            }else {
                ToastUtils.show("未设置密码");
            }

        });

    }

    /**
     * Removes the password by sending an empty string in the same update call used for every other
     * setting. Frequency, interval and the displayed address are resent unchanged so they are not
     * lost.
     */
    private void deleteLockPassword(){
        // The address is taken from the on-screen text, which holds either the loaded value or the
        // last successfully saved one.
        String homeAddress = mBinding.tvHomeAddress.getText().toString();
        mViewModel.updateSmsConfigInfo(homeOrderId, smsConfigFrequency, smsConfigInterval, homeAddress, "", new OnLoaddingStatusListener<String>() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...",6);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete(String retData) {
                // Local state is cleared only after the server accepts the change, so a failed
                // call leaves the old password shown.
                cacheLockPassword = "" ;
                mBinding.tvLockPassword.setText("");
                mBinding.ivDeletePassword.setVisibility(View.GONE);
                ToastUtils.show("已删除门锁密码");
            }
        });
    }


    // Every edit resends the loaded settings, so none is offered before they have loaded.
    private boolean checkSmsConfigLoaded(){
        // Shows the retry hint when settings are not loaded; callers return early on false.
        if (!smsConfigLoaded){
            ToastUtils.show("配置信息加载失败，请稍后重试");
        }
        return smsConfigLoaded;
    }

    /**
     * Opens the address rename dialog with the current address filled in. The new address is saved
     * together with the cached frequency, interval and password.
     */
    private void showHomeAddressConfigDialog(){
        if (!checkSmsConfigLoaded()){
            return;
        }
        String homeAddress = mBinding.tvHomeAddress.getText().toString();
        HomeAddressRenameDialog renameDialog = new HomeAddressRenameDialog(this,homeAddress);
        // The address dialog reports its result through the rename listener interface of
        // HomeSchemeRenameDialog.
        renameDialog.setListener(new HomeSchemeRenameDialog.OnHomeRenameListener() {
            @Override
            public void setHomeName(String homeAddress) {
                mViewModel.updateSmsConfigInfo(homeOrderId, smsConfigFrequency, smsConfigInterval, homeAddress, cacheLockPassword, new OnLoaddingStatusListener<String>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...",6);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onComplete(String retData) {
                        // The screen shows the new address only after the update succeeds, and
                        // later updates then read it back from this view.
                        mBinding.tvHomeAddress.setText(homeAddress);
                    }
                });
            }
        });

        // isDestroyOnDismiss releases the popup when it closes, so each click builds a fresh
        // dialog.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(renameDialog).show();
    }


    /**
     * 设置绑定数量
     */
    private void setPhoneCount(){
        // Shown as the count followed by a unit, for example three numbers give "3个".
        mBinding.tvBindPhoneCount.setText(phoneNumberList.size()+"个") ;
        // At five or more the add button is hidden, and the click handler also refuses at five.
        if(phoneNumberList.size()>=5){
            mBinding.stvAddPhone.setVisibility(View.GONE);
        }else {
            mBinding.stvAddPhone.setVisibility(View.VISIBLE);
        }
    }

    //添加手机号
    private void addPhoneNumber(){
        // The empty string starts the dialog with no number, unlike onClickChange, which passes
        // the current number.
        PhoneNumberConfigDialog dialog = new PhoneNumberConfigDialog(AlarmPhoneConfigActivity.this,"", new PhoneNumberConfigDialog.OnPhoneResultListener() {
            @Override
            public void onPhoneNumber(String phonenumber) {
                mViewModel.createBindPhoneNumber(homeOrderId, phonenumber, new OnLoaddingStatusListener<Long>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...",6);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onComplete(Long retData) {
                        // The id returned by the server is put on a locally built entry, so the
                        // list is updated without querying again.
                        ToastUtils.show("添加成功");
                        AlarmBindPhoneNumberBean bean = new AlarmBindPhoneNumberBean() ;
                        bean.setId(retData);
                        bean.setTel(phonenumber);
                        phoneNumberList.add(bean);
                        // The new entry is appended, so it is never the main contact unless the
                        // list was empty.
                        myPhoneAdapter.notifyDataSetChanged();
                        setPhoneCount();
                    }
                });
            }
        });
        new XPopup.Builder(AlarmPhoneConfigActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog).show();
    }

    //设置门锁密码
    private void showLockPasswordDialog(int smssType){
        if (!checkSmsConfigLoaded()){
            return;
        }
        // The address is read once when the dialog opens, and that value is what the later update
        // sends.
        String homeAddress = mBinding.tvHomeAddress.getText().toString();

        // The boolean passed is true when no password is cached.
        DoorLockPassworkDialog dialog = new DoorLockPassworkDialog(this, TextUtils.isEmpty(cacheLockPassword), new DoorLockPassworkDialog.OnPasswordResultListener() {
            @Override
            public void onPassword(String password) {

                mViewModel.updateSmsConfigInfo(homeOrderId, smsConfigFrequency, smsConfigInterval, homeAddress, password, new OnLoaddingStatusListener<String>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...",6);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onComplete(String retData) {
                        // The cache and the masked display change only on success, and later
                        // address and SMS edits resend this password.
                        cacheLockPassword = password ;
                        mBinding.tvLockPassword.setText(password.substring(0,1)+hideLockPassword+password.substring(password.length()-1));
                        mBinding.ivDeletePassword.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog).show();
    }

    //短信报警配置
    private void showSmsConfigDialog(){
        if (!checkSmsConfigLoaded()){
            return;
        }
        String homeAddress = mBinding.tvHomeAddress.getText().toString();
        // The dialog starts from the cached frequency and interval. The chosen values are sent
        // with the current address and password.
        AlarmSmsConfigDialog dialog = new AlarmSmsConfigDialog(this, smsConfigFrequency, smsConfigInterval, new AlarmSmsConfigDialog.OnSelectTimeListener() {
            @Override
            public void onTimeReuslt(int frequency, int interval) {
                mViewModel.updateSmsConfigInfo(homeOrderId, frequency, interval, homeAddress, cacheLockPassword, new OnLoaddingStatusListener<String>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...",6);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onComplete(String retData) {
                        // The cache is updated only after the server accepts, so a failed update
                        // keeps the old values for later edits.
                        smsConfigFrequency = frequency ;
                        smsConfigInterval = interval ;
                        mBinding.tvFrequencyText.setText("总共发送"+smsConfigFrequency+"次");
                        mBinding.tvIntervalText.setText("每次间隔"+formatTimeName(smsConfigInterval));
                    }
                });

            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog).show();
    }

    /**
     * Splits a number of seconds into whole minutes and remaining seconds. For example 90 gives 1
     * and 30, shown as "1分30秒"; 120 gives "2分钟"; 45 gives "45秒". 0 falls through to "--".
     */
    private String formatTimeName(int seconds){
        int secondsValue = seconds / 60 ;
        int diffValue = seconds % 60 ;
        if(secondsValue!=0 && diffValue!=0){
            return secondsValue+"分"+diffValue+"秒";
        }else if (secondsValue!=0   && diffValue==0){
            return secondsValue+"分钟";
        }else if (secondsValue==0   && diffValue!=0){
            return diffValue+"秒";
        }
        return "--" ;
    }



    /**
     * Row actions take the adapter position at click time; both handlers index phoneNumberList
     * with it.
     */
    interface OnItemClickListener{
        void onClickDelete(int position);
        void onClickChange(int position);
    }


    /**
     * Holds the row binding so onBindViewHolder can set text and listeners without looking views
     * up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ItemAlarmPhoneNumberLayoutBinding itembind ;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itembind = ItemAlarmPhoneNumberLayoutBinding.bind(itemView);
        }
    }


    /**
     * Both handlers call the server first and change the list only in onComplete. A failure only
     * shows the message.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener(){

        @Override
        public void onClickDelete(int position) {
            // The entry is captured when the dialog opens, and its id is what the delete request
            // sends.
            AlarmBindPhoneNumberBean bean = phoneNumberList.get(position);
            new CommonAllDialog.Builder(AlarmPhoneConfigActivity.this)
                    .setTitleContent("删除手机号")
                    .setDescContent("确定要删除“"+bean.getTel()+"”的手机号吗？")
                    .setOnConfirmListener(()->{
                        mViewModel.deleteBindPhoneNumber(homeOrderId, bean.getId(), new OnLoaddingStatusListener<String>() {
                            @Override
                            public void showLoadding() {
                                showLoading("请稍等...",6);
                            }

                            @Override
                            public void dismissLoadding() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.show(msg);
                            }

                            @Override
                            public void onComplete(String retData) {
                                ToastUtils.show("已删除");
                                // Removal is by the position captured at click time, followed by a
                                // full refresh. The full refresh lets the new first row pick up
                                // the main contact mark.
                                phoneNumberList.remove(position);
                                myPhoneAdapter.notifyDataSetChanged();
                                setPhoneCount();
                            }
                        });
                    }).build();
        }

        @Override
        public void onClickChange(int position) {
            // The existing entry is edited in place and its number is shown in the dialog as the
            // starting value.
            AlarmBindPhoneNumberBean alarmBindPhoneNumberBean = phoneNumberList.get(position);
            PhoneNumberConfigDialog dialog = new PhoneNumberConfigDialog(AlarmPhoneConfigActivity.this,alarmBindPhoneNumberBean.getTel(), new PhoneNumberConfigDialog.OnPhoneResultListener() {
                @Override
                public void onPhoneNumber(String phonenumber) {
                    // The change call uses the entry's own id rather than homeOrderId.
                    mViewModel.changeBindPhoneNumber(alarmBindPhoneNumberBean.getId(), phonenumber, new OnLoaddingStatusListener<String>() {
                        @Override
                        public void showLoadding() {
                            showLoading("请稍等...",6);
                        }

                        @Override
                        public void dismissLoadding() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(msg);
                        }

                        @Override
                        public void onComplete(String retData) {
                            ToastUtils.show("修改成功");
                            alarmBindPhoneNumberBean.setTel(phonenumber);
                            // The same object is written back, so the set mainly matters for the
                            // notify call. Only that row is redrawn, because the count and order
                            // do not change.
                            phoneNumberList.set(position , alarmBindPhoneNumberBean);
                            myPhoneAdapter.notifyItemChanged(position);
                        }
                    });

                }
            });
            new XPopup.Builder(AlarmPhoneConfigActivity.this)
                    .isDestroyOnDismiss(true)
                    .asCustom(dialog).show();
        }
    };






    //绑定手机号列表的适配器
    class MyPhoneAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, which RecyclerView requires because it
            // adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_phone_number_layout,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Row contents come straight from phoneNumberList, so the list must be changed before
            // any notify call.
            AlarmBindPhoneNumberBean bean = phoneNumberList.get(position);

            holder.itembind.tvPhoneNumber.setText(bean.getTel());

            holder.itembind.tvDeletePhone.setOnClickListener((v)->{
                // The position is read when the row is clicked, not when it was bound, so it stays
                // correct after other rows are removed or moved.
                itemClickListener.onClickDelete(holder.getBindingAdapterPosition());
            });

            holder.itembind.tvChangePhone.setOnClickListener((v)->{
                itemClickListener.onClickChange(holder.getBindingAdapterPosition());
            });

            // Only the first row gets the main contact mark and a highlight text color. The else
            // branch resets both because recycled holders may carry them from an earlier first
            // row.
            if(position == 0){
                holder.itembind.stvMainContactMark.setVisibility(View.VISIBLE);
                holder.itembind.tvPhoneNumber.setTextColor(Color.parseColor("#1296db"));
            }else {
                holder.itembind.stvMainContactMark.setVisibility(View.GONE);
                holder.itembind.tvPhoneNumber.setTextColor(Color.parseColor("#000000"));
            }

        }

        @Override
        public int getItemCount() {
            // Matches phoneNumberList exactly, which the add guard and setPhoneCount cap at five.
            return phoneNumberList.size();
        }
    }


}
