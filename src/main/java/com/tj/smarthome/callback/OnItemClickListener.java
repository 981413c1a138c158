/*
 * Click callback that gives the list position of the tapped item.
 */
package com.tj.smarthome.callback;

public interface OnItemClickListener {
    void  onItemClick(int position);
}
