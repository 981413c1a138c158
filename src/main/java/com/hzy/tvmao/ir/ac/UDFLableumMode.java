/*
 * Holds one model's left-right flap pairs {flap state, wind direction} and the index of the
 * current pair; UDFLableumControl restores, steps and reads them. Positions cycle in list order,
 * and both pair getters return -1 when there is no valid current pair.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.utils.PulseParser;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右风向扇叶管理类
 */
public class UDFLableumMode {
	private List<int[]> lrFlabellumList;//左右扇叶风向
	private int lrFlabellum;//当前指向的扇叶下标

	public UDFLableumMode() {
		lrFlabellumList = new ArrayList<>();
	}

	//初始化扇叶
	public void initLRFlabellum(String left_right_direct) {
		if (TextUtils.isEmpty(left_right_direct)) return;
		String str = PulseParser.normalize(left_right_direct.trim());
		String[] sArrays = PulseParser.split(str, ",");
		if (sArrays == null || sArrays.length == 0) return;
		for (int i = 0; i < sArrays.length; i++) {
			//拆分每一组扇叶对和风向的数组
			int[] arr = PulseParser.splitToInts(sArrays[i], "&");
			//只有一个值时，风向与扇叶相同，统一成两个值
			int[] temp = {arr[0], arr.length > 1 ? arr[1] : arr[0]};//放入整合长度之后的扇叶风向对
			// Pairs are appended to the list already held, and the index is then reset to 0.
			// Example: "1&2,3" gives [1,2] and [3,3].
			lrFlabellumList.add(temp);
		}
		lrFlabellum = 0;
	}

	//改变扇叶下标状态值
	public void changeLRFlabellumDirect() {
		if (lrFlabellumList == null || lrFlabellumList.size() == 0) {
			return;
		}
		//下标计算，轮询
		lrFlabellum += 1;
		// Wraps to 0 after the last pair: with two pairs the index goes 0, 1, 0.
		if (lrFlabellum >= lrFlabellumList.size()) {
			lrFlabellum = 0;
		}
	}

	//获取当前扇叶下标的扇叶状态值
	@JsonIgnore
	public int getLRFlabellumState() {
		if (lrFlabellumList == null || lrFlabellumList.size() == 0) {
			return -1;
		}
		//扇叶方向无效
		if (lrFlabellum == -1) {
			return -1;
		}
		int[] arr = lrFlabellumList.get(lrFlabellum);
		if (null == arr || arr.length != 2) {
			return -1;
		}
		return arr[0];
	}

	//获取扇叶状态值当前风向
	@JsonIgnore
	public int getLRFlabellumToDirect() {
		if (lrFlabellumList == null || lrFlabellumList.size() == 0) {
			return -1;
		}
		if (lrFlabellum == -1) {
			return -1;
		}
		int[] arr = lrFlabellumList.get(lrFlabellum);
		if (null == arr || arr.length != 2) {
			return -1;
		}
		return arr[1];
	}

	public int getLrFlabellum() {
		return lrFlabellum;
	}

	public List<int[]> getLrFlabellumList() {
		return lrFlabellumList;
	}

	/**
	 * The value must be -1 or an index inside the list. The pair getters treat -1 as having no
	 * position and call get for any other value.
	 */
	public void setLrFlabellum(int lrFlabellum) {
		this.lrFlabellum = lrFlabellum;
	}

	public void setLrFlabellumList(List<int[]> lrFlabellumList) {
		this.lrFlabellumList = lrFlabellumList;
	}
}
