/*
 * Manages the up-down flap positions for an ACStateV2 and writes the chosen direction into it. It
 * also restores each model's left-right flap through UDFLableumMode. initUDDirectState must run
 * first: it keeps the state by weak reference, parses the position pairs and restores the saved
 * indices. Methods that write into the state read that reference without a null check.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PulseParser;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上下风向扇叶管理类
 */
public class UDFLableumControl {
	/**
	 * Weak so this control does not keep the state alive; transient and JsonIgnore keep it out of
	 * serialised data.
	 */
	@JsonIgnore
	private transient WeakReference<ACStateV2> acStateV2RC;
	/**
	 * Each entry is a pair {flap state, wind direction}, and udFlabellum is the index of the
	 * current pair.
	 */
	private List<int[]> udFlabellumList;
	private int udFlabellum;

	public UDFLableumControl() {
		udFlabellumList = new ArrayList<>();
	}

	@JsonIgnore
	private ACStateV2 getAcStateV2() {
		WeakReference<ACStateV2> acStateV2RC = this.acStateV2RC;
		return acStateV2RC != null ? acStateV2RC.get() : null;
	}

	public void initUDDirectState(ACStateV2 acState, String udDirect, String lrDirect) {
		if (TextUtils.isEmpty(udDirect)) return;
		acStateV2RC = new WeakReference<>(acState);
		String str = PulseParser.normalize(udDirect.trim());
		String[] sArrays = PulseParser.split(str, ",");
		if (sArrays == null || sArrays.length == 0) return;
		// Pairs are appended to the list already held, so a second call adds to the existing
		// entries. Example: "0&0,1&3,2" gives [0,0], [1,3] and [2,2]; a lone value fills both
		// halves.
		for (int i = 0; i < sArrays.length; i++) {
			int[] arr = PulseParser.splitToInts(sArrays[i], "&");
			int[] temp = {arr[0], arr.length > 1 ? arr[1] : arr[0]};
			udFlabellumList.add(temp);
		}
		this.udFlabellum = 0;
		int udFlabellum = 0;
		int lrFlabellum = 0;
		//获取列表中断电记忆恢复位置
		int[] lrUdFlabellum = initDefaultDirect(lrDirect);
		// Example: lrDirect "1,2" restores up-down index 1 and left-right index 2. With the pairs
		// above, the direction applied is 3.
		if (lrUdFlabellum != null && lrUdFlabellum.length > 0) {
			udFlabellum = lrUdFlabellum[0];
			if (lrUdFlabellum.length == 2) {
				lrFlabellum = lrUdFlabellum[1];
			}
		}
		// The restored index is stored first, so the direction applied comes from that entry.
		this.udFlabellum = udFlabellum;
		updateUDDirectState();//设置扇叶方向
		Logger.debug("上下方向解析后的扇叶下标：" + this.udFlabellum + "风向扇叶：" + getUDFlabellumState());
		updateLRDirectState(lrFlabellum);//对扇叶初始化风向
	}

	//读取默认上下风向的位置。
	private int[] initDefaultDirect(String str) {
		if (TextUtils.isEmpty(str)) return null;
		str = PulseParser.normalize(str.trim());
		return PulseParser.splitToInts(str, ",");//转成int[]
	}

	//更新上下扇叶的风向  等比下设置到扇叶
	private void updateUDDirectState() {
		//上下风向方向
		int curUdWindDirect = getUDFlabellumToDirect();
		//判断风向模式集合
		switch (getAcStateV2().getCurUDDirectType()) {
			// Only these two direct types write a direction; any other type leaves the current
			// up-down direction untouched.
			case UDDIRECT_ONLY_FIX:
			case UDDIRECT_FULL:
				setUdDirectFixNoFid(curUdWindDirect);//设置扇叶方向
				break;
		}
	}

	//真正去设置pojo的扇叶方向   等比下
	private void setUdDirectFixNoFid(int direct) {
		// Direction 0 is written as it is, without checking the device's list.
		if (direct == 0) {//固定吹直吹
			getAcStateV2().setCurUDDirect(0);
			return;
		}

		List<Integer> devList = getAcStateV2().getUdWindDirectList();
		//确保设置支持
		if (devList == null || devList.size() == 0) return;//没有支持的指定风向
		// A direction the device does not list falls back to its first supported one. Example:
		// list [2,4,6] and direction 5 give index -1, then 0, so 2 is set.
		int index = devList.indexOf(direct);//指定的风向index
		if (index == -1) index = 0;
		getAcStateV2().setCurUDDirect(devList.get(index));
	}

	private void updateLRDirectState(int lrFlabellum) {
		List<ACModelV2> modelList = getAcStateV2().getModelList();
		if (null == modelList || modelList.size() == 0) {
			return;
		}
		//获取左右风向的值
		ACModelV2 acModelV2 = null;
		int lrWindsDirect;//左右风向的键码值
		List<int[]> lrFlabellumList;//扇叶风向下标转换扇叶风向的列表
		for (int i = 0; i < modelList.size(); i++) {
			acModelV2 = modelList.get(i);
			ACExpandKey key = acModelV2.getExpandKeyByFid(21);
			//当前键为空，直接排除不进行相关状态变更
			if (null == key) {
				// The first model that lacks key 21 or has no left-right pairs ends the whole
				// method, so later models keep their old state and the debug line is skipped.
				return;
			}
			lrFlabellumList = acModelV2.getUdfLableumMode().getLrFlabellumList();
			if (null == lrFlabellumList || lrFlabellumList.size() == 0) {
				return;
			}
			// Every model receives the same restored index, which is turned into that model's own
			// direction and then set on its key.
			acModelV2.getUdfLableumMode().setLrFlabellum(lrFlabellum);
			lrWindsDirect = acModelV2.getUdfLableumMode().getLRFlabellumToDirect();
			key.changeToTargetState(lrWindsDirect);
		}
		Logger.debug("左右风向初始扇叶的下标：" + lrFlabellum);
	}

	public void changeUDFlabellumState() {
		if (udFlabellumList == null || udFlabellumList.size() == 0) {
			return;
		}
		// Advances in a cycle: with three pairs the index goes 0, 1, 2, 0. Only the index changes;
		// nothing is written to the state here.
		udFlabellum += 1;
		if (udFlabellum >= udFlabellumList.size()) {
			udFlabellum = 0;
		}
	}

	//获取风向
	@JsonIgnore
	public int getUDFlabellumToDirect() {
		// Returns the direction half of the current pair, or -1 when there are no pairs, the index
		// is -1 or the pair is not two values long. getUDFlabellumState works the same way for the
		// state half.
		if (udFlabellumList == null || udFlabellumList.size() == 0) {
			return -1;
		}
		if (udFlabellum == -1) {
			return -1;
		}
		int[] arr = udFlabellumList.get(udFlabellum);
		if (null == arr || arr.length != 2) {
			return -1;
		}
		return arr[1];
	}

	//获取扇叶状态
	@JsonIgnore
	public int getUDFlabellumState() {
		if (udFlabellumList == null || udFlabellumList.size() == 0) {
			return -1;
		}
		//扇叶方向无效
		if (udFlabellum == -1) {
			return -1;
		}
		int[] arr = udFlabellumList.get(udFlabellum);
		if (null == arr || arr.length != 2) {
			return -1;
		}
		return arr[0];
	}

	@JsonIgnore
	private UDFLableumMode getACCurModel() {
		if (getAcStateV2() != null) {
			ACModelV2 modelV2 = getAcStateV2().getACCurModel();
			return modelV2.getUdfLableumMode();
		}
		return null;
	}

	//获取扇叶状态
	@JsonIgnore
	public int getLRFlabellumDirectState() {
		UDFLableumMode udfLableumMode = getACCurModel();
		if (udfLableumMode != null) {
			return udfLableumMode.getLRFlabellumState();
		}
		return -1;
	}

	public void changeLRFlabellumDirectState() {
		UDFLableumMode udfLableumMode = getACCurModel();
		List<int[]> list = udfLableumMode.getLrFlabellumList();
		ACExpandKey key = getAcStateV2().getExpandKeyById(21);
		// With no left-right pairs, the state's own change for key 21 is used instead of stepping
		// through positions.
		if (list == null || list.size() == 0) {
			getAcStateV2().changeExpandKeyState(21);
			return;
		}
		if (key != null) {
			//计算扇叶方向
			getACCurModel().changeLRFlabellumDirect();
			Logger.debug("changeLRFlabellumDirectState左右风向扇叶下标：" + getACCurModel().getLrFlabellum() + "风向扇叶：" + getACCurModel().getLRFlabellumState());
			int direct = getACCurModel().getLRFlabellumToDirect();//获取扇叶状态
			getAcStateV2().setFunctionId(21);
			// Single-state keys and keys without a close option are always pressed. A closable key
			// is pressed only when it is at 0 and the target is not 0. The target is then set in
			// every case.
			if (key.keyIsSingleState()) {//单键，指向一次
				getAcStateV2().changeKeyStateByFunction(21);
			} else if (key.keyIsSupportClose()) {//有按钮能关闭
				if (key.getCurState() == 0 && direct != 0) {//当前是0，目标不是0
					getAcStateV2().changeKeyStateByFunction(21);
				}
			} else {
				getAcStateV2().changeKeyStateByFunction(21);
			}

			key.changeToTargetState(direct);//设置指向
		}
	}

	public int getUdFlabellum() {
		return udFlabellum;
	}

	public List<int[]> getUdFlabellumList() {
		return udFlabellumList;
	}

	public void setUdFlabellum(int udFlabellum) {
		this.udFlabellum = udFlabellum;
	}

	public void setUdFlabellumList(List<int[]> udFlabellumList) {
		this.udFlabellumList = udFlabellumList;
	}
}
