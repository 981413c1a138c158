/*
 * Value object pairing a list of int-array filters with a destination function id and value.
 * equals and hashCode both pass the filter list to ListUtils deep helpers together with the two
 * ints, so the two methods must change together for equal keys to keep hashing alike. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.hzy.tvmao.ir.ac;

import com.hzy.tvmao.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ACAssociatedKey2 implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<int[]> filters;
	private int destFid;
	private int destValue;

	public ACAssociatedKey2() {
		filters = new ArrayList<>();
	}

	public ACAssociatedKey2(List<int[]> filters, int destFid, int destValue) {
		this.filters = filters;
		this.destFid = destFid;
		this.destValue = destValue;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ACAssociatedKey2 [filters=[");
		if (filters == null) {
			sb.append("null");
		} else {
			for (int[] arr : filters) {
				sb.append(Arrays.toString(arr)).append(",");
			}
			// The loop leaves a comma after the last array, which is cut only if at least one
			// array was appended. Example: filters [[1,2],[3]] give "filters=[[1, 2],[3]]", and an
			// empty list gives "filters=[]".
			if (filters.size() > 0) sb.setLength(sb.length() - 1);
		}
		sb.append("], destFid=").append(destFid)
				.append(", destValue=").append(destValue)
				.append("]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// The hash depends on mutable fields and on the list's contents. Changing a key while it
		// sits in a hash-based collection leaves it unreachable there.
		return Objects.hash(destFid, destValue, ListUtils.deepHashCode(filters));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		ACAssociatedKey2 other = (ACAssociatedKey2) obj;
		if (destFid != other.destFid) return false;
		if (destValue != other.destValue) return false;
		if (!ListUtils.deepEquals(filters, other.filters)) return false;

		return true;
	}

	public int getDestFid() {
		return destFid;
	}

	public int getDestValue() {
		return destValue;
	}

	public List<int[]> getFilters() {
		return filters;
	}

	public void setDestFid(int destFid) {
		this.destFid = destFid;
	}

	public void setDestValue(int destValue) {
		this.destValue = destValue;
	}

	public void setFilters(List<int[]> filters) {
		this.filters = filters;
	}
}
